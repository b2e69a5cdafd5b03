/*
 * Shows a popup banner of two fixed drawables in a ClipViewPager, with a row of bar-shaped page
 * indicators. initViews finds the views, wires the close area and then calls setImages. setImages
 * stores the list in imageIds, which the adapter and the indicator builder both read. It also
 * attaches the adapter and page listener, rebuilds the dots, and sets the pager's margins and page
 * gap. A surrounding touch area forwards its touches to the pager, so swipes next to the pager
 * still turn pages.
 */
package com.valrifen.view;

import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.valrifen.R;
import com.valrifen.adapter.RecyclingPagerAdapter;
import com.valrifen.common.util.ConvertUtils;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图
 */
public class ImageBannerView extends BasePopup {
    private ClipViewPager viewPager;
    LinearLayout.LayoutParams indicatorParams;
    private LinearLayout dotContainer;
    private BannerAdapter2 adapter;
    /**
     * Stays null until setImages accepts a non-empty list, and getCount reports 0 while it is
     * null.
     */
    private List<Integer> imageIds;
    private LinearLayout touchArea;
    private LinearLayout closeView;


    /**
     * Must run after the adapter is attached, because the enabled dot comes from the pager's
     * current item. A single image gets no indicators at all.
     */
    private void addIndicatorDots() {
        if (imageIds == null) {
            return;
        }
        if (imageIds.size() == 1) {
            return;
        }
        for (int i = 0; i < imageIds.size(); i++) {
            final View dot = new View(container.getContext());
            // Each indicator is an 18dp by 3dp bar. Its right margin reuses the height value,
            // giving a 3dp gap.
            int normalWidth = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 18, container.getContext().getResources()
                            .getDisplayMetrics());
            int normalHeight = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 3, container.getContext().getResources()
                            .getDisplayMetrics());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(normalWidth, normalHeight);
            params.setMargins(0, 0, normalHeight, 0);
            dot.setLayoutParams(params);
            dot.setBackgroundResource(R.drawable.dot_enable);
            // Only the dot for the current page is enabled. With item 0 and two images, dot 0 is
            // on and dot 1 is off.
            dot.setEnabled(i == viewPager.getCurrentItem() % imageIds.size());
            dotContainer.addView(dot);
        }
    }


    /**
     * An empty or null list, or a missing pager, leaves everything unchanged. Each accepted call
     * registers one more page listener on the pager.
     */
    private void setImages(final List<Integer> images) {
        if (images == null || images.size() == 0 || viewPager == null) {
            return;
        }
        imageIds = images;
        adapter = new BannerAdapter2();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {

                int len = images.size();
                if (len > 1) {
                    for (int i = 0; i < len; i++) {
                        // Relies on the container holding exactly one dot per image, which
                        // addIndicatorDots guarantees when there is more than one image. Page 3 of
                        // 2 images enables dot 1.
                        dotContainer.getChildAt(i).setEnabled(i == arg0 % len);
                    }
                }
            }
        });
        // Clears old dots first, so calling again does not stack a second row.
        dotContainer.removeAllViews();
        addIndicatorDots();

        // Keeps at most two neighbouring pages alive. Two images give a limit of 2.
        viewPager.setOffscreenPageLimit(Math.min(2, images.size()));

        // Casts the pager's existing params, so the pager must sit in a LinearLayout. It gets 15dp
        // side margins and a 12dp gap between pages.
        indicatorParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        indicatorParams.setMargins(ConvertUtils.dp2px(15), 0, ConvertUtils.dp2px(15), 0);
        viewPager.setLayoutParams(indicatorParams);
        viewPager.setPageMargin(ConvertUtils.dp2px(12));
        touchArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch area consumes a touch exactly when the pager does.
                return viewPager.dispatchTouchEvent(event);
            }
        });
    }

    @Override
    protected void initViews() {
        viewPager = (ClipViewPager) findView(R.id.view_pager);
        dotContainer = (LinearLayout) findView(R.id.dot_container);
        touchArea = (LinearLayout) findView(R.id.ll_touch_area);
        closeView = (LinearLayout) findView(R.id.ll_dismiss);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Always returns false, so the pager still handles every touch itself. The switch takes no
        // action on any case.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        List<Integer> images = new ArrayList<>();
        images.add(R.drawable.img_refuse_agreed);
        images.add(R.drawable.img_new_red_agreed);
        setImages(images);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_layout_popup_img;
    }

    @Override
    protected LinearLayout.LayoutParams createLayoutParams() {
        // Full width, with a height of the display height minus 120dp.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getDisplayHeight() - ConvertUtils.dp2px(120));
    }

    public class BannerAdapter2 extends RecyclingPagerAdapter {


        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            // getCount equals the list size, so the modulo leaves positions unchanged here. It
            // would still map any larger position back into range.
            int realPosition = position % imageIds.size();
            ImageView imageView = null;
            // Reuses a recycled ImageView when one is passed in, and builds a new one only
            // otherwise.
            if (convertView == null) {
                imageView = new ImageView(ImageBannerView.this.container.getContext());
            } else {
                imageView = (ImageView) convertView;
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageDrawable(ImageBannerView.this.container.getContext().getResources().getDrawable(imageIds.get(realPosition)));
            // Stores the adapter position under the ClickCount tag id.
            imageView.setTag(R.id.ClickCount, position);

            return imageView;
        }

        @Override
        public int getCount() {
            return imageIds == null ? 0 : imageIds.size();
        }
    }

}
