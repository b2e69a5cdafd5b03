/*
 * Connects the five help-topic text views of a PersonalHelpActivity to its clickTab handler. Each
 * view is looked up with findRequiredView, which fails with the given description if the id is
 * absent from the layout. Each view then gets a DebouncingOnClickListener that forwards the
 * clicked view to target.clickTab. No views are stored on the target.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.xyyreport.R;

public class PersonalHelpActivity$$ViewBinder<T extends PersonalHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is needed only until its listener is
    // attached.
    View view;
    view = finder.findRequiredView(source, R.id.tv_account, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qualification, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_aftermarket, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_otherproblem, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
  }

  /**
   * Left empty because bind assigns no fields on the target, so there are no references to clear.
   */
  @Override
  public void unbind(T target) {
  }
}
