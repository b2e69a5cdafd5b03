/*
 * Binds CollectActivity's views for ButterKnife. bind finds the tab strip and the pager by id,
 * casts each to its field type, and sends debounced clicks on tv_edit to onViewClicked. unbind
 * nulls the two fields but leaves the click listener on the view.
 */
package com.valrifen.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrifen.R;

public class CollectActivity$$ViewBinder<T extends CollectActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ps_tab_new = (SlidingTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.ps_tab_new, "field 'ps_tab_new'"), R.id.ps_tab_new, "field 'ps_tab_new'");
        target.mVpClient = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.mVpClient, "field 'mVpClient'"), R.id.mVpClient, "field 'mVpClient'");
        // findRequiredView fails when the id is missing from the layout, so tv_edit must exist
        // even though no field keeps it.
        View view = (View) finder.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ps_tab_new = null;
        target.mVpClient = null;
    }
}
