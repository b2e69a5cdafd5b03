/*
 * Binds each view of the address edit screen to the matching field of the target activity,
 * attaches click handling, and clears those fields again on unbind. bind looks up each id in the
 * source with findRequiredView, casts the view to the field's widget type and stores it. The two
 * views tied to clickTab also get a debouncing listener that passes the clicked view on. unbind
 * nulls every field that bind set, so the activity no longer holds its views.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pingan.bank.kyb_sdk.R;

public class AddressEditActivity$$ViewBinder<T extends com.valrifen.activity.AddressEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, so each of these views must
    // exist in the inflated layout; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = (EditText) finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = (EditText) finder.castView(view, R.id.et_mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = (TextView) finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = (TextView) finder.castView(view, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.ll_remark, "field 'llRemark'");
    target.llRemark = (LinearLayout) finder.castView(view, R.id.ll_remark, "field 'llRemark'");
    view = finder.findRequiredView(source, R.id.et_remark_input, "field 'etRemarkInput'");
    target.etRemarkInput = (EditText) finder.castView(view, R.id.et_remark_input, "field 'etRemarkInput'");
    view = finder.findRequiredView(source, R.id.ll_remark_input, "field 'llRemarkInput'");
    target.llRemarkInput = (LinearLayout) finder.castView(view, R.id.ll_remark_input, "field 'llRemarkInput'");
    // The confirm button is looked up once and serves both the field and the click listener, which
    // is why the description names both uses.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'clickTab'");
    target.btnOk = (TextView) finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handed off,
    // so a rapid double tap on the button reaches clickTab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = (TextView) finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.cb_setting, "field 'cbSetting'");
    target.cbSetting = (CheckBox) finder.castView(view, R.id.cb_setting, "field 'cbSetting'");
    // The default-setting row shares clickTab with the confirm button; clickTab tells the two
    // apart by view id.
    view = finder.findRequiredView(source, R.id.ll_set_check, "field 'llSetCheck' and method 'clickTab'");
    target.llSetCheck = (RelativeLayout) finder.castView(view, R.id.ll_set_check, "field 'llSetCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_show_default, "field 'tvShowDefault'");
    target.tvShowDefault = (TextView) finder.castView(view, R.id.tv_show_default, "field 'tvShowDefault'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the views after unbind; code that runs later sees null, which is
    // why the checkbox helpers in the activity test for it.
    target.etName = null;
    target.etMobile = null;
    target.etAddress = null;
    target.etRemark = null;
    target.llRemark = null;
    target.etRemarkInput = null;
    target.llRemarkInput = null;
    target.btnOk = null;
    target.tvTips = null;
    target.cbSetting = null;
    target.llSetCheck = null;
    target.tvShowDefault = null;
  }
}
