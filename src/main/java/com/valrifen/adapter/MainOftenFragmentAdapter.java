/*
 * Feeds ViewPager2 pages from a list of MainOftenChildFragment instances owned by the caller. Each
 * position maps to its stored fragment, and the page count is the list size.
 */
package com.valrifen.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.valrifen.home.MainOftenChildFragment;

import java.util.List;

public class MainOftenFragmentAdapter extends FragmentStateAdapter {

    private List<MainOftenChildFragment> fragments;

    public MainOftenFragmentAdapter(FragmentActivity fragmentActivity, List<MainOftenChildFragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than building a new one, so the list needs an entry
        // for each position up to getItemCount() - 1.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
