/*
 * Binds the address list screen's recycler view and tips text to the target activity's fields,
 * failing when either id is missing from the layout, and nulls both fields on unbind so no view
 * reference outlives the binding.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pingan.bank.kyb_sdk.R;
import com.calvaria.app.view.CommonRecyclerView;

public class AddressListActivity$$ViewBinder<T extends com.valrifen.activity.AddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_addreRV, "field 'rv_addreRV'");
    target.rv_addreRV = (CommonRecyclerView) finder.castView(view, R.id.rv_addreRV, "field 'rv_addreRV'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = (TextView) finder.castView(view, R.id.tv_tips, "field 'tvTips'");
  }

  @Override
  public void unbind(T target) {
    target.rv_addreRV = null;
    target.tvTips = null;
  }
}
