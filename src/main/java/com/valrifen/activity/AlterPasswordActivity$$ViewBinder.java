/*
 * Connects AlterPasswordActivity's view fields to its inflated layout and later clears that link.
 * bind looks up each view by resource id in the given source, casts it to the field's type and
 * stores it on the target. The SMS code button and the submit button also get click listeners that
 * forward to the target's clickTab. unbind clears the same nine fields, so it is meant to run
 * after bind, once the views are no longer in use.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pingan.bank.kyb_sdk.R;

public class AlterPasswordActivity$$ViewBinder<T extends AlterPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the field when the id is absent, so every
        // bound view must exist in the layout.
        target.mIvBack = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'"), R.id.iv_back, "field 'mIvBack'");
        // The title id comes from the library's resource class, which matches the activity's @Bind
        // declaration for this field.
        target.mTvTitle = finder.castView(finder.findRequiredView(source, com.pingan.pabrlib.R.id.tv_title, "field 'mTvTitle'"), com.pingan.pabrlib.R.id.tv_title, "field 'mTvTitle'");
        target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
        target.mIvRight = finder.castView(finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'"), R.id.iv_right, "field 'mIvRight'");
        target.mLlTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'mLlTitle'"), R.id.ll_title, "field 'mLlTitle'");
        target.mAlterEtPhone = finder.castView(finder.findRequiredView(source, R.id.alter_et_phone, "field 'mAlterEtPhone'"), R.id.alter_et_phone, "field 'mAlterEtPhone'");
        target.mAlterEtSms = finder.castView(finder.findRequiredView(source, R.id.alterEt_sms, "field 'mAlterEtSms'"), R.id.alterEt_sms, "field 'mAlterEtSms'");
        // The same view is both stored and wired for clicks, so it is looked up once and reused
        // for both.
        View view = finder.findRequiredView(source, R.id.alter_authcode, "field 'mAlterAuthcode' and method 'clickTab'");
        target.mAlterAuthcode = finder.castView(view, R.id.alter_authcode, "field 'mAlterAuthcode'");
        // DebouncingOnClickListener drops a click that arrives before the previous click's posted
        // reset has run, so a quick double tap calls clickTab once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = finder.findRequiredView(source, R.id.alter_btn, "field 'mAlterBtn' and method 'clickTab'");
        target.mAlterBtn = finder.castView(view, R.id.alter_btn, "field 'mAlterBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mIvRight = null;
        target.mLlTitle = null;
        target.mAlterEtPhone = null;
        target.mAlterEtSms = null;
        target.mAlterAuthcode = null;
        target.mAlterBtn = null;
    }
}
