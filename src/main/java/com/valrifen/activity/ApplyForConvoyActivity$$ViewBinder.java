/*
 * Binds the convoy application screen's views to the activity's fields, wires its submit button,
 * and releases them again. bind looks up each required view in the source by id and casts it to
 * the type of the target field. unbind sets the same thirteen fields back to null, and the
 * activity's null checks on tvOrderId and btnOk detect exactly that state when a callback arrives
 * late. bind has to run before any activity code touches these fields.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pingan.pabrlib.R;
import com.valrifen.common.widget.RoundEditText;
import com.valrifen.common.widget.RoundRelativeLayout;

public class ApplyForConvoyActivity$$ViewBinder<T extends com.valrifen.activity.ApplyForConvoyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is missing from the source and puts the quoted field label
   * in the message, so a layout that lacks one of these views fails here at bind time rather than
   * later.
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
    target.tvInfo = finder.castView((RoundEditText) finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'"), R.id.tv_info, "field 'tvInfo'");
    target.etOrderPhone = finder.castView((RoundEditText) finder.findRequiredView(source, 2131297101, "field 'etOrderPhone'"), 2131297101, "field 'etOrderPhone'");
    target.fragment = finder.castView((RoundRelativeLayout) finder.findRequiredView(source, 2131297210, "field 'fragment'"), 2131297210, "field 'fragment'");
    target.tvName = finder.castView((RoundEditText) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvPhone = finder.castView((RoundEditText) finder.findRequiredView(source, 2131300738, "field 'tvPhone'"), 2131300738, "field 'tvPhone'");
    View view;
    // btnOk is looked up once into view, so the same instance is stored in the field and also gets
    // the click listener.
    view = finder.findRequiredView(source, 2131296533, "field 'btnOk' and method 'clickTab'");
    target.btnOk = finder.castView(view, 2131296533, "field 'btnOk'");
    // DebouncingOnClickListener ignores taps that arrive before its previous tap is re-enabled, so
    // a fast double tap reaches clickTab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
  }

  /**
   * Nulls exactly the thirteen fields that bind assigned, including btnOk, whose listener stays on
   * the view itself.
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
    target.tvInfo = null;
    target.etOrderPhone = null;
    target.fragment = null;
    target.tvName = null;
    target.tvPhone = null;
    target.btnOk = null;
  }
}
