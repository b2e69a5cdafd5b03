/*
 * Binds the list and tip views of the price detail page from its layout, and clears them again on
 * unbind. Both lookups are required, so a layout lacking either view fails at bind time.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pingan.pabrlib.R;
import com.calvaria.app.view.CommonRecyclerView;

public class OrderProductPriceActivity$$ViewBinder<T extends OrderProductPriceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131299061, "field 'rvProduct'");
    target.rvProduct = finder.castView(view, 2131299061, "field 'rvProduct'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
  }

  @Override
  public void unbind(T target) {
    target.rvProduct = null;
    target.tvTip = null;
  }
}
