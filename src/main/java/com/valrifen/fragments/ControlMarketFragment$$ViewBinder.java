/*
 * Binds the required list view into ControlMarketFragment.lv by its resource id, failing if the
 * layout lacks it. unbind clears the field, so the fragment's callbacks can see that the view is
 * gone.
 */
package com.valrifen.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaria.app.view.CommonRecyclerView;

public class ControlMarketFragment$$ViewBinder<T extends ControlMarketFragment> implements ButterKnife.ViewBinder<T> {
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
