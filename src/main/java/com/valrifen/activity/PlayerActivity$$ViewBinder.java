/*
 * Binds four PlayerActivity fields from the layout: the player, the overlay layout, its button and
 * its text. The button also gets a debounced listener that calls clickTab. unbind clears all four
 * fields.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.xyyreport.R;

public class PlayerActivity$$ViewBinder<T extends PlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp, "field 'mVp'");
    target.mVp = finder.castView(view, R.id.vp, "field 'mVp'");
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'rlLayout'");
    target.rlLayout = finder.castView(view, R.id.rl_layout, "field 'rlLayout'");
    // The same found view is cast into btnOk and also receives the click listener, so the
    // description names both uses.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'clickTab'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
  }

  @Override
  public void unbind(T target) {
    target.mVp = null;
    target.rlLayout = null;
    target.btnOk = null;
    target.tv = null;
  }
}
