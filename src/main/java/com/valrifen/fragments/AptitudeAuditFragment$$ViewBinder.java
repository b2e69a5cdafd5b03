/*
 * Binds AptitudeAuditFragment's record list and error layout from the source view. It wires the
 * error button to clickTab through a debounced listener. unbind nulls both view fields, but the
 * click listener set in bind stays attached to the button.
 */
package com.valrifen.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

public class AptitudeAuditFragment$$ViewBinder<T extends AptitudeAuditFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mAuditList, "field 'mAuditList'");
    target.mAuditList = finder.castView(view, R.id.mAuditList, "field 'mAuditList'");
    view = finder.findRequiredView(source, R.id.layout_load_error, "field 'layout_load_error'");
    target.layout_load_error = finder.castView(view, R.id.layout_load_error, "field 'layout_load_error'");
    view = finder.findRequiredView(source, R.id.tv_error_btn, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mAuditList = null;
    target.layout_load_error = null;
  }
}
