/*
 * Binds MemberDetailActivity's tvSign and rvList fields to the views with those ids in source,
 * with each lookup failing if its view is absent, and sets both fields back to null in unbind.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.valrifen.R;

public class MemberDetailActivity$$ViewBinder<T extends com.valrifen.activity.MemberDetailActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvSign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tvSign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.rvList, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rvList, "field 'rvList'");
  }

  @Override public void unbind(T target) {
    target.tvSign = null;
    target.rvList = null;
  }
}
