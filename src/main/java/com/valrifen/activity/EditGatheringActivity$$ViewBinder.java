/*
 * Connects the activity's view fields to the views in its layout and sends confirm-button clicks
 * to the activity's handler. bind looks up each id as a required view, casts it to the field's
 * declared type and assigns it. unbind sets the same thirteen fields back to null so the activity
 * stops holding the views. bind must run before the activity reads any of these fields, and after
 * unbind they are null again.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pingan.bank.kyb_sdk.R;
import com.valrifen.common.widget.RoundEditText;
import com.valrifen.view.ButtonObserver;

public class EditGatheringActivity$$ViewBinder<T extends EditGatheringActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted description names the field in the error ButterKnife raises when the id is
        // absent from the layout or the view cannot be cast to the field's type.
        target.ivBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
        // The title id comes from a different resource class than the other ids, matching the
        // activity's @Bind for tvTitle.
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, com.pingan.pabrlib.R.id.tv_title, "field 'tvTitle'"), com.pingan.pabrlib.R.id.tv_title, "field 'tvTitle'");
        target.tvRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
        target.ivRight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'"), R.id.iv_right, "field 'ivRight'");
        target.llTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
        target.tvHint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'"), R.id.tv_hint, "field 'tvHint'");
        target.tvAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'"), R.id.tv_amount, "field 'tvAmount'");
        target.tvBalance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'"), R.id.tv_balance, "field 'tvBalance'");
        // The button is looked up once and used both for the field and for the click listener, so
        // its description mentions both.
        View view = (View) finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = (ButtonObserver) finder.castView(view, R.id.btn_ok, "field 'btnOk'");
        // DebouncingOnClickListener ignores further clicks until the next frame, so a quick double
        // tap calls the handler, and so the save request, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.etBankName = (RoundEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_bank_name, "field 'etBankName'"), R.id.et_bank_name, "field 'etBankName'");
        target.etBankCard = (RoundEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_bank_card, "field 'etBankCard'"), R.id.et_bank_card, "field 'etBankCard'");
        target.etOwner = (RoundEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_owner, "field 'etOwner'"), R.id.et_owner, "field 'etOwner'");
        target.etCellPhone = (RoundEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_cell_phone, "field 'etCellPhone'"), R.id.et_cell_phone, "field 'etCellPhone'");
    }

    @Override
    public void unbind(T target) {
        // After this, btnOk is null, which is why setButtonStyle in the activity checks it before
        // use.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.ivRight = null;
        target.llTitle = null;
        target.tvHint = null;
        target.tvAmount = null;
        target.tvBalance = null;
        target.btnOk = null;
        target.etBankName = null;
        target.etBankCard = null;
        target.etOwner = null;
        target.etCellPhone = null;
    }
}
