/*
 * Binds four required views to the activity's fields, casting each one to its field's type. It
 * also attaches a click handler to the tvGo view. unbind sets all four fields back to null.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pingan.bank.kyb_sdk.R;
import com.calvaria.app.view.CommonRecyclerView;

public class CouponAvailableProductActivity$$ViewBinder<T extends CouponAvailableProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297919, "field 'commonLv'");
    target.commonLv = finder.castView(view, 2131297919, "field 'commonLv'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, 2131301184, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, 2131301184, "field 'tvTotal'");
    view = finder.findRequiredView(source, 2131300368, "field 'tvGo' and method 'onViewClicked'");
    target.tvGo = finder.castView(view, 2131300368, "field 'tvGo'");
    // Clicks go through ButterKnife's debouncing listener before reaching onViewClicked. That
    // listener drops repeat clicks that arrive before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.commonLv = null;
    target.tvTips = null;
    target.tvTotal = null;
    target.tvGo = null;
  }
}
