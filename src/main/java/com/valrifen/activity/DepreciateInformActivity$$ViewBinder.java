/*
 * Binds DepreciateInformActivity's hint label, current-price label and expected-price input into
 * its fields. It also routes clicks on one further view to onViewClicked through a debouncing
 * listener. That clickable view is not stored in a field, so unbind clears only the three fields
 * that bind assigned.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DepreciateInformActivity$$ViewBinder<T extends DepreciateInformActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131300254, "field 'mTvDepreciateHint'");
    target.mTvDepreciateHint = finder.castView(view, 2131300254, "field 'mTvDepreciateHint'");
    view = finder.findRequiredView(source, 2131300761, "field 'mTvPresentPrice'");
    target.mTvPresentPrice = finder.castView(view, 2131300761, "field 'mTvPresentPrice'");
    view = finder.findRequiredView(source, 2131300281, "field 'mTvDitchPrice'");
    target.mTvDitchPrice = finder.castView(view, 2131300281, "field 'mTvDitchPrice'");
    // onViewClicked in the activity acts only when the clicked view's id is its finish button.
    view = finder.findRequiredView(source, 2131296518, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvDepreciateHint = null;
    target.mTvPresentPrice = null;
    target.mTvDitchPrice = null;
  }
}
