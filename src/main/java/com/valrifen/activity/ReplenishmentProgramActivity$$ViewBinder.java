/*
 * Attaches the replenishment screen's header views, four input fields and confirm button to the
 * matching fields of the target activity, and sends confirm-button clicks to its clickTab method.
 * bind looks up each view by id in the source, casts it to the field's type and stores it on the
 * target. unbind sets the same ten fields back to null. The ids come from three different R
 * classes, so the inflated layout must contain a view for every one of them.
 */
package com.valrifen.activity;

import android.view.View;

import com.valrifen.R;

public class ReplenishmentProgramActivity$$ViewBinder<T extends com.valrifen.activity.ReplenishmentProgramActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the source has no view with this id, and the quoted text names
    // the field in the error message.
    view = finder.findRequiredView(source, com.pingan.bank.kyb_sdk.R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, com.pingan.bank.kyb_sdk.R.id.iv_back, "field 'mIvBack'");
    view = finder.findRequiredView(source, com.pingan.pabrlib.R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, com.pingan.pabrlib.R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
    target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'mLlTitle'");
    target.mLlTitle = finder.castView(view, R.id.ll_title, "field 'mLlTitle'");
    view = finder.findRequiredView(source, com.pingan.pabrlib.R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, com.pingan.pabrlib.R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_specification, "field 'mTvSpecification'");
    target.mTvSpecification = finder.castView(view, R.id.tv_specification, "field 'mTvSpecification'");
    view = finder.findRequiredView(source, R.id.tv_manufacturers, "field 'mTvManufacturers'");
    target.mTvManufacturers = finder.castView(view, R.id.tv_manufacturers, "field 'mTvManufacturers'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
    target.mTvNumber = finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
    // The same button view is stored in mBtnOk and also gets the click listener attached below.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'clickTab'");
    target.mBtnOk = finder.castView(view, R.id.btn_ok, "field 'mBtnOk'");
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous one
    // has been handled, so a quick double tap produces one clickTab call.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.clickTab(clickedView);
        }
      });
  }

  /**
   * After this the activity's view fields are null, so code that runs later must not dereference
   * them.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvRight = null;
    target.mLlTitle = null;
    target.mTvName = null;
    target.mTvSpecification = null;
    target.mTvManufacturers = null;
    target.mTvNumber = null;
    target.mBtnOk = null;
  }
}
