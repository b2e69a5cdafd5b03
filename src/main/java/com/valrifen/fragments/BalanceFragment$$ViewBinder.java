/*
 * Binds the balance fragment's list, its no-data container and the no-data tip text from the
 * inflated layout, failing with the field description when an id is missing. unbind nulls all
 * three, so the fragment's null checks can tell the views are gone.
 */
package com.valrifen.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.valrifen.R;

public class BalanceFragment$$ViewBinder<T extends BalanceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.rvBalanceList = finder.castView((View) finder.findRequiredView(source, R.id.rvBalanceList, "field 'rvBalanceList'"), R.id.rvBalanceList, "field 'rvBalanceList'");
        target.llNoData = finder.castView((View) finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'"), R.id.ll_no_data, "field 'llNoData'");
        target.tvNoDataTip = finder.castView((View) finder.findRequiredView(source, R.id.tv_no_data_tip, "field 'tvNoDataTip'"), R.id.tv_no_data_tip, "field 'tvNoDataTip'");

    }

    @Override
    public void unbind(final T target) {
        target.rvBalanceList = null;
        target.llNoData = null;
        target.tvNoDataTip = null;
    }
}
