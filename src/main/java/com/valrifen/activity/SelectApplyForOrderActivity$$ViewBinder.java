/*
 * Attaches the price-protection row and the order list to the activity, sending row taps to
 * clickTab; unbind clears both fields.
 */
package com.valrifen.activity;

import android.view.View;

import com.valrifen.R;

public class SelectApplyForOrderActivity$$ViewBinder<T extends com.valrifen.activity.SelectApplyForOrderActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_protect_price, "field 'rlProtectPrice' and method 'clickTab'");
    target.rlProtectPrice = finder.castView(view, R.id.rl_protect_price, "field 'rlProtectPrice'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.clickTab(clickedView);
        }
      });
    // The list gets no listener here; its refresh and load-more callbacks are set in the
    // activity's initData.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.rlProtectPrice = null;
    target.list = null;
  }
}
