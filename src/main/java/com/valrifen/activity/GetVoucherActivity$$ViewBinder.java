/*
 * Binds the voucher list view into GetVoucherActivity and sends debounced back-button clicks to
 * clickTab; unbind clears only rvList.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

public class GetVoucherActivity$$ViewBinder<T extends GetVoucherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    // The back button is not stored in a field; it is found only to attach the listener.
    view = finder.findRequiredView(source, R.id.ibtn_back, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rvList = null;
  }
}
