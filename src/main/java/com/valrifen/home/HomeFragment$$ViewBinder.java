/*
 * Connects a HomeFragment's view fields and click handler to an inflated layout, and releases them
 * again. bind looks up each view by id in source through the Finder, casts it to the field's
 * declared type and stores it on the target. Six views (five fields plus one view kept in no
 * field) get a debouncing click listener that forwards to target.clickTab. unbind nulls the
 * seventeen view fields, so the fragment stops holding the views.
 */
package com.valrifen.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rs.permission.R;

// Generated code from Butter Knife. Do not modify!
public class HomeFragment$$ViewBinder<T extends com.valrifen.home.HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is a required one: ButterKnife's findRequiredView throws when source has no view
   * with that id. The quoted description names the field or method in that error, so a layout
   * missing any one of these views stops the whole bind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for each lookup. castView gets the same id and description
    // as its lookup, so a wrong view type is reported against the right field.
    view = finder.findRequiredView(source, 2131296397, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, 2131296397, "field 'appBarLayout'");
    view = finder.findRequiredView(source, 2131297311, "field 'header'");
    target.header = finder.castView(view, 2131297311, "field 'header'");
    view = finder.findRequiredView(source, R.id.home, "field 'home'");
    target.home = finder.castView(view, R.id.home, "field 'home'");
    view = finder.findRequiredView(source, 2131297312, "field 'homeScrollview'");
    target.homeScrollview = finder.castView(view, 2131297312, "field 'homeScrollview'");
    view = finder.findRequiredView(source, 2131298783, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, 2131298783, "field 'refreshLayout'");
    view = finder.findRequiredView(source, 2131297573, "field 'ivCode' and method 'clickTab'");
    target.ivCode = finder.castView(view, 2131297573, "field 'ivCode'");
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // dispatched, so a quick double tap reaches clickTab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickTab(clickedView);
      }
    });
    view = finder.findRequiredView(source, 2131297706, "field 'ivMsg'");
    target.ivMsg = finder.castView(view, 2131297706, "field 'ivMsg'");
    // This id comes from a different package's resource class, so the layout must use that same id
    // for the lookup to succeed.
    view = finder.findRequiredView(source, com.pingan.bank.kyb_sdk.R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, com.pingan.bank.kyb_sdk.R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, 2131297862, "field 'ivVoice' and method 'clickTab'");
    target.ivVoice = finder.castView(view, 2131297862, "field 'ivVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickTab(clickedView);
      }
    });
    view = finder.findRequiredView(source, 2131298236, "field 'llSearch'");
    target.llSearch = finder.castView(view, 2131298236, "field 'llSearch'");
    view = finder.findRequiredView(source, 2131297624, "field 'fastScroll' and method 'clickTab'");
    target.fastScroll = finder.castView(view, 2131297624, "field 'fastScroll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickTab(clickedView);
      }
    });
    view = finder.findRequiredView(source, 2131299493, "field 'msgLayout' and method 'clickTab'");
    target.msgLayout = finder.castView(view, 2131299493, "field 'msgLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickTab(clickedView);
      }
    });
    view = finder.findRequiredView(source, 2131301016, "field 'tvSmg'");
    target.tvSmg = finder.castView(view, 2131301016, "field 'tvSmg'");
    view = finder.findRequiredView(source, 2131301017, "field 'tvSmgMore'");
    target.tvSmgMore = finder.castView(view, 2131301017, "field 'tvSmgMore'");
    view = finder.findRequiredView(source, 2131297520, "field 'adSuspension' and method 'clickTab'");
    target.adSuspension = finder.castView(view, 2131297520, "field 'adSuspension'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickTab(clickedView);
      }
    });
    view = finder.findRequiredView(source, 2131299504, "field 'tlProduct'");
    target.tlProduct = finder.castView(view, 2131299504, "field 'tlProduct'");
    view = finder.findRequiredView(source, 2131297601, "field 'iv_dial_suspension'");
    target.iv_dial_suspension = finder.castView(view, 2131297601, "field 'iv_dial_suspension'");
    // This view is looked up only to attach the click listener and is stored in no field, so
    // unbind has nothing to clear for it; clickTab sends this id to the search route.
    view = finder.findRequiredView(source, 2131297313, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickTab(clickedView);
      }
    });
  }

  /**
   * Nulls every field that bind set, in the same order. HomeFragment.onDestroyView reaches this
   * through ButterKnife.unbind, and the fragment's later callbacks rely on their null checks
   * because of it.
   */
  @Override
  public void unbind(T target) {
    target.appBarLayout = null;
    target.header = null;
    target.home = null;
    target.homeScrollview = null;
    target.refreshLayout = null;
    target.ivCode = null;
    target.ivMsg = null;
    target.titleTv = null;
    target.ivVoice = null;
    target.llSearch = null;
    target.fastScroll = null;
    target.msgLayout = null;
    target.tvSmg = null;
    target.tvSmgMore = null;
    target.adSuspension = null;
    target.tlProduct = null;
    target.iv_dial_suspension = null;
  }
}
