/*
 * Wires two required views of a MoreToolActivity to its clickTab handler through ButterKnife. bind
 * looks up each view by resource id and attaches a debouncing listener that passes the tapped view
 * on.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MoreToolActivity$$ViewBinder<T extends MoreToolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails binding if the id is missing from the layout, so both tabs must exist
    // in the bound layout.
    view = finder.findRequiredView(source, 2131298031, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, 2131298234, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
  }

  /**
   * No fields are assigned in bind, so there is nothing to clear here.
   */
  @Override public void unbind(T target) {
  }
}
