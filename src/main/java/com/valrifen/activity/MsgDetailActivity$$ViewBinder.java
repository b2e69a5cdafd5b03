/*
 * Fills the three text fields of MsgDetailActivity from the bound layout and nulls them again in
 * unbind. Each lookup is required, so a missing id fails binding instead of leaving a field null.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pingan.pabrlib.R;

public class MsgDetailActivity$$ViewBinder<T extends MsgDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvTime = finder.castView((View) finder.findRequiredView(source, 2131301125, "field 'tvTime'"), 2131301125, "field 'tvTime'");
    // The title id comes from the imported R class, while the other two lookups use literal ids.
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvContent = finder.castView((View) finder.findRequiredView(source, 2131300158, "field 'tvContent'"), 2131300158, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
