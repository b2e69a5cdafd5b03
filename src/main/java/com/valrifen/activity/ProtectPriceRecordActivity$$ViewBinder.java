/*
 * Binds the record screen's three views to the activity's fields and sends clicks on both the
 * header row and the apply button to clickTab. unbind clears the fields again.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.xyyreport.R;
import com.valrifen.common.widget.RoundTextView;

/**
 * ProtectPriceRecordActivity 的视图绑定
 */
public class ProtectPriceRecordActivity$$ViewBinder<T extends ProtectPriceRecordActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error. castView then checks that the view is a
        // RelativeLayout.
        View rlView = (View) finder.findRequiredView(source, R.id.rl_protect_price, "field 'rlProtectPrice' and method 'clickTab'");
        target.rlProtectPrice = (RelativeLayout) finder.castView(rlView, R.id.rl_protect_price, "field 'rlProtectPrice'");
        // The debouncing listener drops repeated clicks that arrive before the main thread has
        // finished handling the first one, so one tap opens one page.
        rlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickTab(view);
            }
        });
        target.list = (CommonRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'list'"),
                R.id.list, "field 'list'");
        View btnView = (View) finder.findRequiredView(source, R.id.btn_protect_price, "field 'btnProtectPrice' and method 'clickTab'");
        target.btnProtectPrice = (RoundTextView) finder.castView(btnView, R.id.btn_protect_price, "field 'btnProtectPrice'");
        btnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickTab(view);
            }
        });
    }

    @Override
    public void unbind(T activity) {
        // Only the field references are cleared; the click listeners stay attached to the views.
        activity.rlProtectPrice = null;
        activity.list = null;
        activity.btnProtectPrice = null;
    }
}
