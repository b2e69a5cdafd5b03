/*
 * Copies views from a layout source into the activity's seven view fields and clears them again.
 * bind looks up each id through the finder, which requires the view to be present, and casts it to
 * the field's type. unbind sets each field back to null so the activity no longer holds the views
 * after teardown.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pingan.pabrlib.R;
import com.calvaria.app.view.CommonRecyclerView;

public class OrderProductListActivity$$ViewBinder<T extends OrderProductListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is paired with a cast of the same id, and the quoted field name serves the
    // finder's error text when a view is absent or of another type.
    view = finder.findRequiredView(source, 2131299061, "field 'rvProduct'");
    target.rvProduct = finder.castView(view, 2131299061, "field 'rvProduct'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, com.pingan.bank.kyb_sdk.R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, com.pingan.bank.kyb_sdk.R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, 2131300915, "field 'tvRight'");
    target.tvRight = finder.castView(view, 2131300915, "field 'tvRight'");
    view = finder.findRequiredView(source, 2131297760, "field 'ivRight'");
    target.ivRight = finder.castView(view, 2131297760, "field 'ivRight'");
    view = finder.findRequiredView(source, 2131298293, "field 'llTitle'");
    target.llTitle = finder.castView(view, 2131298293, "field 'llTitle'");
  }

  @Override
  public void unbind(T target) {
    target.rvProduct = null;
    target.tvTip = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.llTitle = null;
  }
}
