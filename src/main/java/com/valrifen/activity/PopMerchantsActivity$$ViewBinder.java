/*
 * Binds seven PopMerchantsActivity fields: the back area, two tab radio buttons with their frames,
 * a menu layout and the list. Both tab frames also get debounced listeners that call
 * onViewClicked. unbind nulls every field that bind set.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.xyyreport.R;

public class PopMerchantsActivity$$ViewBinder<T extends PopMerchantsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.rb_merchants, "field 'rbMerchants'");
    target.rbMerchants = finder.castView(view, R.id.rb_merchants, "field 'rbMerchants'");
    // The frame is both stored and made clickable. Taps land on the frame rather than on its radio
    // button, and the activity then sets the radio state itself.
    view = finder.findRequiredView(source, R.id.fl_merchants, "field 'flMerchants' and method 'onViewClicked'");
    target.flMerchants = finder.castView(view, R.id.fl_merchants, "field 'flMerchants'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_merchant_list, "field 'rbMerchantList'");
    target.rbMerchantList = finder.castView(view, R.id.rb_merchant_list, "field 'rbMerchantList'");
    view = finder.findRequiredView(source, R.id.fl_merchant_list, "field 'flMerchantList' and method 'onViewClicked'");
    target.flMerchantList = finder.castView(view, R.id.fl_merchant_list, "field 'flMerchantList'");
    // Both frames share one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_menu, "field 'tvMenu'");
    target.tvMenu = finder.castView(view, R.id.tv_menu, "field 'tvMenu'");
    view = finder.findRequiredView(source, R.id.crv_list, "field 'crvList'");
    target.crvList = finder.castView(view, R.id.crv_list, "field 'crvList'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each field drops the activity's references to views of a layout that is no longer
    // bound.
    target.titleLeft = null;
    target.rbMerchants = null;
    target.flMerchants = null;
    target.rbMerchantList = null;
    target.flMerchantList = null;
    target.tvMenu = null;
    target.crvList = null;
  }
}
