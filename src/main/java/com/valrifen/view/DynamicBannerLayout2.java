/*
 * Shows a horizontally paging image banner that cycles through module items on a timer and can
 * draw one bar indicator per item. setStyle reads the style number digit by digit to choose the
 * roll interval, the page layout mode and whether indicators appear. setItemData reads mode and
 * indicatorEnabled, so those settings only take effect if setStyle has run first. setItemData then
 * builds the adapter, adds bars and margins, jumps to a far-off starting page and starts rolling.
 * Rolling is one Runnable per instance on a static Handler, switched through setAutoRoll by
 * touches, onHide and onRefresh.
 */
package com.valrifen.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.analytics.AppTracker;
import com.valrifen.R;
import com.valrifen.adapter.RecyclingPagerAdapter;
import com.valrifen.bean.ModuleViewItem;
import com.valrifen.common.util.ConvertUtils;

import java.util.List;

public class DynamicBannerLayout2 extends BaseDynamicLayout<ModuleViewItem> {
    /**
     * Static, so every banner instance posts to one queue; removeCallbacks(autoRollTask) only
     * drops this instance's ticks because each instance has its own task object.
     */
    static Handler handler = new Handler();
    /**
     * Public and mutable, so callers can change the height that getDefHeigth reports.
     */
    public int defHeight2 = 128;
    private List<ModuleViewItem> items;
    private ClipViewPager viewPager;
    private BannerAdapter2 adapter;

    private RelativeLayout bannerContainer;
    protected int style;               //banner样式
    protected int mode;                //banner 模式
    private LinearLayout indicatorLayout;
    protected boolean indicatorEnabled;   //是否显示指示器
    private int interval = 5000;       //轮询周期
    /**
     * Direction used by scrollToNext; it flips at the first and last adapter positions.
     */
    boolean forward = true;
    private boolean autoRoll;

    public DynamicBannerLayout2(Context context) {
        super(context);
    }


    /**
     * Adds one 18dp by 3dp bar per item, in item order, so child i matches item i in pageListener.
     * A null list or a single item gets no bars, which matches onPageSelected skipping sizes of 1.
     */
    private void addIndicators() {
        if (items == null) {
            return;
        }

        if (items.size() == 1) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            View view = new View(getContext());

            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    width,
                    height
            );
            // The right margin reuses the 3dp height value as the gap between bars.
            lp.setMargins(0, 0, height, 0);

            view.setLayoutParams(lp);
            view.setBackgroundResource(R.drawable.point_selector);

