/*
 * Two-tab screen that shows an invitations fragment and a rewards fragment in a ViewPager, with a
 * SlidingTabLayout as the tab strip. initData builds parallel title and fragment lists, wraps them
 * in TabPagerAdapter and attaches the pager to the tabs. A page listener stores the selected
 * index, which getPageName maps to the analytics page name.
 */
package com.valrifen.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.pingan.bank.kyb_sdk.R;
import com.valrifen.common.BaseActivity;
import com.valrifen.fragments.BonusPoolsInvitationFragment;
import com.valrifen.fragments.BoundsPoolsRewardFragment;

import app.analytics.AppTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的奖励池
 */
@Router("bonuspools")
public class BonusPoolsActivity extends BaseActivity {

    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(2131297760)
    ImageView ivRight;
    @Bind(com.pingan.pabrlib.R.id.tv_title)
    TextView tvTitle;
    @Bind(2131298649)
    SlidingTabLayout psTab;
    @Bind(2131301389)
    ViewPager vpClient;

    BonusPoolsInvitationFragment invitationFragment;//邀请成功
    BoundsPoolsRewardFragment rewardFragment;//获得奖励

    /**
     * Parallel lists: index i holds both the tab title and its fragment, and list order is tab
     * order.
     */
    private List<Fragment> pageFragments;
    private List<String> pageTitles;
    /**
     * Written by the page listener and read by getPageName; it starts at 0, the first tab.
     */
    private int currentPage = 0;

    private void initPages() {
        pageTitles = new ArrayList<>();
        pageFragments = new ArrayList<>();
        pageTitles.add("邀请成功");
        invitationFragment = BonusPoolsInvitationFragment.newInstance(0);
        pageFragments.add(invitationFragment);

        pageTitles.add("获得奖励");
        rewardFragment = BoundsPoolsRewardFragment.newInstance(1);
        pageFragments.add(rewardFragment);
    }

    @Override
    public String getPageName() {
        // Page 0 maps to the invitation page name; any other index maps to the rewards one.
        if (currentPage == 0) {
            return AppTracker.pageMeInvitedGiftRewardPoolInvitationSuccessful;
        } else {
            return AppTracker.pageMeInvitedGiftRewardPoolRewards;
        }

    }

    @Override
    protected void initData() {
        setTitle("我的奖励池");
        // The lists must exist before the adapter is built, because the adapter keeps references
        // to them.
        initPages();
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), pageFragments, pageTitles);
        vpClient.setAdapter(adapter);
        // size + 1 is 3 for two tabs, so both pages stay attached while off screen.
        vpClient.setOffscreenPageLimit(pageTitles.size() + 1);
        // Called after setAdapter because the tab strip reads its titles from the pager's adapter.
        psTab.setViewPager(vpClient);

        vpClient.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bonus_pools;
    }
    /**
     * The page count comes from titles while the pages come from fragments, so both lists must be
     * the same length.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // The condition holds only when fragments is null, and then an empty list takes its
            // place; otherwise the fragment at position is returned.
            if ((null == fragments || fragments.isEmpty() || fragments.size() <= position
                    || null == fragments.get(position)) && null == fragments) {
                fragments = new ArrayList<>();
            }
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
