/*
 * Binds the H5 screen's container, root layout, reload button and bottom tips view into the
 * activity's fields by id. It fails at bind time if any of these ids is absent from the layout.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valrifen.R;

public class CommonH5Activity$$ViewBinder<T extends com.valrifen.activity.CommonH5Activity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
        target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
        view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
        target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
        view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload'");
        target.btnReload = finder.castView(view, R.id.btn_reload, "field 'btnReload'");
        view = finder.findRequiredView(source, R.id.view_push_tips_bottom, "field 'viewPushTipsBottom'");
        target.viewPushTipsBottom = finder.castView(view, R.id.view_push_tips_bottom, "field 'viewPushTipsBottom'");
    }

    /**
     * Clearing the fields drops the activity's references to the views; reading them after this
     * gives null.
     */
    @Override public void unbind(T target) {
        target.flContainer = null;
        target.llRoot = null;
        target.btnReload = null;
        target.viewPushTipsBottom = null;
    }
}
