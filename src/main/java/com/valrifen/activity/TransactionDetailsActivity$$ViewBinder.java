/*
 * Binds the transaction-details screen's four views by id onto the activity's fields during
 * ButterKnife binding, and clears the same four fields on unbind so the activity holds no view
 * references afterwards.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.common.widget.RoundRelativeLayout;

public class TransactionDetailsActivity$$ViewBinder<T extends TransactionDetailsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required: findRequiredView fails with the field name from the description
        // if the layout lacks the id, and castView checks the view's type.
        target.rvData = (CommonRecyclerView) finder.castView((View) finder.findRequiredView(source, 2131299031, "field 'rvData'"), 2131299031, "field 'rvData'");
        target.headBg = (RoundRelativeLayout) finder.castView((View) finder.findRequiredView(source, 2131297289, "field 'headBg'"), 2131297289, "field 'headBg'");
        target.tvHeadTime = (TextView) finder.castView((View) finder.findRequiredView(source, 2131300414, "field 'tvHeadTime'"), 2131300414, "field 'tvHeadTime'");
        target.tvHeadMoney = (TextView) finder.castView((View) finder.findRequiredView(source, 2131300413, "field 'tvHeadMoney'"), 2131300413, "field 'tvHeadMoney'");
    }

    @Override
    public void unbind(T target) {
        target.rvData = null;
        target.headBg = null;
        target.tvHeadTime = null;
        target.tvHeadMoney = null;
    }
}
