/*
 * Binds the two tab radio buttons, the coupon list and its container into CouponMeberActivity
 * fields, and sends debounced clicks on both tab rows to clickTab; unbind clears the four fields.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

public class CouponMeberActivity$$ViewBinder<T extends CouponMeberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_coupon_unused, "field 'rbCouponUnused'");
    target.rbCouponUnused = finder.castView(view, R.id.rb_coupon_unused, "field 'rbCouponUnused'");
    view = finder.findRequiredView(source, R.id.rb_coupon_expired, "field 'rbCouponExpired'");
    target.rbCouponExpired = finder.castView(view, R.id.rb_coupon_expired, "field 'rbCouponExpired'");
    view = finder.findRequiredView(source, R.id.coupon_meber_lv, "field 'couponMeberLv'");
    target.couponMeberLv = finder.castView(view, R.id.coupon_meber_lv, "field 'couponMeberLv'");
    view = finder.findRequiredView(source, R.id.coupon_meber_ll, "field 'couponMeberLl'");
    target.couponMeberLl = finder.castView(view, R.id.coupon_meber_ll, "field 'couponMeberLl'");
    // The tab rows are looked up only to attach listeners and are not stored in fields. Each
    // listener passes the clicked view on, so clickTab can tell the two tabs apart by view id.
    view = finder.findRequiredView(source, R.id.ll_coupon_unused, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_coupon_expired, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
  }

  /**
   * The two tab listeners remain on their views after unbind.
   */
  @Override public void unbind(T target) {
    target.rbCouponUnused = null;
    target.rbCouponExpired = null;
    target.couponMeberLv = null;
    target.couponMeberLl = null;
  }
}
