/*
 * Connects the activity's layout views to its fields in bind and clears them in unbind.
 * findRequiredView fails when an id is missing, and three views route clicks to clickTab through
 * debouncing listeners that drop rapid repeat taps.
 */
package com.valrifen.business.order.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pingan.bank.kyb_sdk.R;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
        target.vp = finder.castView(view, R.id.vp, "field 'vp'");

        view = finder.findRequiredView(source, R.id.ps_tab, "field 'psTab'");
        target.psTab = finder.castView(view, R.id.ps_tab, "field 'psTab'");

        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");

        // The description names both the field and the method, so an error for a missing view says
        // what needed it.
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'clickTab'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickTab(view);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_search_order, "field 'rlSearchOrder' and method 'clickTab'");
        target.rlSearchOrder = finder.castView(view, R.id.rl_search_order, "field 'rlSearchOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickTab(view);
            }
        });
        // iv_back is looked up again here only to attach its click listener, since its field was
        // already assigned above.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'clickTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickTab(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls every bound field so the activity stops referencing its views; the listeners set
        // in bind are left in place.
        target.vp = null;
        target.psTab = null;
        target.ivBack = null;
        target.tvRight = null;
        target.rlSearchOrder = null;
    }
}
