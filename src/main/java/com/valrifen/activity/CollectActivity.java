/*
 * Shows the "我的收藏" screen: four tabs, each a CollectFragment built with its own index, paged by a
 * ViewPager that is linked to a SlidingTabLayout. Each fragment registers one listener through the
 * matching setter. Both the edit button and page selection go through dispatchTabSelected, which
 * passes the shared toggleState to the current tab's listener and then flips it, so repeated edit
 * clicks alternate between showing and hiding that tab's edit controls. The route may carry
 * currentid to pick the tab that opens first.
 */
package com.valrifen.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.valrifen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The second path carries a currentid segment, which initViews reads from the intent extras as the
 * starting tab index.
 */
@Router({"collectactivity", "collectactivity/:currentid"})
public class CollectActivity extends BaseGrossActivity {
    @Bind(R.id.ps_tab_new)
    SlidingTabLayout ps_tab_new;

    @Bind(R.id.mVpClient)
    ViewPager mVpClient;

    private ArrayList<String> tabTitles;

    private List<Fragment> tabFragments;

    private CollectPagerAdapter pagerAdapter;

    private String currentId;
    // Page the edit button acts on; it is kept in step by the page-change listener.
    private int currentTabIndex = 0;
    // Value handed to the next listener call, where true means show the edit controls; it flips
    // after each call that reaches a listener.
    private boolean toggleState = true;

    // Titles and fragments stay index-aligned. Fragment i gets tab index i, which picks both its
    // list filter and the listener setter it calls.
    private void initTabs() {
        tabTitles = new ArrayList<>();
        tabFragments = new ArrayList<>();
        tabTitles.add("全部");
        tabTitles.add("已降价");
        tabTitles.add("已有货");
        tabTitles.add("已过期");

        for (int i = 0; i < tabTitles.size(); i++) {
            CollectFragment fragment = CollectFragment.newInstance(i);
            tabFragments.add(i, fragment);
        }
    }

    // 全部
    private OnAllTabListener allTabListener;
    // 已降价
    private OnReducedTabListener reducedTabListener;
    // 已有货
    private OnInStockTabListener inStockTabListener;
    // 已过期
    private OnExpiredTabListener expiredTabListener;

    public interface OnAllTabListener {
        void onCheckedChanged(boolean isShow);
    }

    public interface OnReducedTabListener {
        void onCheckedChanged(boolean isShow);
    }

    public interface OnInStockTabListener {
        void onCheckedChanged(boolean isShow);
    }

    public interface OnExpiredTabListener {
        void onCheckedChanged(boolean isShow);
    }

    public void setOnAllTabListener(OnAllTabListener allTabListener) {
        this.allTabListener = allTabListener;
    }

    public void setOnReducedTabListener(OnReducedTabListener reducedTabListener) {
        this.reducedTabListener = reducedTabListener;
    }

    public void setOnInStockTabListener(OnInStockTabListener inStockTabListener) {
        this.inStockTabListener = inStockTabListener;
    }

    public void setOnExpiredTabListener(OnExpiredTabListener expiredTabListener) {
        this.expiredTabListener = expiredTabListener;
    }

    // Example: toggleState is true and the edit button is clicked on tab 0, so allTabListener gets
    // true (show) and the state becomes false; the next click sends false (hide) and the state
    // returns to true. The state flips only when the tab's listener is set, so a tab with no
    // listener leaves it unchanged, and an index outside 0..3 does nothing.
    public void dispatchTabSelected(int index) {
        switch (index) {
            case 0: {
                // 全部
                if (allTabListener != null) {
                    allTabListener.onCheckedChanged(toggleState);
                    toggleState = !toggleState;
                }
            }
            break;
            case 1: {
                // 已降价
                if (reducedTabListener != null) {
                    reducedTabListener.onCheckedChanged(toggleState);
                    toggleState = !toggleState;
                }
            }
            break;
            case 2: {
                // 已有货
                if (inStockTabListener != null) {
                    inStockTabListener.onCheckedChanged(toggleState);
                    toggleState = !toggleState;
                }
            }
            break;
            case 3: {
                // 已过期
                if (expiredTabListener != null) {
                    expiredTabListener.onCheckedChanged(toggleState);
                    toggleState = !toggleState;
                }
            }
            break;
        }
    }

    @OnClick({
            R.id.tv_edit
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit: {
                dispatchTabSelected(currentTabIndex);
            }
            break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("我的收藏");
        initBlank();
        // Null or empty leaves the first tab selected.
        currentId = getIntent().getStringExtra("currentid");
        initTabs();
        pagerAdapter = new CollectPagerAdapter(getSupportFragmentManager(), tabTitles, tabFragments);
        mVpClient.setAdapter(pagerAdapter);
        // The limit is 4 + 1 = 5, more than the three other pages, so all four fragments stay
        // alive and keep their listeners registered.
        mVpClient.setOffscreenPageLimit(tabTitles.size() + 1);
        // The strip takes its titles from the pager's adapter, so this call must come after
        // setAdapter.
        ps_tab_new.setViewPager(mVpClient);
        if (!TextUtils.isEmpty(currentId)) {
            // The extra must be a decimal tab index; a non-numeric value makes parseInt throw.
            currentTabIndex = Integer.parseInt(currentId);
            mVpClient.setCurrentItem(currentTabIndex);
        }
        // The listener is added after the initial setCurrentItem, so that first jump does not
        // dispatch anything.
        mVpClient.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On a tab change the state is reset to false and sent at once, hiding edit mode
                // on the new tab; it then flips to true, so the next edit click shows it. For
                // example, tab 0 is in edit mode and the user swipes to tab 1: listener 1 receives
                // false, and the state becomes true.
                if (currentTabIndex != position) {
                    toggleState = false;
                    currentTabIndex = position;
                }
                dispatchTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initBlank() {
    }

    @Override
    protected String getPageUrl() {
        return "ybmpage://collectactivity/";
    }

    @Override
    public int getLayoutId() {
        return R.layout.single_tablayout;
    }

    // Returns the pre-built fragments by position. getCount comes from titles, so the two lists
    // must have the same length.
    private class CollectPagerAdapter extends FragmentPagerAdapter {

        private List<String> titles;
        private List<Fragment> fragments;

        public CollectPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
