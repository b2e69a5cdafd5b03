/*
 * Hosts three discovery tabs, often bought, recommended and medication guidance, in a pager driven
 * by a sliding tab strip. onDataReceived builds the tabs and adapter, after which visibility and
 * resume events refresh the often-bought list and ask the recommended page to change page. A
 * masking view above the content is exposed so the host can show it and handle its clicks.
 */
package com.valrifen.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrifen.R;
import com.valrifen.adapter.FragmentTitlePagerAdapter;
import com.valrifen.common.LoadingFragment;
import com.valrifen.common.RequestParams;
import com.valrifen.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AppTracker;

public class FindFragment extends LoadingFragment {


    @Bind(R.id.tl)
    SlidingTabLayout tl;
    @Bind(R.id.view_masking)
    View view_masking;
    @Bind(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    /**
     * 标题
     */
    private ArrayList<String> titles;
    /**
     * 页面
     */
    private List<Fragment> fragments;
    private FragmentTitlePagerAdapter pagerAdapter;

    /**
     * Kept as fields so hide and resume handling can reach the tab fragments directly; they are
     * set only by initTabs.
     */
    DiscoverTabOftenBuyFragment buyFragment;
    DiscoverTabRecommendedFragment recommendFragment;
    DiscoverTabAllianceFragment allianceFragment;
    private boolean skipRefresh;
    private boolean hidden;

    /**
     * Titles and fragments are added in pairs, so index i of each list describes the same tab; the
     * analytics in onPageSelected relies on this order.
     */
    private void initTabs() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        titles.add("常购清单");
        buyFragment = DiscoverTabOftenBuyFragment.newInstance();
        fragments.add(buyFragment);
        titles.add("为你推荐");
        recommendFragment = DiscoverTabRecommendedFragment.newInstance();
        fragments.add(recommendFragment);
        titles.add("用药指导");
        allianceFragment = DiscoverTabAllianceFragment.newInstance();
        fragments.add(allianceFragment);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    AppTracker.trackEvent(AppTracker.actionFindPurchaseHistory);
                } else if (position == 1) {
                    AppTracker.trackEvent(AppTracker.actionFindRecommend);
                } else if (position == 2) {
                    AppTracker.trackEvent(AppTracker.actionFindCombinedMedication);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected String getRequestUrl() {
        return null;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected void onDataReceived(String data) {
        initTabs();
        pagerAdapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), titles, fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the tab count (3) keeps every tab alive, and swiping is turned off so
        // only the tab strip changes pages.
        mViewPager.setOffscreenPageLimit(titles.size());
        mViewPager.setScroll(false);
        tl.setViewPager(mViewPager);

        tl.setCurrentTab(0);
        tl.onPageSelected(0);
    }

    @Override
    protected void initViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    public void setMaskClickListener(View.OnClickListener listener) {
        view_masking.setOnClickListener(listener);
    }

    public void setMaskVisibility(int visibility) {
        view_masking.setVisibility(visibility);
    }

    /**
     * Each time the screen is shown again, the often-bought list reloads from its first page.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            buyFragment.onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume refreshes only while the screen is visible and skipRefresh is unset; skipRefresh
        // is cleared afterwards, so it suppresses at most one refresh.
        if (!hidden && !skipRefresh) {
            buyFragment.onRefresh();
        }
        skipRefresh = false;
        if (recommendFragment != null) {
            recommendFragment.changePage();
        }
    }
}
