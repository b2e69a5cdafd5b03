/*
 * Copies the views of the refund screen's layout into the ApplyRefundActivity's fields and wires
 * its two click handlers, then clears those fields again. bind looks each id up through the Finder
 * on the given source, casts the view to the field's type and stores it on the target. btn_ok and
 * tv_reason also get a listener that forwards to target.onClick. unbind sets back to null all
 * sixteen fields that bind filled, which is why the activity's network callbacks test views for
 * null before using them. bind has to run before the activity reads any bound field.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;
import com.valrifen.common.widget.RoundEditText;

public class ApplyRefundActivity$$ViewBinder<T extends ApplyRefundActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error if the layout has no such id, and the quoted text
        // names the field in that message; castView reports a view of the wrong type the same way.
        target.tvAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id._tv_amount, "field 'tvAmount'"), R.id._tv_amount, "field 'tvAmount'");
        target.tvBalance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'"), R.id.tv_balance, "field 'tvBalance'");
        target.tvInfo = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'"), R.id.tv_info, "field 'tvInfo'");
        // One lookup serves both the field and the click listener, so the description names both
        // uses for a missing view.
        View view = (View) finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
        target.btnOk = (Button) finder.castView(view, R.id.btn_ok, "field 'btnOk'");
        // ButterKnife's debouncing listener drops further clicks until the main thread has run its
        // pending reset, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The view variable is reused for the second clickable view; tvReason opens the reason
        // picker through the same onClick.
        view = (View) finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason' and method 'onClick'");
        target.tvReason = (TextView) finder.castView(view, R.id.tv_reason, "field 'tvReason'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvHint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'"), R.id.tv_hint, "field 'tvHint'");
        target.etBankName = (RoundEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_bank_name, "field 'etBankName'"), R.id.et_bank_name, "field 'etBankName'");
        target.etBankCard = (RoundEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_bank_card, "field 'etBankCard'"), R.id.et_bank_card, "field 'etBankCard'");
        target.etOwner = (RoundEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_owner, "field 'etOwner'"), R.id.et_owner, "field 'etOwner'");
        target.etCellPhone = (RoundEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_cell_phone, "field 'etCellPhone'"), R.id.et_cell_phone, "field 'etCellPhone'");
        target.llBankInfo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bank_info, "field 'llBankInfo'"), R.id.ll_bank_info, "field 'llBankInfo'");
        target.tvVirtualMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_virtual_money, "field 'tvVirtualMoney'"), R.id.tv_virtual_money, "field 'tvVirtualMoney'");
        // vLineVirtualMoney is typed as a plain View, so no castView is needed.
        target.vLineVirtualMoney = (View) finder.findRequiredView(source, R.id.v_line_virtual_money, "field 'vLineVirtualMoney'");
        target.llVirtualMoney = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_virtual_money, "field 'llVirtualMoney'"), R.id.ll_virtual_money, "field 'llVirtualMoney'");
        target.llBackMoney = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_back_money, "field 'llBackMoney'"), R.id.ll_back_money, "field 'llBackMoney'");
        target.tvRefundTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_refund_tip, "field 'tvRefundTip'"), R.id.tv_refund_tip, "field 'tvRefundTip'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field lets late callbacks detect the unbound state and skip their UI
        // work.
        target.tvAmount = null;
        target.tvBalance = null;
        target.tvInfo = null;
        target.btnOk = null;
        target.tvReason = null;
        target.tvHint = null;
        target.etBankName = null;
        target.etBankCard = null;
        target.etOwner = null;
        target.etCellPhone = null;
        target.llBankInfo = null;
        target.tvVirtualMoney = null;
        target.vLineVirtualMoney = null;
        target.llVirtualMoney = null;
        target.llBackMoney = null;
        target.tvRefundTip = null;
    }
}
