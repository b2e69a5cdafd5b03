/*
 * ButterKnife binder for selectApplyForGoodsActivity. It casts the list view into crvList, and
 * unbind nulls it. The activity also calls ButterKnife.unbind in onDestroy.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.xyyreport.R;

public class selectApplyForGoodsActivity$$ViewBinder<T extends selectApplyForGoodsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.crv_list, "field 'crvList'");
        target.crvList = (CommonRecyclerView) finder.castView(view, R.id.crv_list, "field 'crvList'");
    }

    @Override
    public void unbind(T target) {
        target.crvList = null;
    }
}
