/*
 * Binds the three annotated views of CommentDetailActivity by id through ButterKnife's Finder;
 * findRequiredView reports a missing view using the quoted field name, and castView checks the
 * view's type before the assignment.
 */
package com.valrifen.business.comment.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.rs.permission.R;

public class CommentDetailActivity$$ViewBinder<T extends CommentDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T t, Object source) {
        t.container = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'container'"), R.id.content, "field 'container'");
        t.ivBack = (ImageView) finder.castView((View) finder.findRequiredView(source, com.pingan.bank.kyb_sdk.R.id.iv_back, "field 'ivBack'"), com.pingan.bank.kyb_sdk.R.id.iv_back, "field 'ivBack'");
        t.errorView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.error_view, "field 'errorView'"), R.id.error_view, "field 'errorView'");
    }

    /**
     * Nulls each bound field so the activity stops holding references to its views after
     * unbinding.
     */
    @Override
    public void unbind(T t) {
        t.container = null;
        t.ivBack = null;
        t.errorView = null;
    }
}
