/*
 * Supplies a tab pager with a caller-built list of refund list fragments, taking page count and
 * page contents from that list and tab labels from a fixed four-entry title array.
 */
package com.valrifen.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import aftersales.refund.RefundListFragment;

public class ApplyStatusPagerAdapter extends FragmentPagerAdapter {

    private List<RefundListFragment> fragments;
    private String[] tabTitles = {"您需处理", "处理中", "已完成", "申请记录"};

    public ApplyStatusPagerAdapter(FragmentManager fm, List<RefundListFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are matched by index, so positions past 3 make this throw
        // ArrayIndexOutOfBoundsException; the fragment list should hold at most four entries.
        return tabTitles[position];
    }

}
