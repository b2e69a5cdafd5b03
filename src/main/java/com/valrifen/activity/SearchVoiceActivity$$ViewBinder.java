/*
 * Attaches the voice-search screen's prompt text, animation image and microphone icon to the
 * activity and sends microphone taps to clickTab; unbind clears all three fields.
 */
package com.valrifen.activity;

import android.view.View;

import com.valrifen.R;

public class SearchVoiceActivity$$ViewBinder<T extends com.valrifen.activity.SearchVoiceActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    // The microphone icon is both a bound field and the only view that gets a click listener here.
    // The debouncing listener collapses rapid repeat taps into one clickTab call.
    view = finder.findRequiredView(source, R.id.iv_microphone, "field 'ivMicrophone' and method 'clickTab'");
    target.ivMicrophone = finder.castView(view, R.id.iv_microphone, "field 'ivMicrophone'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.clickTab(clickedView);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tv = null;
    target.iv = null;
    target.ivMicrophone = null;
  }
}
