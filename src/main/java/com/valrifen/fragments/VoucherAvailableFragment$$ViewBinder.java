/*
 * Binds six view fields of a VoucherAvailableFragment and routes clicks on three of them to its
 * clickTab method. Each field is found through the finder and cast to its type. For
 * mTvSelectOptimal, mTvNot and mTvBtnConfirm, a DebouncingOnClickListener is attached that passes
 * the clicked view to clickTab, which tells them apart by id. unbind nulls the fields but leaves
 * the listeners on their views.
 */
package com.valrifen.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvaria.app.view.CommonRecyclerView;

public class VoucherAvailableFragment$$ViewBinder<T extends com.valrifen.fragments.VoucherAvailableFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131301242, "field 'mTvVoucherTitle'");
    target.mTvVoucherTitle = finder.castView(view, 2131301242, "field 'mTvVoucherTitle'");
    view = finder.findRequiredView(source, 2131300958, "field 'mTvSelectOptimal' and method 'clickTab'");
    target.mTvSelectOptimal = finder.castView(view, 2131300958, "field 'mTvSelectOptimal'");
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap reaches clickTab once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296421, "field 'mAvailableLv'");
    target.mAvailableLv = finder.castView(view, 2131296421, "field 'mAvailableLv'");
    view = finder.findRequiredView(source, 2131300619, "field 'mTvNot' and method 'clickTab'");
    target.mTvNot = finder.castView(view, 2131300619, "field 'mTvNot'");
    // Same listener pattern as above; clickTab branches on this view's id to skip using a voucher.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, 2131300079, "field 'mTvBtnConfirm' and method 'clickTab'");
    target.mTvBtnConfirm = finder.castView(view, 2131300079, "field 'mTvBtnConfirm'");
    // The confirm button shares clickTab, which sends it to confirmSelection.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, 2131298151, "field 'mLlNot'");
    target.mLlNot = finder.castView(view, 2131298151, "field 'mLlNot'");
  }

  /**
   * Clears the six fields only; the listeners set in bind stay attached.
   */
  @Override
  public void unbind(T target) {
    target.mTvVoucherTitle = null;
    target.mTvSelectOptimal = null;
    target.mAvailableLv = null;
    target.mTvNot = null;
    target.mTvBtnConfirm = null;
    target.mLlNot = null;
  }
}
