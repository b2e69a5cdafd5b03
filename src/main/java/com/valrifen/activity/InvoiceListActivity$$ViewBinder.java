/*
 * Connects the activity's ten view fields to views in its inflated layout and releases them again.
 * bind looks up each id in the source through the finder and casts the result to the field's
 * declared type. unbind sets the same ten fields back to null, so the activity must not use them
 * after unbind until bind runs again.
 */
package com.valrifen.activity;

import butterknife.ButterKnife;

import com.pingan.bank.kyb_sdk.R;

public class InvoiceListActivity$$ViewBinder<T extends com.valrifen.activity.InvoiceListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description when the layout lacks the id,
        // so every one of these ids must exist in the activity layout. castView then fails if the
        // view's type doesn't match the field.
        target.mIvBack = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'"), R.id.iv_back, "field 'mIvBack'");
        target.mTvTitle = finder.castView(finder.findRequiredView(source, com.pingan.pabrlib.R.id.tv_title, "field 'mTvTitle'"), com.pingan.pabrlib.R.id.tv_title, "field 'mTvTitle'");
        target.mTvRight = finder.castView(finder.findRequiredView(source, 2131300915, "field 'mTvRight'"), 2131300915, "field 'mTvRight'");
        target.mIvRight = finder.castView(finder.findRequiredView(source, 2131297760, "field 'mIvRight'"), 2131297760, "field 'mIvRight'");
        target.mLlTitle = finder.castView(finder.findRequiredView(source, 2131298293, "field 'mLlTitle'"), 2131298293, "field 'mLlTitle'");
        target.mList = finder.castView(finder.findRequiredView(source, 2131297913, "field 'mList'"), 2131297913, "field 'mList'");
        target.tvOrderNo = finder.castView(finder.findRequiredView(source, 2131300671, "field 'tvOrderNo'"), 2131300671, "field 'tvOrderNo'");
        target.tvOrderTime = finder.castView(finder.findRequiredView(source, 2131300691, "field 'tvOrderTime'"), 2131300691, "field 'tvOrderTime'");
        target.tvReceiveTime = finder.castView(finder.findRequiredView(source, 2131300831, "field 'tvReceiveTime'"), 2131300831, "field 'tvReceiveTime'");
        target.tvType = finder.castView(finder.findRequiredView(source, 2131301197, "field 'tvType'"), 2131301197, "field 'tvType'");
    }

    @Override
    public void unbind(T target) {
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mIvRight = null;
        target.mLlTitle = null;
        target.mList = null;
        target.tvOrderNo = null;
        target.tvOrderTime = null;
        target.tvReceiveTime = null;
        target.tvType = null;
    }
}
