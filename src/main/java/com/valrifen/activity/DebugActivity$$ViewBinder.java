/*
 * Connects DebugActivity's layout to its fields and click handler through ButterKnife. bind looks
 * up each view by resource id in the source and casts it into the matching field of the target.
 * For clickable views it also installs a DebouncingOnClickListener that forwards to the single
 * target.onClick, which then switches on the view id. unbind clears the same fields again, so bind
 * must run before any field is used.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DebugActivity$$ViewBinder<T extends DebugActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with its description text if the id is absent from the source, so
   * a layout missing any of these views stops binding at that point. The description names the
   * field and method so that such a failure is readable.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131299996, "field 'tvApi'");
    target.tvApi = finder.castView(view, 2131299996, "field 'tvApi'");
    view = finder.findRequiredView(source, 2131296614, "field 'cbApi' and method 'onClick'");
    target.cbApi = finder.castView(view, 2131296614, "field 'cbApi'");
    // The debouncing listener ignores clicks that arrive before the main thread has come back
    // around after the previous one, so a burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131297999, "field 'llApi' and method 'onClick'");
    target.llApi = finder.castView(view, 2131297999, "field 'llApi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131300226, "field 'tvCrash'");
    target.tvCrash = finder.castView(view, 2131300226, "field 'tvCrash'");
    view = finder.findRequiredView(source, 2131296622, "field 'cbCrash' and method 'onClick'");
    target.cbCrash = finder.castView(view, 2131296622, "field 'cbCrash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131298051, "field 'llCrash' and method 'onClick'");
    target.llCrash = finder.castView(view, 2131298051, "field 'llCrash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131300266, "field 'tvDevice'");
    target.tvDevice = finder.castView(view, 2131300266, "field 'tvDevice'");
    view = finder.findRequiredView(source, 2131298065, "field 'llDevice' and method 'onClick'");
    target.llDevice = finder.castView(view, 2131298065, "field 'llDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131298248, "field 'llSetX5Inspect' and method 'onClick'");
    target.llSetX5Inspect = finder.castView(view, 2131298248, "field 'llSetX5Inspect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two QT labels and the route input are only stored here with no listener; the activity
    // fills or reads them itself.
    view = finder.findRequiredView(source, 2131300361, "field 'tvQtDeviceId'");
    target.tvQtDeviceId = finder.castView(view, 2131300361, "field 'tvQtDeviceId'");
    view = finder.findRequiredView(source, 2131300362, "field 'tvQtSession'");
    target.tvQtSession = finder.castView(view, 2131300362, "field 'tvQtSession'");
    // The switch gets no listener here; DebugActivity attaches its checked-change listener in
    // initData after restoring the saved state.
    view = finder.findRequiredView(source, 2131299230, "field 'smQtAllTrackSwitch'");
    target.smQtAllTrackSwitch = finder.castView(view, 2131299230, "field 'smQtAllTrackSwitch'");
    view = finder.findRequiredView(source, 2131296503, "field 'btnTrack' and method 'onClick'");
    target.btnTrack = finder.castView(view, 2131296503, "field 'btnTrack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131297113, "field 'etRoute'");
    target.etRoute = finder.castView(view, 2131297113, "field 'etRoute'");
    view = finder.findRequiredView(source, 2131296547, "field 'btnRouteJump' and method 'onClick'");
    target.btnRouteJump = finder.castView(view, 2131296547, "field 'btnRouteJump'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views are only wired to onClick and never assigned to a field, which is why unbind
    // has nothing to clear for them. onClick tells them apart by their numeric ids.
    view = finder.findRequiredView(source, 2131298000, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131298086, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls each field that bind assigned, dropping the activity's view references; the click
   * listeners remain set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvApi = null;
    target.cbApi = null;
    target.llApi = null;
    target.tvCrash = null;
    target.cbCrash = null;
    target.llCrash = null;
    target.tvDevice = null;
    target.llDevice = null;
    target.llSetX5Inspect = null;
    target.tvQtDeviceId = null;
    target.tvQtSession = null;
    target.smQtAllTrackSwitch = null;
    target.btnTrack = null;
    target.etRoute = null;
    target.btnRouteJump = null;
  }
}
