/*
 * Connects BalanceOtherTypeActivity's three labels (the amount, its caption and the detail
 * heading) to the activity's fields and clears them on unbind; no click handlers are wired.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valrifen.R;

public class BalanceOtherTypeActivity$$ViewBinder<T extends BalanceOtherTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_totalBalance, "field 'tvTotalBalance'");
    target.tvTotalBalance = finder.castView(view, R.id.tv_totalBalance, "field 'tvTotalBalance'");
    view = finder.findRequiredView(source, R.id.tv_balanceTip, "field 'tvBalanceTip'");
    target.tvBalanceTip = finder.castView(view, R.id.tv_balanceTip, "field 'tvBalanceTip'");
    view = finder.findRequiredView(source, R.id.tv_balanceDetail, "field 'tvBalanceDetail'");
    target.tvBalanceDetail = finder.castView(view, R.id.tv_balanceDetail, "field 'tvBalanceDetail'");
  }

  @Override
  public void unbind(T target) {
    // Nulled fields let the null check in getBalanceNumber skip reports that arrive after
    // unbinding.
    target.tvTotalBalance = null;
    target.tvBalanceTip = null;
    target.tvBalanceDetail = null;
  }
}
