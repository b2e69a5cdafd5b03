/*
 * Connects OverlayTicketActivity's mList field to its view for ButterKnife: bind finds the
 * required view by resource id and casts it into the field, and unbind sets it back to null.
 */
package com.valrifen.activity;

import android.view.View;

public class OverlayTicketActivity$$ViewBinder<T extends com.valrifen.activity.OverlayTicketActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297913, "field 'mList'");
    target.mList = finder.castView(view, 2131297913, "field 'mList'");
  }

  @Override public void unbind(T target) {
    target.mList = null;
  }
}
