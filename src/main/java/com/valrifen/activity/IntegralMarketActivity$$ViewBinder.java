/*
 * Binds IntegralMarketActivity's views through ButterKnife. tvIntegral, tvIntegralDetail and
 * rlList become fields, and clicks on tvIntegralDetail and on ivLeft both go to clickTab. unbind
 * clears the three fields but leaves the click listeners on the views.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

public class IntegralMarketActivity$$ViewBinder<T extends com.valrifen.activity.IntegralMarketActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvIntegral, "field 'tvIntegral'");
    target.tvIntegral = finder.castView(view, R.id.tvIntegral, "field 'tvIntegral'");
    view = finder.findRequiredView(source, R.id.tvIntegralDetail, "field 'tvIntegralDetail' and method 'clickTab'");
    target.tvIntegralDetail = finder.castView(view, R.id.tvIntegralDetail, "field 'tvIntegralDetail'");
    // The listener is debounced, so a quick double tap opens the detail screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickTab(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlList, "field 'rlList'");
    target.rlList = finder.castView(view, R.id.rlList, "field 'rlList'");
    // ivLeft is looked up only to attach the click handler; the activity has no field for it, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'clickTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickTab(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvIntegral = null;
    target.tvIntegralDetail = null;
    target.rlList = null;
  }
}
