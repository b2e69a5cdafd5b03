package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

/**
 * Binds LoginActvity's annotated views and its click handler. findRequiredView fails when an id is
 * missing from the layout.
 */
public class LoginActvity$$ViewBinder<T extends LoginActvity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.registEvent, "field 'registEvent'");
    target.registEvent = finder.castView(view, R.id.registEvent, "field 'registEvent'");
    view = finder.findRequiredView(source, R.id.login_et_1, "field 'mLoginEt1'");
    target.mLoginEt1 = finder.castView(view, R.id.login_et_1, "field 'mLoginEt1'");
    view = finder.findRequiredView(source, R.id.login_et_2, "field 'mLoginEt2'");
    target.mLoginEt2 = finder.castView(view, R.id.login_et_2, "field 'mLoginEt2'");
    // Both the login button and the forget link go to clickTab through DebouncingOnClickListener,
    // which drops rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'clickTab'");
    target.mLoginBtn = finder.castView(view, R.id.login_btn, "field 'mLoginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_forget, "field 'mLoginForget' and method 'clickTab'");
    target.mLoginForget = finder.castView(view, R.id.login_forget, "field 'mLoginForget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_userName_wrapper, "field 'mLoginUserNameWrapper'");
    target.mLoginUserNameWrapper = finder.castView(view, R.id.login_userName_wrapper, "field 'mLoginUserNameWrapper'");
    view = finder.findRequiredView(source, R.id.login_password_wrapper, "field 'mLoginPasswordWrapper'");
    target.mLoginPasswordWrapper = finder.castView(view, R.id.login_password_wrapper, "field 'mLoginPasswordWrapper'");
    view = finder.findRequiredView(source, R.id.checkPrivacyView, "field 'checkPrivacyView'");
    target.checkPrivacyView = finder.castView(view, R.id.checkPrivacyView, "field 'checkPrivacyView'");
    view = finder.findRequiredView(source, R.id.cb_forget_passwd, "field 'cbForgetPasswd'");
    target.cbForgetPasswd = finder.castView(view, R.id.cb_forget_passwd, "field 'cbForgetPasswd'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field bound above, so a new binding must be added to both methods.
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
