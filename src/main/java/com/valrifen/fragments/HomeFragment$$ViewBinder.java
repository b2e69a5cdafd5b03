/*
 * Binds the home fragment's views after its layout is inflated and clears them again on teardown.
 * bind looks up each view by numeric id in the given source through the finder and casts it into
 * the matching target field. For four of the views it also attaches a click listener that forwards
 * to the target's clickTab. unbind nulls the same ten fields. bind must run before any code reads
 * those fields, and findRequiredView fails when a view is missing, using the description string to
 * name the field or method.
 */
package com.valrifen.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690267, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, 2131690267, "field 'appBarLayout'");
    view = finder.findRequiredView(source, 2131690399, "field 'header'");
    target.header = finder.castView(view, 2131690399, "field 'header'");
    view = finder.findRequiredView(source, 2131689485, "field 'home'");
    target.home = finder.castView(view, 2131689485, "field 'home'");
    view = finder.findRequiredView(source, 2131690400, "field 'homeScrollview'");
    target.homeScrollview = finder.castView(view, 2131690400, "field 'homeScrollview'");
    view = finder.findRequiredView(source, 2131689722, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, 2131689722, "field 'refreshLayout'");
    view = finder.findRequiredView(source, 2131690470, "field 'ivCode' and method 'clickTab'");
    target.ivCode = finder.castView(view, 2131690470, "field 'ivCode'");
    // DebouncingOnClickListener suppresses a further click that arrives while an earlier one is
    // still being handled, so a quick double tap calls clickTab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, 2131689726, "field 'titleTv'");
    target.titleTv = finder.castView(view, 2131689726, "field 'titleTv'");
    view = finder.findRequiredView(source, 2131690000, "field 'ivVoice' and method 'clickTab'");
    target.ivVoice = finder.castView(view, 2131690000, "field 'ivVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, 2131689980, "field 'llSearch'");
    target.llSearch = finder.castView(view, 2131689980, "field 'llSearch'");
    view = finder.findRequiredView(source, 2131689721, "field 'fastScroll' and method 'clickTab'");
    target.fastScroll = finder.castView(view, 2131689721, "field 'fastScroll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    // This view is bound only for its click and no field keeps it, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, 2131690460, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
  }

  /**
   * Nulls each field that bind set, so the fragment holds no view references after its view is
   * gone. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.appBarLayout = null;
    target.header = null;
    target.home = null;
    target.homeScrollview = null;
    target.refreshLayout = null;
    target.ivCode = null;
    target.titleTv = null;
    target.ivVoice = null;
    target.llSearch = null;
    target.fastScroll = null;
  }
}
