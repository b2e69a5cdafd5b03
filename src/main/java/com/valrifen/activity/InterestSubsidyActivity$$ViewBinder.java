/*
 * Connects InterestSubsidyActivity's four view fields to views found by id in the source: bind
 * looks each one up as a required view and casts it to the field's declared type, and unbind sets
 * every field back to null so the activity no longer holds the views.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;

public class InterestSubsidyActivity$$ViewBinder<T extends com.valrifen.activity.InterestSubsidyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.rvData = finder.castView((View) finder.findRequiredView(source, 2131299031, "field 'rvData'"), 2131299031, "field 'rvData'");
    target.headBg = finder.castView((View) finder.findRequiredView(source, 2131297289, "field 'headBg'"), 2131297289, "field 'headBg'");
    target.tvHeadTime = finder.castView((View) finder.findRequiredView(source, 2131300414, "field 'tvHeadTime'"), 2131300414, "field 'tvHeadTime'");
    target.tvHeadMoney = finder.castView((View) finder.findRequiredView(source, 2131300413, "field 'tvHeadMoney'"), 2131300413, "field 'tvHeadMoney'");
  }

  @Override
  public void unbind(T target) {
    target.rvData = null;
    target.headBg = null;
    target.tvHeadTime = null;
    target.tvHeadMoney = null;
  }
}
