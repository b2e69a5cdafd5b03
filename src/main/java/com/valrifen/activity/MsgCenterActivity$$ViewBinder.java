/*
 * Binds the required list view of MsgCenterActivity into its rvList field and clears that field on
 * unbind, so the activity no longer holds the view.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;

public class MsgCenterActivity$$ViewBinder<T extends MsgCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView converts the found View to the field's declared type.
    target.rvList = finder.castView((View) finder.findRequiredView(source, 2131296916, "field 'rvList'"), 2131296916, "field 'rvList'");
  }

  @Override public void unbind(T target) {
    target.rvList = null;
  }
}
