/*
 * Binds MsgSettingActivity's checkbox and button fields and routes clicks on the button and on a
 * second view to clickTab. It uses debouncing listeners that ignore taps arriving in quick
 * succession.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MsgSettingActivity$$ViewBinder<T extends MsgSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.cbSetting = finder.castView((View) finder.findRequiredView(source, 2131296640, "field 'cbSetting'"), 2131296640, "field 'cbSetting'");
    // One lookup serves two purposes: the button view is stored in a field and also gets a click
    // listener.
    view = finder.findRequiredView(source, 2131296490, "field 'btn' and method 'clickTab'");
    target.btn = finder.castView(view, 2131296490, "field 'btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    // This view only gets a listener; it is not kept in any field.
    view = finder.findRequiredView(source, 2131298141, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.cbSetting = null;
    target.btn = null;
  }
}
