/*
 * Connects POPActivity's collectListLv field to its view for ButterKnife. bind finds and casts the
 * required view by resource id, and unbind nulls the field, which the activity's failure callback
 * checks.
 */
package com.valrifen.activity;

import android.view.View;

public class POPActivity$$ViewBinder<T extends com.valrifen.activity.POPActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297919, "field 'collectListLv'");
    target.collectListLv = finder.castView(view, 2131297919, "field 'collectListLv'");
  }

  @Override public void unbind(T target) {
    target.collectListLv = null;
  }
}
