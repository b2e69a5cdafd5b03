/*
 * ButterKnife binder for WishActivity. bind looks up the pager and tab views by id and casts them
 * into the target's fields. It also wires the add-wish view to clickTab through a debouncing click
 * listener. unbind nulls the two view fields.
 */
package com.valrifen.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrifen.xyyreport.R;

public class WishActivity$$ViewBinder<T extends WishActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // inflated layout.
        view = finder.findRequiredView(source, R.id.vp_client, "field 'vpClient'");
        target.vpClient = (ViewPager) finder.castView(view, R.id.vp_client, "field 'vpClient'");
        view = finder.findRequiredView(source, R.id.ps_tab, "field 'psTab'");
        target.psTab = (SlidingTabLayout) finder.castView(view, R.id.ps_tab, "field 'psTab'");
        // The click view is only given a listener and is not stored, so unbind has no field to
        // clear for it.
        view = finder.findRequiredView(source, R.id.tv_add_wish, "method 'clickTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.vpClient = null;
        target.psTab = null;
    }
}
