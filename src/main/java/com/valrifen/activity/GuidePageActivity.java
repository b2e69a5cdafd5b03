/*
 * Shows a swipeable series of full-screen guide images and leaves for the main or login screen
 * when the user finishes or skips. The adapter builds one ImageView per page from guideImages;
 * tapping a page advances to the next one, and tapping the last page leaves the guide. The page
 * listener shows the start button only on the last page. Leaving always goes through
 * goMainActivity, which records in SpUtils that the guide has run before it picks the next screen.
 */
package com.valrifen.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.pingan.bank.kyb_sdk.R;
import com.valrifen.common.BaseActivity;
import com.valrifen.home.MainActivity;

import app.util.SpUtils;

import app.constant.IntentKeys;

@Router("guidepagea")
public class GuidePageActivity extends BaseActivity {

    @Bind(R.id.guide_view_pager)
    ViewPager guideViewPager;
    @Bind(R.id.guide_button)
    TextView guideButton;

    /**
     * Array order is page order, and the last entry is the page that shows the start button.
     */
    int[] guideImages = new int[]{
            R.mipmap.bg_guide_1,
            R.mipmap.bg_guide_2,
            R.mipmap.bg_guide_3
    };

    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return guideImages == null ? 0 : guideImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough here.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView view = new ImageView(container.getContext());
            view.setImageResource(guideImages[position]);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With three images, taps on pages 0 and 1 move to pages 1 and 2, and a tap on
                    // page 2 leaves the guide.
                    if (position != pagerAdapter.getCount() - 1) {
                        guideViewPager.setCurrentItem(position + 1);
                    } else {
                        goMainActivity();
                    }
                }
            });
            // The view must be added to the container here; destroyItem removes the same object
            // when the pager discards the page.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int positions, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only the last page shows the start button, and every other page hides it with GONE
            // so it takes up no space.
            if (position == pagerAdapter.getCount() - 1) {
                guideButton.setVisibility(View.VISIBLE);
            } else {
                guideButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_guide_page;
    }

    @OnClick({R.id.guide_button, R.id.bt_skip})
    public void clickTab(View v) {
        switch (v.getId()) {
            case R.id.bt_skip:
            case R.id.guide_button:
                goMainActivity();
                break;
        }
    }

    public void goMainActivity() {
        // The guideRun key is written before navigating, whichever screen comes next.
        SpUtils.put(IntentKeys.guideRun, IntentKeys.hideOrderBubbleCode);
        // Logged-in users go to MainActivity and everyone else goes to LoginActivity; finish keeps
        // this screen out of the back stack.
        if (isLogin()) {
            gotoAtivity(MainActivity.class);
        } else {
            gotoAtivity(LoginActivity.class);
        }
        finish();
    }

    @Override
    protected void initData() {
        // With no images there is nothing to show, so the guide is marked as run and skipped.
        if (guideImages.length <= 0) {
            SpUtils.put(IntentKeys.guideRun, IntentKeys.hideOrderBubbleCode);
            goMainActivity();
            return;
        }
        guideViewPager.setOnPageChangeListener(pageChangeListener);
        guideViewPager.setAdapter(pagerAdapter);
        // This call is made by hand so the button's visibility matches page 0 from the start; with
        // three images the button is hidden.
        pageChangeListener.onPageSelected(0);
    }
}
