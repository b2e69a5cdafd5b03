/*
 * Binds the procurement list view into the activity's commonLv field by id, failing at bind time
 * if the layout lacks it; unbind clears that field again.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valrifen.R;

public class CommonProcureActivity$$ViewBinder<T extends com.valrifen.activity.CommonProcureActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.common_lv, "field 'commonLv'");
        target.commonLv = finder.castView(view, R.id.common_lv, "field 'commonLv'");
    }

    @Override public void unbind(T target) {
        target.commonLv = null;
    }
}
