/*
 * Butter Knife binder for BigPicActivity: bind finds the pager and the progress layout by id,
 * failing if either is missing, and casts each into its field; unbind sets both fields back to
 * null.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;

public class BigPicActivity$$ViewBinder<T extends com.valrifen.activity.BigPicActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131301395, "field 'vpPic'");
    target.vpPic = finder.castView(view, 2131301395, "field 'vpPic'");
    view = (View) finder.findRequiredView(source, 2131298189, "field 'llPb'");
    target.llPb = finder.castView(view, 2131298189, "field 'llPb'");
  }

  @Override
  public void unbind(T target) {
    target.vpPic = null;
    target.llPb = null;
  }
}
