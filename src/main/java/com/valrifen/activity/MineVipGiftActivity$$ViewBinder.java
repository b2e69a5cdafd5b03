/*
 * bind finds the required view by id in source, casts it and stores it as target.list, and unbind
 * sets that field back to null; no click handlers are attached.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaria.app.view.CommonRecyclerView;

public class MineVipGiftActivity$$ViewBinder<T extends MineVipGiftActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297919, "field 'list'");
    view = finder.castView(view, 2131297919, "field 'list'");
    target.list = (CommonRecyclerView) view;
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
