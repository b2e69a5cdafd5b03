/*
 * Binds the required list view with this id to the activity's lv field, cast to the field's type,
 * and sets that field back to null on unbind.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaria.app.view.CommonRecyclerView;

public class ControlMarketActivity$$ViewBinder<T extends ControlMarketActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131298328, "field 'lv'");
    target.lv = finder.castView(view, 2131298328, "field 'lv'");
  }

  @Override
  public void unbind(T target) {
    target.lv = null;
  }
}
