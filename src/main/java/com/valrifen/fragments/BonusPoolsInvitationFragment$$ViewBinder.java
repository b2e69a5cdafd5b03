/*
 * Binds the fragment's listView field to the required view found under the given id, casting it to
 * CommonRecyclerView, and clears that field again on unbind.
 */
package com.valrifen.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaria.app.view.CommonRecyclerView;

public class BonusPoolsInvitationFragment$$ViewBinder<T extends com.valrifen.fragments.BonusPoolsInvitationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131298328, "field 'lv'");
    target.listView = (CommonRecyclerView) finder.castView(view, 2131298328, "field 'lv'");
  }

  @Override
  public void unbind(T target) {
    // Setting the field to null is what the fragment's network callbacks check for.
    target.listView = null;
  }
}
