/*
 * Deprecated routed screen with a tab strip over three pages. Each page is a WishFragment created
 * for its tab index, plus a button that opens the add-wish page. initData builds the titles,
 * attaches a pager adapter to the bound ViewPager and links the tab strip to it. The adapter
 * caches fragments by position in its own list.
 */
package com.valrifen.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.valrifen.xyyreport.R;
import com.valrifen.common.BaseActivity;
import com.valrifen.fragments.WishFragment;
import com.valrifen.utils.RoutersUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
@Router("wishactivity")
public class WishActivity extends BaseActivity {

    @Bind(R.id.vp_client)
    ViewPager vpClient;
    @Bind(R.id.ps_tab)
    SlidingTabLayout psTab;
    private ArrayList<String> titles;

    /**
     * The list order fixes the page positions 0 to 2, and those positions are what
     * WishFragment.newInstance receives.
     */
    private void initTitles() {
        titles = new ArrayList<>();
        titles.add("已完成");
        titles.add("搜集中");
        titles.add("未完成");
    }

    @OnClick(R.id.tv_add_wish)
    public void clickTab(View v) {
        switch (v.getId()) {
            case R.id.tv_add_wish:
                // The soft keyboard is hidden before routing away to the add-wish page.
                hideSoftInput();
                RoutersUtils.open("ybmpage://addwishactivity");
                break;
        }
    }

    @Override
    protected void initData() {
        setTitle("我的心愿单");
        initTitles();
        WishPagerAdapter viewPagerAdapter = new WishPagerAdapter(getSupportFragmentManager(), titles);
        vpClient.setAdapter(viewPagerAdapter);
        // A limit of 3 covers the other two of the three pages, so none of them is torn down while
        // the user switches tabs.
        vpClient.setOffscreenPageLimit(3);
        // Called after setAdapter because the tab strip builds its tabs from the pager's adapter
        // titles.
        psTab.setViewPager(vpClient);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_wish;
    }

    private class WishPagerAdapter extends FragmentPagerAdapter {

        private List<String> titles;
        private List<Fragment> fragments = new ArrayList<>();

        public WishPagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // A fragment is created only when no cached one exists at this position. add(position,
            // …) needs position no greater than the list size; for example, with 2 cached,
            // position 2 appends.
            if (fragments == null || fragments.isEmpty() || fragments.size() <= position || fragments.get(position) == null) {
                if (fragments == null) {
                    fragments = new ArrayList<>();
                }
                // A null slot is removed before the insert, so the new fragment takes its place
                // instead of shifting later entries.
                if (fragments.size() > position && fragments.get(position) == null) {
                    fragments.remove(position);
                }
                WishFragment fragment = WishFragment.newInstance(position);
                fragments.add(position, fragment);
            }
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows the titles list, so adding a title adds a page.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
