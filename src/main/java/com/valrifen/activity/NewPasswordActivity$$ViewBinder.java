/*
 * Binds NewPasswordActivity's title bar views, its two password inputs and its confirm button from
 * the source, and clears them in unbind. The confirm button's click is forwarded to clickTab
 * through a debouncing listener.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

public class NewPasswordActivity$$ViewBinder<T extends NewPasswordActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id is looked up as required, so all eight must exist in the layout; the quoted text
        // names the field if one is absent.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
        target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
        target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
        view = finder.findRequiredView(source, R.id.ll_title, "field 'mLlTitle'");
        target.mLlTitle = finder.castView(view, R.id.ll_title, "field 'mLlTitle'");
        view = finder.findRequiredView(source, R.id.new_forget_password_btn, "field 'mNewForgetPasswordBtn' and method 'clickTab'");
        target.mNewForgetPasswordBtn = finder.castView(view, R.id.new_forget_password_btn, "field 'mNewForgetPasswordBtn'");
        // Debouncing stops a rapid repeated tap from reaching clickTab twice, so one tap validates
        // and submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.clickTab(v);
            }
        });
        view = finder.findRequiredView(source, R.id.et_new_forget_password, "field 'mEtNewForgetPassword'");
        target.mEtNewForgetPassword = finder.castView(view, R.id.et_new_forget_password, "field 'mEtNewForgetPassword'");
        view = finder.findRequiredView(source, R.id.et_again_new_forget_password, "field 'mEtAgainNewForgetPassword'");
        target.mEtAgainNewForgetPassword = finder.castView(view, R.id.et_again_new_forget_password, "field 'mEtAgainNewForgetPassword'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind assigned; a new binding there needs a matching null
        // here.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mIvRight = null;
        target.mLlTitle = null;
        target.mNewForgetPasswordBtn = null;
        target.mEtNewForgetPassword = null;
        target.mEtAgainNewForgetPassword = null;

    }
}
