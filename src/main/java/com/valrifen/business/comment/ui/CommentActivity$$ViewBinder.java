/*
 * Wires CommentActivity's six bound fields to their views in the inflated layout, and sends clicks
 * on the commit button and the advice checkbox to target.onClick through a
 * DebouncingOnClickListener. unbind clears the same fields.
 */
package com.valrifen.business.comment.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, so every field here is
    // non-null after bind.
    view = finder.findRequiredView(source, R.id.content, "field 'container'");
    target.container = finder.castView(view, R.id.content, "field 'container'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
    target.btCommit = finder.castView(view, R.id.bt_commit, "field 'btCommit'");
    // Both listeners call the same target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_advice, "field 'cbAdvice' and method 'onClick'");
    target.cbAdvice = finder.castView(view, R.id.cb_advice, "field 'cbAdvice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sc, "field 'sc'");
    target.sc = finder.castView(view, R.id.sc, "field 'sc'");
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.ivBack = null;
    target.btCommit = null;
    target.cbAdvice = null;
    target.sc = null;
    target.errorView = null;
  }
}
