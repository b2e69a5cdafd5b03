/*
 * Binds the instruction list view of SpecificationActivity into its mSpecificationList field on
 * bind and resets that field on unbind.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;

public class SpecificationActivity$$ViewBinder<T extends com.valrifen.activity.SpecificationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131299281, "field 'mSpecificationList'");
        target.mSpecificationList = finder.castView(view, 2131299281, "field 'mSpecificationList'");
    }

    @Override
    public void unbind(T target) {
        target.mSpecificationList = null;
    }
}
