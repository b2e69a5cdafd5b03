/*
 * Binds the single list view of SpecManufacturerActivity into its crvList field on bind and resets
 * that field on unbind.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;

public class SpecManufacturerActivity$$ViewBinder<T extends com.valrifen.activity.SpecManufacturerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131296890, "field 'crvList'");
        target.crvList = finder.castView(view, 2131296890, "field 'crvList'");
    }

    @Override
    public void unbind(T target) {
        target.crvList = null;
    }
}