            indicatorLayout.addView(view);
        }

    }

    public DynamicBannerLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicBannerLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_dynamic_banner2;
    }

    @Override
    public int getDefHeigth() {
        return defHeight2;
    }

    @Override
    public boolean isFixedHeight() {
        return true;
    }

    /**
     * Returns the decimal digit of style at the given index, counting from the leftmost digit. Any
     * index past the end makes substring throw, which yields 0. For style 91, index 0 gives 9,
     * index 1 gives 1 and index 2 gives 0.
     */
    private int getStyleDigit(int mode) {
        int result = 0;
        try {
            result = Integer.parseInt(String.valueOf(style).substring(mode, mode + 1));
        } catch (Throwable throwable) {
            result = 0;
        }
        return result;
    }

    @Override
    public void setStyle(int style) {
        // Zero or negative styles fall back to 91. That means a 10000 ms interval, mode 1 and,
        // because there is no third digit, indicators on.
        if (style <= 0) {
            // 默认样式
            style = 91;
        }
        this.style = style;
        int times = getStyleDigit(0);
        mode = getStyleDigit(1);
        // Indicators are off only when the third digit is exactly 1.
        indicatorEnabled = getStyleDigit(2) != 1;
        // A first digit d from 1 to 9 gives an interval of (d + 1) * 1000 ms; 0 gives 5000 ms, the
        // same as 4.
        switch (times) {
            case 0:
                interval = 5000;
                break;
            case 1:
                interval = 2000;
                break;
            case 2:
                interval = 3000;
                break;
            case 3:
                interval = 4000;
                break;
            case 4:
                interval = 5000;
                break;
            case 5:
                interval = 6000;
                break;
            case 6:
                interval = 7000;
                break;
            case 7:
                interval = 8000;
                break;
            case 8:
                interval = 9000;
                break;
            case 9:
                interval = 10000;
                break;
            default:
                interval = 5000;
        }
    }

    @Override
    public void bindViews() {
        bannerContainer = (RelativeLayout) findViewById(R.id.bannerContainer);
        viewPager = (ClipViewPager) findViewById(R.id.viewPager);
        indicatorLayout = findViewById(R.id.indicatorLayout);
        // Pauses rolling while a finger is down or moving and resumes it on release or cancel.
        // Returning false leaves the event for the pager, so swiping still works.
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //根据用户行为开启/关闭自动轮播
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        setAutoRoll(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setAutoRoll(true);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Moves one page and bounces back at position 0 and at the last adapter position. With
     * Integer.MAX_VALUE pages and a start near size * 120, it normally just keeps moving forward.
     */
    private void scrollToNext() {
        int currPos = viewPager.getCurrentItem();

        if (currPos == 0) {
            forward = true;
        } else if (currPos == adapter.getCount() - 1) {
            forward = false;
        }
        int nextPost = forward ? currPos + 1 : currPos - 1;
        viewPager.setCurrentItem(nextPost);
    }

    public Runnable autoRollTask = new Runnable() {
        @Override
        public void run() {
            // Clearing pending copies of this task first keeps a single tick queued, even if
            // setAutoRoll has just posted it again.
            handler.removeCallbacks(this);
            if (!autoRoll) {
                return;
            }
            scrollToNext();
            // Reschedules itself, so rolling continues until autoRoll turns false.
            handler.postDelayed(this, interval);
        }
    };

    @Override
    public void onHide() {
        super.onHide();
        setAutoRoll(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        setAutoRoll(true);
    }

    /**
     * Stores the flag and then posts the task after interval whether the flag is true or false.
     * With false, queued ticks are removed first, and the newly posted tick stops at its autoRoll
     * check without scrolling.
     */
    public void setAutoRoll(boolean autoRoll) {
        this.autoRoll = autoRoll;
        if (!autoRoll) {
            handler.removeCallbacks(autoRollTask);
        }
        handler.postDelayed(autoRollTask, interval);
    }

    @Override
    public void setItemData(List<ModuleViewItem> data) {
        this.items = data;

        // A fresh adapter per call, so each new list starts from scratch.
        adapter = new BannerAdapter2();

        viewPager.setAdapter(adapter);

        //设置指示器
        if (indicatorEnabled) {
            viewPager.addOnPageChangeListener(pageListener);
            indicatorLayout.removeAllViews();
            addIndicators();
        }

        //添加数据，开启轮播
        if (data != null && !data.isEmpty()) {
            // Keeps at most two pages alive on each side; with one item the limit is 1.
            viewPager.setOffscreenPageLimit(Math.min(2, data.size()));
            // Modes 1 to 4 inset the pager 15dp on both sides with a 5dp gap between pages; modes
            // 2 and 3 also enable clipping in ClipViewPager, and mode 3 turns on its left click.
            if (mode >= 1 && mode < 5) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                layoutParams.setMargins(ConvertUtils.dp2px(15), 0, ConvertUtils.dp2px(15), 0);
                viewPager.setLayoutParams(layoutParams);
                viewPager.setPageMargin(ConvertUtils.dp2px(5));
                if (mode == 2 || mode == 3) {
                    viewPager.setClipEnabled(true);
                    if (mode == 3) {
                        viewPager.setLeftClick(true);
                    }
                }

                // Forwards touches on the container, including the 15dp side strips outside the
                // pager, to the pager so they swipe it too.
                bannerContainer.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return viewPager.dispatchTouchEvent(event);
                    }
                });
            }

            if(data.size()>1){
                // Starts far from 0 at a multiple of the item count, so position % size is 0 and
                // the first item shows while there is room to swipe backward. For 4 items the
                // start is 480.
                viewPager.setCurrentItem(data.size() * 120, false);
            }
            setAutoRoll(true);
        }
    }

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int selectedIndex) {
            int size = items.size();
            if (size > 1 && indicatorEnabled) {
                for (int i = 0; i < size; i++) {
                    // Only the bar for selectedIndex % size is disabled; for example, page 483
                    // with 4 items disables bar 3.
                    indicatorLayout.getChildAt(i).setEnabled(i != selectedIndex % size);
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    public class BannerAdapter2 extends RecyclingPagerAdapter {

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            // Maps the virtual page to a real item; page 481 with 4 items uses item 1.
            int cur = position % items.size();
            ImageView imageView;
            if (convertView == null) {
                imageView = new ImageView(getContext());
            } else {
                imageView = (ImageView) convertView;
            }

            loadImage(imageView, items.get(cur));

            //设置数据
            imageView.setTag(R.id.tag_action, items.get(cur).action);
            // Both the virtual position and the real index are stored as tags for the click
            // handling.
            imageView.setTag(R.id.tag_position, position);
            imageView.setTag(R.id.tag_position2, cur);
            // The layout's context must be an Activity. The tracker tag depends on whether the
            // activity's class name contains ClinicActivity or MainActivity; any other activity
            // gets no tag.
            Activity activity = (Activity) getContext();
            if (activity.getClass().getName().contains("ClinicActivity")) {
                imageView.setTag(R.id.tagthree, AppTracker.actionClinicBanner);
            } else if (activity.getClass().getName().contains("MainActivity")) {
                imageView.setTag(R.id.tagthree, AppTracker.actionHomeBanner);
            }
            imageView.setOnClickListener(clickListener);


            return imageView;
        }

        @Override
        public int getCount() {
            // More than one item reports Integer.MAX_VALUE pages so getView's modulo wraps
            // endlessly; a single item gives one non-looping page.
            if (items == null) {
                return 0;
            }
            if (items.size() > 1) {
                return Integer.MAX_VALUE;
            }
            return items.size();
        }
    }

}
