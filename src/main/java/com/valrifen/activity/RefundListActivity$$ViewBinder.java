/*
 * Binds the refund list activity's `crvList` field to the required view looked up by id in the
 * source, with the field name as the error description. `unbind` clears the field again, so the
 * activity keeps no reference to the old view.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calvaria.app.view.CommonRecyclerView;

public class RefundListActivity$$ViewBinder<T extends RefundListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.crvList = (CommonRecyclerView) finder.castView((View) finder.findRequiredView(source,
                2131296890, "field 'crvList'"),
                2131296890, "field 'crvList'");
    }

    @Override
    public void unbind(T target) {
        target.crvList = null;
    }
}
