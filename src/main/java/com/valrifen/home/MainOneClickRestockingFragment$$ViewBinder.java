package com.valrifen.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrifen.R;
import com.valrifen.common.widget.RoundConstraintLayout;

/**
 * Binds the pager, its tab strip and the search bar by id. findRequiredView fails if the layout
 * lacks any of them.
 */
public class MainOneClickRestockingFragment$$ViewBinder<T extends MainOneClickRestockingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.vpRestocking = ((ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_restocking, "field 'vpRestocking'"), R.id.vp_restocking, "field 'vpRestocking'"));
        target.stlRestocking = ((SlidingTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.stl_restocking, "field 'stlRestocking'"), R.id.stl_restocking, "field 'stlRestocking'"));
        target.cl_search = ((RoundConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.cl_search, "field 'cl_search'"), R.id.cl_search, "field 'cl_search'"));
    }

    @Override
    public void unbind(T target) {
        target.vpRestocking = null;
        target.stlRestocking = null;
        target.cl_search = null;
    }
}
