/*
 * Connects BalanceActivity's views after its layout is inflated. bind stores the balance labels,
 * the pager, its tab strip, the extract button and the two tip labels on the target. It also wires
 * three clickable views to onViewClicked. unbind nulls every stored field.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

public class BalanceActivity$$ViewBinder<T extends BalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_allBalance, "field 'tvAllBalance'");
    target.tvAllBalance = finder.castView(view, R.id.tv_allBalance, "field 'tvAllBalance'");
    view = finder.findRequiredView(source, R.id.tv_totalBalance, "field 'tvTotalBalance'");
    target.tvTotalBalance = finder.castView(view, R.id.tv_totalBalance, "field 'tvTotalBalance'");
    view = finder.findRequiredView(source, R.id.tv_receiveBalance, "field 'tvReceiveBalance'");
    target.tvReceiveBalance = finder.castView(view, R.id.tv_receiveBalance, "field 'tvReceiveBalance'");
    view = finder.findRequiredView(source, R.id.vp_balance, "field 'vpBalance'");
    target.vpBalance = finder.castView(view, R.id.vp_balance, "field 'vpBalance'");
    // The extract button is both stored and clickable, so the same found view receives the
    // listener below.
    view = finder.findRequiredView(source, R.id.mTvExtract, "field 'mTvExtract' and method 'onViewClicked'");
    target.mTvExtract = finder.castView(view, R.id.mTvExtract, "field 'mTvExtract'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.psTab, "field 'psTab'");
    target.psTab = finder.castView(view, R.id.psTab, "field 'psTab'");
    view = finder.findRequiredView(source, R.id.tvBalance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tvBalance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    // This view is found by a literal id rather than an R constant, and onViewClicked matches it
    // with the same literal, so the two must change together; only its click is wired and no field
    // holds it.
    view = finder.findRequiredView(source, 2131298297, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The to-receive label is wired for clicks only.
    view = finder.findRequiredView(source, R.id.tv_toReceive, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the null checks in BalanceActivity skip network replies that arrive
    // late; the click listeners stay on the views.
    target.tvAllBalance = null;
    target.tvTotalBalance = null;
    target.tvReceiveBalance = null;
    target.vpBalance = null;
    target.mTvExtract = null;
    target.psTab = null;
    target.tvBalance = null;
    target.tvTip = null;
  }
}
