/*
 * Shows a four-tab product area. initData builds one home page and three category pages, puts them
 * in a ViewPager linked to the TabLayout, and can jump to a tab and category taken from the
 * route's "tab" and "index" extras. The home page's scroll position drives a floating back-to-top
 * button through toggleFastScroll. The fastScrollShown flag that method keeps is reused when the
 * pager returns to page 0. Clicks in the top bar go through onViewClicked, and reflex reshapes
 * each tab after layout so it is exactly as wide as its text.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.calvaria.app.view.refresh.RecyclerRefreshLayout;
import com.valrifen.R;
import com.valrifen.adapter.ViewListPagerAdapter;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.view.ClinicHomeLayout;
import com.valrifen.view.ClinicLayout;
import com.valrifen.view.NoScrollview;

import app.util.ErrorReporter;
import app.util.ScreenUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.constant.ApiUrls;

@Router({"clinicactivity", "clinicactivity/:tab/:index"})
public class ClinicActivity extends BaseProductActivity {

    @Bind(R.id.iv_fast_scroll)
    ImageView ivFastScroll;
    @Bind(R.id.iv_code)
    ImageView ivCode;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.iv_voice)
    ImageView ivVoice;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    private ClinicHomeLayout homeLayout;
    // Page to open on start; it is set from the "tab" extra and used as an index into both
    // pageViews and tabTitles.
    private int tabIndex = 0;
    private int itemIndex = 0;
    private int scrollThreshold;
    // Holds the button state last set by toggleFastScroll, so the pager can restore it when the
    // user comes back to the home page.
    private boolean fastScrollShown = false;
    private List<RecyclerRefreshLayout> pageViews = new ArrayList<>();
    // Titles in the same order as pageViews; tabTitles.length (4) is also the bound used to check
    // tab indices.
    private String[] tabTitles = new String[]{
            "热门推荐",
            "注射用药",
            "口服用药",
            "器械敷料"
    };

    @Override
    protected String getProductId() {
        return "ybmpage://clinicactivity/";
    }

    @Override
    protected void initData() {
        super.initData();

        // Screen height in pixels, used as the base for the back-to-top threshold.
        scrollThreshold = ScreenUtils.getScreenHeight();
        setTitle("诊所专区");
        // Both values must parse; if either extra is missing or not a number, both fall back to 0,
        // so tab "2" with no index opens the home page.
        try {
            tabIndex = Integer.parseInt(getIntent().getStringExtra("tab"));
            itemIndex = Integer.parseInt(getIntent().getStringExtra("index"));
        } catch (Exception e) {
            tabIndex = 0;
            itemIndex = 0;
        }
        homeLayout = new ClinicHomeLayout(this);
        homeLayout.setApi(ApiUrls.findClinicCategoryItemUrl + "?categoryType=1");
        homeLayout.loadData(true);
        pageViews.add(homeLayout);
        pageViews.add(new ClinicLayout(this, 2));
        pageViews.add(new ClinicLayout(this, 3));
        pageViews.add(new ClinicLayout(this, 4));
        // Page titles are taken from tabTitles by position.
        ViewListPagerAdapter adapter = new ViewListPagerAdapter(pageViews) {
            @Override
            public CharSequence getPageTitle(int position) {
                if (position > 4) {
                    return "";
                }
                return tabTitles[position];
            }
        };

        viewpager.setAdapter(adapter);
        tabs.setupWithViewPager(viewpager);
        // Tab 0 is skipped because the home page is already shown by default; the category is then
        // chosen through the ClinicLayout at that position.
        if (tabIndex > 0 && tabIndex < tabTitles.length) {
            viewpager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runnable runs later, so by then the view may have been unbound and set
                    // to null.
                    if (viewpager != null) {
                        viewpager.setCurrentItem(tabIndex, false);
                        ((ClinicLayout) pageViews.get(tabIndex)).selectCategory(itemIndex);
                    }
                }
            }, 220);
        }
        reflex(tabs);

        homeLayout.setOnScrollListener(new NoScrollview.NoScrollViewListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt, boolean isVertical) {
                toggleFastScroll(t);
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the home page reports scroll positions, so the button is shown here only if
                // that page's last scroll put it past the threshold.
                if (position == 0) {
                    ivFastScroll.setVisibility(fastScrollShown ? View.VISIBLE : View.INVISIBLE);
                } else {
                    ivFastScroll.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // Shows the back-to-top button once y passes 1.2 screen heights and hides it at or below that;
    // on a 2000 px screen it appears past 2400 px. The flag makes repeated scroll events on the
    // same side of the threshold do nothing.
    private void toggleFastScroll(int y) {
        if (y > scrollThreshold * 1.2) {
            if (!fastScrollShown) {
                ivFastScroll.setVisibility(View.VISIBLE);
                fastScrollShown = true;
            }
        } else {
            if (fastScrollShown) {
                ivFastScroll.setVisibility(View.INVISIBLE);
                fastScrollShown = false;
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.ac_clinic;
    }


    @OnClick({R.id.iv_fast_scroll, R.id.iv_code, R.id.iv_voice, R.id.tv_goto_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_fast_scroll:
                // Also expands the app bar, so the search bar and tabs are visible again once the
                // home page is back at its top.
                appBarLayout.setExpanded(true, true);
                homeLayout.scrollToEdge(View.FOCUS_UP);
                break;
            case R.id.iv_code:
                RoutersUtils.open("ybmpage://captureactivity");
                break;
            case R.id.tv_goto_search:
                RoutersUtils.open("ybmpage://searchproduct?show=助记码/厂家/药品名称");
                break;
            case R.id.iv_voice:
                RoutersUtils.open("ybmpage://searchvoiceactivity");
                break;
        }
    }

    // Jump callable from other code: it ignores out-of-range tabs and calls made after unbind, and
    // unlike the start-up jump it animates the page change.
    public void selTab(int tab, int item) {
        if (tab >= 0 && tab < tabTitles.length && viewpager != null) {
            viewpager.setCurrentItem(tab, true);
            ((ClinicLayout) pageViews.get(tab)).selectCategory(item);
        }
    }

    // Runs after the tab layout is laid out, via post, and treats the TabLayout's first child as
    // the strip holding the tab views.
    public void reflex(final TabLayout tabLayout) {
        //通过反射把每个tab的宽度设为文字宽度，并设置左右间距
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int dp13 = ConvertUtils.dp2px(13.0F);

                    // Any failure, such as the "textView" field not existing in the tab view's
                    // class, stops the loop and is reported, leaving the remaining tabs with their
                    // default sizing.
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的textView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so that the width set below equals the text width
                        // exactly.
                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A width of 0 means the text has not been laid out yet, so measure(0, 0)
                        // measures it without constraints instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为13dp
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp13;
                        params.rightMargin = dp13;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            }
        });
    }
}
