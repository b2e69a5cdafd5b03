/*
 * Binds AccountManagerActivity's views with ButterKnife. bind finds each required view by id,
 * casts it into the matching target field, and wires the add-account view's debounced click to
 * onViewClicked; unbind nulls the four fields again.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

public class AccountManagerActivity$$ViewBinder<T extends AccountManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tv_account_management_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_account_management_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.rv_account_list, "field 'rvAccountList'");
    target.rvAccountList = finder.castView(view, R.id.rv_account_list, "field 'rvAccountList'");
    view = finder.findRequiredView(source, R.id.tv_account_management_add_account, "field 'tvAddAccount' and method 'onViewClicked'");
    target.tvAddAccount = finder.castView(view, R.id.tv_account_management_add_account, "field 'tvAddAccount'");
    // The listener goes on the add-account view found just above, so its clicks reach
    // onViewClicked; DebouncingOnClickListener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.tvRight = null;
    target.tvTip = null;
    target.rvAccountList = null;
    target.tvAddAccount = null;
  }
}
