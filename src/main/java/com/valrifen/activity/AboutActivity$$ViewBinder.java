/*
 * Binds the three AboutActivity text fields to views found in the given source by numeric id.
 * findRequiredView fails with the field's name when a view is missing, and unbind clears the
 * fields.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AboutActivity$$ViewBinder<T extends com.valrifen.activity.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296301, "field 'aboutVersion'");
    target.aboutVersion = finder.castView(view, 2131296301, "field 'aboutVersion'");
    view = finder.findRequiredView(source, 2131296300, "field 'aboutPhone'");
    target.aboutPhone = finder.castView(view, 2131296300, "field 'aboutPhone'");
    view = finder.findRequiredView(source, 2131301212, "field 'tvUnregister'");
    target.tvUnregister = finder.castView(view, 2131301212, "field 'tvUnregister'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the bound views be released after unbind.
    target.aboutVersion = null;
    target.aboutPhone = null;
    target.tvUnregister = null;
  }
}
