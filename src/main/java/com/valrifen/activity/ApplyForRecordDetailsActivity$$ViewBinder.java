/*
 * Connects the record details screen's twelve display fields to their views and clears them again;
 * it attaches no listeners. bind must run before the activity fills in any text. After unbind, the
 * activity's tvOrderId check makes a late network response skip filling.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pingan.pabrlib.R;

public class ApplyForRecordDetailsActivity$$ViewBinder<T extends ApplyForRecordDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails at once if the layout lacks the id and names
   * the field in its message.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tvOrderId = finder.castView((View) finder.findRequiredView(source, 2131300667, "field 'tvOrderId'"), 2131300667, "field 'tvOrderId'");
    target.tvOrderTime = finder.castView((View) finder.findRequiredView(source, 2131300691, "field 'tvOrderTime'"), 2131300691, "field 'tvOrderTime'");
    target.tvOrderName = finder.castView((View) finder.findRequiredView(source, 2131300670, "field 'tvOrderName'"), 2131300670, "field 'tvOrderName'");
    target.tvOrderSpec = finder.castView((View) finder.findRequiredView(source, 2131300688, "field 'tvOrderSpec'"), 2131300688, "field 'tvOrderSpec'");
    target.tvOrderPrice = finder.castView((View) finder.findRequiredView(source, 2131300681, "field 'tvOrderPrice'"), 2131300681, "field 'tvOrderPrice'");
    target.tvOrderNum = finder.castView((View) finder.findRequiredView(source, 2131300674, "field 'tvOrderNum'"), 2131300674, "field 'tvOrderNum'");
    target.tvOrderAmount = finder.castView((View) finder.findRequiredView(source, 2131300645, "field 'tvOrderAmount'"), 2131300645, "field 'tvOrderAmount'");
    // The two supplier fields are found only in this binder; every other id matches one used by
    // the convoy application binder.
    target.tvSupplierName = finder.castView((View) finder.findRequiredView(source, 2131301094, "field 'tvSupplierName'"), 2131301094, "field 'tvSupplierName'");
    target.tvSupplierPhone = finder.castView((View) finder.findRequiredView(source, 2131301095, "field 'tvSupplierPhone'"), 2131301095, "field 'tvSupplierPhone'");
    target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvPhone = finder.castView((View) finder.findRequiredView(source, 2131300738, "field 'tvPhone'"), 2131300738, "field 'tvPhone'");
    target.fragment = finder.castView((View) finder.findRequiredView(source, 2131297210, "field 'fragment'"), 2131297210, "field 'fragment'");
  }

  /**
   * Nulls exactly the twelve fields that bind assigned.
   */
  @Override
  public void unbind(T target) {
    target.tvOrderId = null;
    target.tvOrderTime = null;
    target.tvOrderName = null;
    target.tvOrderSpec = null;
    target.tvOrderPrice = null;
    target.tvOrderNum = null;
    target.tvOrderAmount = null;
    target.tvSupplierName = null;
    target.tvSupplierPhone = null;
    target.tvName = null;
    target.tvPhone = null;
    target.fragment = null;
  }
}
