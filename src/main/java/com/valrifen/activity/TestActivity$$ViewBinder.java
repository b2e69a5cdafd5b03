/*
 * Binds TestActivity's commonLv field to the commonLv view in source through ButterKnife, failing
 * if the view is absent, and clears the field in unbind.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.valrifen.R;

public class TestActivity$$ViewBinder<T extends com.valrifen.activity.TestActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commonLv, "field 'commonLv'");
    target.commonLv = finder.castView(view, R.id.commonLv, "field 'commonLv'");
  }

  @Override public void unbind(T target) {
    target.commonLv = null;
  }
}
