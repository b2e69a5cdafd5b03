/*
 * Butter Knife binder for BonusPoolsActivity that fills its seven view fields. bind finds each
 * view by id with findRequiredView, which fails when the view is absent, and castView then casts
 * it to the field's type. The ids come from two different R classes and from plain integer ids.
 * unbind nulls all seven fields so the activity no longer holds the views.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pingan.bank.kyb_sdk.R;

public class BonusPoolsActivity$$ViewBinder<T extends com.valrifen.activity.BonusPoolsActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view makes binding fail here, with the field name in the message.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = (View) finder.findRequiredView(source, com.pingan.pabrlib.R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, com.pingan.pabrlib.R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, 2131300915, "field 'tvRight'");
    target.tvRight = finder.castView(view, 2131300915, "field 'tvRight'");
    view = (View) finder.findRequiredView(source, 2131297760, "field 'ivRight'");
    target.ivRight = finder.castView(view, 2131297760, "field 'ivRight'");
    view = (View) finder.findRequiredView(source, 2131298293, "field 'llTitle'");
    target.llTitle = finder.castView(view, 2131298293, "field 'llTitle'");
    view = (View) finder.findRequiredView(source, 2131298649, "field 'psTab'");
    target.psTab = finder.castView(view, 2131298649, "field 'psTab'");
    view = (View) finder.findRequiredView(source, 2131301389, "field 'vpClient'");
    target.vpClient = finder.castView(view, 2131301389, "field 'vpClient'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.llTitle = null;
    target.psTab = null;
    target.vpClient = null;
  }
}
