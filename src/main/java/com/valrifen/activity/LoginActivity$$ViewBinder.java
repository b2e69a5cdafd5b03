/*
 * Wires LoginActivity's layout to its fields and click handler. bind looks up each view by
 * resource id in the given source, casts it to the field's type and stores it on the target, and
 * gives three views click listeners that all forward to clickTab, which tells them apart by view
 * id. unbind clears the same nine fields so the activity stops referencing its views, but the
 * listeners set in bind stay on the views. The fields stay null until bind has run.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.textfield.TextInputLayout;
import com.valrifen.R;
import com.valrifen.view.ButtonObserver;
import com.valrifen.view.CheckPrivacyView;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every binding here is mandatory; the string only feeds that error message.
    view = finder.findRequiredView(source, R.id.regist_event, "field 'registEvent'");
    target.registEvent = finder.<AppCompatTextView>castView(view, R.id.regist_event, "field 'registEvent'");
    view = finder.findRequiredView(source, R.id.et_login1, "field 'mLoginEt1'");
    target.mLoginEt1 = finder.<AppCompatEditText>castView(view, R.id.et_login1, "field 'mLoginEt1'");
    view = finder.findRequiredView(source, R.id.et_login2, "field 'mLoginEt2'");
    target.mLoginEt2 = finder.<AppCompatEditText>castView(view, R.id.et_login2, "field 'mLoginEt2'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn' and method 'clickTab'");
    target.mLoginBtn = finder.<ButtonObserver>castView(view, R.id.btn_login, "field 'mLoginBtn'");
    // The debouncing listener ignores further clicks on any debounced view until its posted
    // re-enable runs on the main thread, so a quick double tap reaches clickTab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTab(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.login_forget, "field 'mLoginForget' and method 'clickTab'");
    target.mLoginForget = finder.<TextView>castView(view, R.id.login_forget, "field 'mLoginForget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTab(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_login_username, "field 'mLoginUserNameWrapper'");
    target.mLoginUserNameWrapper = finder.<TextInputLayout>castView(view, R.id.lay_login_username, "field 'mLoginUserNameWrapper'");
    view = finder.findRequiredView(source, R.id.lay_login_passwd, "field 'mLoginPasswordWrapper'");
    target.mLoginPasswordWrapper = finder.<TextInputLayout>castView(view, R.id.lay_login_passwd, "field 'mLoginPasswordWrapper'");
    view = finder.findRequiredView(source, R.id.check_privacy_view, "field 'checkPrivacyView'");
    target.checkPrivacyView = finder.<CheckPrivacyView>castView(view, R.id.check_privacy_view, "field 'checkPrivacyView'");
    view = finder.findRequiredView(source, R.id.cb_password, "field 'cbForgetPasswd'");
    target.cbForgetPasswd = finder.<AppCompatCheckBox>castView(view, R.id.cb_password, "field 'cbForgetPasswd'");
    // The WeChat icon is looked up only to attach the listener; it has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_wechat_login, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTab(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared here; the click listeners attached in bind are not
    // removed.
    target.registEvent = null;
    target.mLoginEt1 = null;
    target.mLoginEt2 = null;
    target.mLoginBtn = null;
    target.mLoginForget = null;
    target.mLoginUserNameWrapper = null;
    target.mLoginPasswordWrapper = null;
    target.checkPrivacyView = null;
    target.cbForgetPasswd = null;
  }
}
