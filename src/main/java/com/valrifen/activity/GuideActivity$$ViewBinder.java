/*
 * Binds GuideActivity's views through ButterKnife's Finder and releases them again. bind looks up
 * the pager, the button and the countdown label in source, casts each one to its field's type and
 * routes button clicks to clickTab. unbind sets the three fields back to null.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

public class GuideActivity$$ViewBinder<T extends com.valrifen.activity.GuideActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guideViewPager, "field 'guideViewPager'");
    target.guideViewPager = finder.castView(view, R.id.guideViewPager, "field 'guideViewPager'");
    view = finder.findRequiredView(source, R.id.guideButton, "field 'guideButton' and method 'clickTab'");
    target.guideButton = finder.castView(view, R.id.guideButton, "field 'guideButton'");
    // DebouncingOnClickListener drops a click that comes too soon after one it has just handled,
    // so a double tap calls clickTab once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickTab(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.guideTime, "field 'guideTime'");
    target.guideTime = finder.castView(view, R.id.guideTime, "field 'guideTime'");
  }

  @Override public void unbind(T target) {
    target.guideViewPager = null;
    target.guideButton = null;
    target.guideTime = null;
  }
}
