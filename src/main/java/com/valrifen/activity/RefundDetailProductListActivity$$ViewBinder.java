/*
 * Binds the refund product list view to the activity's rvProduct field, and unbind clears it.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.xyyreport.R;

/**
 * RefundDetailProductListActivity 的视图绑定
 */
public class RefundDetailProductListActivity$$ViewBinder<T extends RefundDetailProductListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T activity, Object source) {
        // Throws if rv_product is absent from the layout or is not a CommonRecyclerView.
        activity.rvProduct = (CommonRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_product,
                "field 'rvProduct'"), R.id.rv_product, "field 'rvProduct'");
    }

    @Override
    public void unbind(T activity) {
        activity.rvProduct = null;
    }
}
