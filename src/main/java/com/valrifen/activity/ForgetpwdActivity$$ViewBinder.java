/*
 * Binds the password-recovery screen's views to the activity's fields, wires its two tappable
 * buttons, and clears those fields again on unbind. bind looks up each view by id in the given
 * root, casts it to the field's type and stores it on the target. The verification-code button and
 * the submit button each get a debouncing click listener that forwards to the target's single
 * clickTab method, which tells the two apart by view id. unbind sets every field that bind filled
 * back to null.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pingan.bank.kyb_sdk.R;

public class ForgetpwdActivity$$ViewBinder<T extends ForgetpwdActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object obj) {
        //findRequiredView方法是要求view不能为null,有可能为null的用findOptionalView方法

        target.mIvBack = finder.castView(finder.findRequiredView(obj, R.id.iv_back, "field 'mIvBack'"), R.id.iv_back, "field 'mIvBack'");
        // The title id comes from the com.pingan.pabrlib resource class, while the other ids here
        // come from the app's own R.
        target.mTvTitle = finder.castView(finder.findRequiredView(obj, com.pingan.pabrlib.R.id.tv_title, "field 'mTvTitle'"), com.pingan.pabrlib.R.id.tv_title, "field 'mTvTitle'");
        target.mTvRight = finder.castView(finder.findRequiredView(obj, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
        target.mIvRight = finder.castView(finder.findRequiredView(obj, R.id.iv_right, "field 'mIvRight'"), R.id.iv_right, "field 'mIvRight'");
        target.mLlTitle = finder.castView(finder.findRequiredView(obj, R.id.ll_title, "field 'mLlTitle'"), R.id.ll_title, "field 'mLlTitle'");
        target.mForgetEtPhone = finder.castView(finder.findRequiredView(obj, R.id.forget_et_phone, "field 'mForgetEtPhone'"), R.id.forget_et_phone, "field 'mForgetEtPhone'");
        target.mForgetEtSms = finder.castView(finder.findRequiredView(obj, R.id.forget_et_sms, "field 'mForgetEtSms'"), R.id.forget_et_sms, "field 'mForgetEtSms'");

        // One lookup result serves both as the stored field and as the view that receives the
        // click listener.
        View view = finder.findRequiredView(obj, R.id.forget_authcode, "field 'mForgetAuthcode' and method 'clickTab'");
        target.mForgetAuthcode = finder.castView(view, R.id.forget_authcode, "field 'mForgetAuthcode'");
        // Debouncing drops taps that arrive too close together, so a quick double tap does not
        // request two codes.
        butterknife.internal.DebouncingOnClickListener listener = new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.clickTab(v);
            }
        };
        view.setOnClickListener(listener);

        // The view and listener variables are reused for the submit button, which also routes to
        // clickTab; clickTab switches on the id.
        view = finder.findRequiredView(obj, R.id.forget_btn, "field 'mForgetBtn' and method 'clickTab'");
        target.mForgetBtn = finder.castView(view, R.id.forget_btn, "field 'mForgetBtn'");

        listener = new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.clickTab(v);
            }
        };
        view.setOnClickListener(listener);
    }


    @Override
    public void unbind(T target) {
        // Only the nine bound fields are cleared; the listeners set on the views are left in
        // place.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mIvRight = null;
        target.mLlTitle = null;
        target.mForgetEtPhone = null;
        target.mForgetEtSms = null;
        target.mForgetAuthcode = null;
        target.mForgetBtn = null;
    }
}
