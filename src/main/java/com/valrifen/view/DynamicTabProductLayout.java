/*
 * Shows a row of segment tabs above a pager that holds one product list page per tab. setItemData
 * rebuilds the tab titles and pages from the TabProductBean list. It passes each page its own api,
 * action and title along with the module's background, padding and margin, then links tab taps to
 * the pager. Tab colors come from the first bean only and are applied after a short delay.
 */
package com.valrifen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import app.constant.ApiUrls;

import com.flyco.tablayout.SegmentTabLayout;
import com.valrifen.xyyreport.R;
import com.valrifen.adapter.ViewListPagerAdapter;
import com.valrifen.bean.TabProductBean;

import java.util.ArrayList;
import java.util.List;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class DynamicTabProductLayout extends BaseDynamicLayout<TabProductBean> {
    private int currentIndex = 0;
    private String defaultText = ApiUrls.cdnUrl;
    private List<TabProductLayout> tabLayouts = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private List<TabProductBean> tabBeans = new ArrayList<>();
    SegmentTabLayout tab_layout;
    NoScrollViewPager view_pager;

    @Override
    public int getLayoutId() {
        return R.layout.dynamic_tab_product;
    }

    @Override
    public void setStyle(int style) {

    }

    @Override
    public boolean isFixedHeight() {
        return false;
    }

    public DynamicTabProductLayout(Context context) {
        this(context, null);
    }

    public DynamicTabProductLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicTabProductLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns 0 for an empty string or one that does not start with '#'; only '#' values are
     * passed to parseColor.
     */
    public int parseColor2(String colorString) {
        if (TextUtils.isEmpty(colorString)) {
            return 0;
        }
        if (colorString.startsWith("#")) {
            return parseColor(colorString);
        }
        return 0;
    }




    @Override
    public void bindViews() {
        tab_layout = findViewById(R.id.tab_layout);
        view_pager = findViewById(R.id.vp_content);
    }


    @Override
    public void setItemData(final List<TabProductBean> data) {
        // Empty data, or views that are not bound yet, leave the current tabs in place.
        if (data == null || data.isEmpty()) {
            return;
        }
        if (tab_layout == null) return;
        // The lists are cleared rather than replaced, so the adapter below keeps reading the same
        // title list object.
        if (tabTitles == null) tabTitles = new ArrayList<>();
        tabTitles.clear();
        if (tabLayouts == null) tabLayouts = new ArrayList<>();
        tabLayouts.clear();
        if (tabBeans == null) tabBeans = new ArrayList<>();
        tabBeans.clear();
        tabBeans.addAll(data);
        for (int i = 0; i < tabBeans.size(); i++) {
            tabTitles.add(tabBeans.get(i).text);
            // Beans become pages in list order, so tab position i and pager page i refer to the
            // same bean.
            tabLayouts.add(new TabProductLayout(getContext(), tabBeans.get(i).api, tabBeans.get(i).action, module.bgRes, tabBeans.get(i).text, module.padding, module.margin));
        }
        // After 300 ms, the first bean's colors set the selected and unselected text, the bar and
        // the indicator. A missing or non-'#' value gives 0, which as a color int is fully
        // transparent.
        view_pager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view_pager != null) {
                    if (tabBeans != null && tabBeans.size() > 0) {
                        tab_layout.setTextSelectColor(parseColor2(tabBeans.get(0).titleColorchecked));
                        tab_layout.setTextUnselectColor(parseColor2(tabBeans.get(0).textColor));
                        tab_layout.setBarColor(parseColor2(tabBeans.get(0).bgColor));
                        tab_layout.setIndicatorColor(parseColor2(tabBeans.get(0).bgColorchecked));
                    }
                }

            }
        }, 300);
        // Titles are looked up in tabTitles at call time, so they follow that list's current
        // contents.
        ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter(tabLayouts) {
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        };
        view_pager.setAdapter(pagerAdapter);
        tab_layout.setTabData(tabTitles.toArray(new String[tabTitles.size()]));
        tab_layout.setCurrentTab(0);
        // Only tab taps move the pager; reselecting the current tab does nothing.
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                view_pager.setCurrentItem(position);
            }
        });
        // Page changes made on the pager itself are not passed back to the tabs.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
