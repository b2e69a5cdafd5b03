/*
 * Connects AuthorizationActivity's views once its layout exists: bind stores the invite-code field
 * and the submit button on the target and sends clicks on the button and on the login view to
 * clickTab, while unbind drops the two stored references.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

public class AuthorizationActivity$$ViewBinder<T extends AuthorizationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.authorization_et, "field 'authorizationEt'");
    target.authorizationEt = finder.castView(view, R.id.authorization_et, "field 'authorizationEt'");
    view = finder.findRequiredView(source, R.id.authorization_btn, "field 'authorizationBtn' and method 'clickTab'");
    target.authorizationBtn = finder.castView(view, R.id.authorization_btn, "field 'authorizationBtn'");
    // The listener goes on the button view just found; the debouncing base class drops rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    // The login view is looked up only for its click handler; no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.authorization_login, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.authorizationEt = null;
    target.authorizationBtn = null;
  }
}
