/*
 * Binds HistoryActivity's historyLv field to the view with that id in source, failing if the view
 * is absent, and clears the field in unbind.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.valrifen.R;

public class HistoryActivity$$ViewBinder<T extends com.valrifen.activity.HistoryActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.historyLv, "field 'historyLv'");
    target.historyLv = finder.castView(view, R.id.historyLv, "field 'historyLv'");
  }

  @Override public void unbind(T target) {
    target.historyLv = null;
  }
}
