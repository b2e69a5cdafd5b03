/*
 * bind looks up four required views by id in source, casts each one and stores it in the matching
 * field of target: the product name, spec and manufacturer text views and the quantity input.
 * unbind sets those four fields back to null, and no listeners are attached.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ModifyPlanAmountActivity$$ViewBinder<T extends ModifyPlanAmountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw before the later fields are set.
    view = finder.findRequiredView(source, 2131300791, "field 'tvProductName'");
    view = finder.castView(view, 2131300791, "field 'tvProductName'");
    target.tvProductName = (TextView) view;
    view = finder.findRequiredView(source, 2131300797, "field 'tvProductSpec'");
    view = finder.castView(view, 2131300797, "field 'tvProductSpec'");
    target.tvProductSpec = (TextView) view;
    view = finder.findRequiredView(source, 2131300537, "field 'tvManufacturer'");
    view = finder.castView(view, 2131300537, "field 'tvManufacturer'");
    target.tvManufacturer = (TextView) view;
    view = finder.findRequiredView(source, 2131297106, "field 'etProductNum'");
    view = finder.castView(view, 2131297106, "field 'etProductNum'");
    target.etProductNum = (EditText) view;
  }

  @Override public void unbind(T target) {
    target.tvProductName = null;
    target.tvProductSpec = null;
    target.tvManufacturer = null;
    target.etProductNum = null;
  }
}
