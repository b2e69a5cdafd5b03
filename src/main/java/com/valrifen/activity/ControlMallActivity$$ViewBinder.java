/*
 * Binds the required view with this id to the activity's mall field, cast to the field's type, and
 * sets that field back to null on unbind.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valrifen.view.ClinicHomeLayout;

public class ControlMallActivity$$ViewBinder<T extends ControlMallActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296997, "field 'mall'");
    target.mall = finder.castView(view, 2131296997, "field 'mall'");
  }

  @Override
  public void unbind(T target) {
    target.mall = null;
  }
}
