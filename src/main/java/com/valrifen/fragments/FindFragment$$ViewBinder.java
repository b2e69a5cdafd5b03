/*
 * Copies the tab strip, pager and masking view of the discovery screen into its fields on bind,
 * and nulls all three on unbind so the fragment stops holding them. Each lookup is required, so a
 * layout missing any id fails at bind time.
 */
package com.valrifen.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrifen.R;
import com.valrifen.view.NoScrollViewPager;

public class FindFragment$$ViewBinder<T extends FindFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        ((T) target).tl = ((SlidingTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tl, "field 'tl'"), R.id.tl, "field 'tl'"));
        ((T) target).mViewPager = ((NoScrollViewPager) finder.castView((View) finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'"), R.id.mViewPager, "field 'mViewPager'"));
        ((T) target).view_masking = ((View) finder.findRequiredView(source, R.id.view_masking, "field 'view_masking'"));
    }

    @Override
    public void unbind(T target) {
        target.tl = null;
        target.mViewPager = null;
        target.view_masking = null;
    }
}
