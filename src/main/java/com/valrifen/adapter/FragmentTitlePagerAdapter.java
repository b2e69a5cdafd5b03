/*
 * Feeds a ViewPager from two parallel lists, so the fragment and the tab title for a position come
 * from the same index.
 */
package com.valrifen.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTitlePagerAdapter extends FragmentPagerAdapter{
	private List<String> titles;
	private List<Fragment> fragments;
	public FragmentTitlePagerAdapter(FragmentManager fm,
                                     List<String> titles, List<Fragment> fragments) {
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
