/*
 * Wires the notification settings screen to its layout: bind finds the required checkbox and tab
 * views in source, stores the checkbox on the target and sends debounced tab clicks to clickTab.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

public class SetNotificationActivity$$ViewBinder<T extends com.valrifen.activity.SetNotificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.cbSetting = finder.castView((CheckBox) finder.findRequiredView(source, R.id.cb_setting, "field 'cbSetting'"), R.id.cb_setting, "field 'cbSetting'");
    view = (View) finder.findRequiredView(source, R.id.tab, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.clickTab(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the checkbox field is cleared; the tab's click listener is left on its view.
    target.cbSetting = null;
  }
}
