/*
 * Binds six views of PaywayActivity by id and releases them again. bind looks up each required
 * view in the source and casts it to the type of the target's field, passing a field description
 * for the library's error messages. unbind sets the same six fields to null, so the activity stops
 * holding them.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valrifen.R;

public class PaywayActivity$$ViewBinder<T extends PaywayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null when the id is missing, so every field
        // below is set once bind returns.
        view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
        target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
        view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay'");
        target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
        view = finder.findRequiredView(source, R.id.tv_timer, "field 'tvTimer'");
        target.tvTimer = finder.castView(view, R.id.tv_timer, "field 'tvTimer'");
        view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
        target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
        view = finder.findRequiredView(source, R.id.ll_pay_group, "field 'llPayGroup'");
        target.llPayGroup = finder.castView(view, R.id.ll_pay_group, "field 'llPayGroup'");
        view = finder.findRequiredView(source, R.id.tv_fold_pay_items, "field 'tvFoldPayItems'");
        target.tvFoldPayItems = finder.castView(view, R.id.tv_fold_pay_items, "field 'tvFoldPayItems'");
    }

    @Override
    public void unbind(T target) {
        target.tvTotal = null;
        target.btnPay = null;
        target.tvTimer = null;
        target.tvTips = null;
        target.llPayGroup = null;
        target.tvFoldPayItems = null;
    }
}
