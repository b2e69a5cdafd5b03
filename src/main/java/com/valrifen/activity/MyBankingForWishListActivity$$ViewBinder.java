/*
 * Binds MyBankingForWishListActivity's annotated fields to views found in the given source, and
 * clears them again in unbind. bind looks up each id as a required view, casts it to the field's
 * declared type and stores it on the target. The submit button also gets a click listener that
 * forwards to clickTab. unbind nulls the same thirteen fields, so the target stops holding the
 * views.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

public class MyBankingForWishListActivity$$ViewBinder<T extends MyBankingForWishListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when an id is missing, so every id below must exist in the
        // inflated layout; the quoted text names the field in that failure message.
        view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
        target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.tv_phone_tips, "field 'tvPhoneTips'");
        target.tvPhoneTips = finder.castView(view, R.id.tv_phone_tips, "field 'tvPhoneTips'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
        view = finder.findRequiredView(source, R.id.et_register_fund, "field 'etRegisterFund'");
        target.etRegisterFund = finder.castView(view, R.id.et_register_fund, "field 'etRegisterFund'");
        view = finder.findRequiredView(source, R.id.et_loans, "field 'etLoans'");
        target.etLoans = finder.castView(view, R.id.et_loans, "field 'etLoans'");
        view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
        target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'clickTab'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        // DebouncingOnClickListener suppresses rapid repeated taps, so a double tap on submit
        // reaches clickTab once; this listener is what makes the @OnClick on clickTab work.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.clickTab(v);
            }
        });
        // The dividers are stored as plain View with no cast, which matches their View field type.
        view = finder.findRequiredView(source, R.id.divider_2, "field 'divider2'");
        target.divider2 = view;
        view = finder.findRequiredView(source, R.id.divider_3, "field 'divider3'");
        target.divider3 = view;
        view = finder.findRequiredView(source, R.id.divider_4, "field 'divider4'");
        target.divider4 = view;
        view = finder.findRequiredView(source, R.id.divider_5, "field 'divider5'");
        target.divider5 = view;
        view = finder.findRequiredView(source, R.id.divider_6, "field 'divider6'");
        target.divider6 = view;
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the set that bind assigned, so any field added to bind needs a matching
        // null here.
        target.tvShopName = null;
        target.etPhone = null;
        target.tvPhoneTips = null;
        target.etName = null;
        target.etRegisterFund = null;
        target.etLoans = null;
        target.etRemark = null;
        target.btnSubmit = null;
        target.divider2 = null;
        target.divider3 = null;
        target.divider4 = null;
        target.divider5 = null;
        target.divider6 = null;

    }
}
