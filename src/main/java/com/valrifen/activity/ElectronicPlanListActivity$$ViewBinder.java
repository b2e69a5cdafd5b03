/*
 * Connects the activity's view fields to the views in its inflated layout and clears them again.
 * bind looks up each required view by id through the finder, casts it to the field's type and
 * stores it on the target. It then puts a debounced click listener on one more id, which forwards
 * to onViewClicked. unbind nulls the eight fields so the target no longer holds views after
 * teardown.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.CommonTabLayout;
import com.pingan.bank.kyb_sdk.R;
import com.calvaria.app.view.CommonRecyclerView;

public class ElectronicPlanListActivity$$ViewBinder<T extends ElectronicPlanListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the description string names the field in
    // that error, so every id listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The title id comes from a different R class than the other ids, so a change to either layout
    // module must keep this id resolvable.
    view = finder.findRequiredView(source, com.pingan.pabrlib.R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, com.pingan.pabrlib.R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.rv_plan_list, "field 'rvPlanList'");
    target.rvPlanList = finder.castView(view, R.id.rv_plan_list, "field 'rvPlanList'");
    view = finder.findRequiredView(source, R.id.tv_btn_ok, "field 'tvBtnOk'");
    target.tvBtnOk = finder.castView(view, R.id.tv_btn_ok, "field 'tvBtnOk'");
    view = finder.findRequiredView(source, R.id.ctl, "field 'ctl'");
    target.ctl = finder.castView(view, R.id.ctl, "field 'ctl'");
    // The click view is looked up by a raw numeric id, and onViewClicked matches the same literal,
    // so the two must change together.
    view = finder.findRequiredView(source, 2131298052, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here, and the click listener set in bind stays on its
    // view.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.llTitle = null;
    target.rvPlanList = null;
    target.tvBtnOk = null;
    target.ctl = null;
  }
}
