/*
 * ButterKnife binder that finds each view by id in the source and stores it in the activity's
 * fields. It routes the pay button and the three channel radio buttons to the activity's clickTab,
 * and unbind clears the fields again.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

public class PaywayForDrugSchollActivity$$ViewBinder<T extends PaywayForDrugSchollActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given description when the id is missing from the
        // source, so each layout id here must exist.
        target.tvTotal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotal'"), R.id.tv_total_price, "field 'tvTotal'");
        View view = (View) finder.findRequiredView(source, R.id.pay_btn, "field 'btnPay' and method 'clickTab'");
        // The same looked-up view is stored in the field and also gets the click listener.
        target.btnPay = (TextView) finder.castView(view, R.id.pay_btn, "field 'btnPay'");
        // DebouncingOnClickListener ignores a click that arrives right after one it has already
        // handled, which stops double taps on pay from submitting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four clickable views call the same clickTab, and that method tells them
                // apart by view id.
                target.clickTab(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rb_alipay, "field 'rbAlipay' and method 'clickTab'");
        target.rbAlipay = (RadioButton) finder.castView(view, R.id.rb_alipay, "field 'rbAlipay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rb_wx, "field 'rbWx' and method 'clickTab'");
        target.rbWx = (RadioButton) finder.castView(view, R.id.rb_wx, "field 'rbWx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rb_bank, "field 'rbBank' and method 'clickTab'");
        target.rbBank = (RadioButton) finder.castView(view, R.id.rb_bank, "field 'rbBank'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        // rbBt, tvTimer and tvTips are only bound, and get no click listener.
        target.rbBt = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_bt, "field 'rbBt'"), R.id.rb_bt, "field 'rbBt'");
        target.tvTimer = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_timer, "field 'tvTimer'"), R.id.tv_timer, "field 'tvTimer'");
        target.tvTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'"), R.id.tv_tips, "field 'tvTips'");
    }

    /**
     * The fields are set to null so the activity keeps no view references after unbinding. The
     * listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.tvTotal = null;
        target.btnPay = null;
        target.rbAlipay = null;
        target.rbWx = null;
        target.rbBank = null;
        target.rbBt = null;
        target.tvTimer = null;
        target.tvTips = null;
    }
}
