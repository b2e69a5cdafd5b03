/*
 * Binds CollectActivity's three annotated views from the source through the ButterKnife Finder and
 * sends clicks on the edit text view to onViewClicked. unbind clears the same three fields
 * afterwards.
 */
package com.fenterio.feature.collect;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

public class CollectActivity$$ViewBinder<T extends com.fenterio.feature.collect.CollectActivity> implements ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.ps_tab_new, "field 'ps_tab_new'");
    target.ps_tab_new = finder.castView(view, R.id.ps_tab_new, "field 'ps_tab_new'");
    view = finder.findRequiredView(source, R.id.vp_client, "field 'mVpClient'");
    target.mVpClient = finder.castView(view, R.id.vp_client, "field 'mVpClient'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onViewClicked'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession before handing the
    // view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from holding these views after unbind.
    target.ps_tab_new = null;
    target.mVpClient = null;
    target.tv_edit = null;
  }
}
