/*
 * Wires the set-password screen to its layout: bind looks up thirteen required views in source,
 * stores each on the matching target field and sends debounced clicks on the submit button to
 * clickTab. unbind sets the same thirteen fields back to null, so the target can use these fields
 * only between bind and unbind.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

public class SetPasswordActivity$$ViewBinder<T extends com.valrifen.activity.SetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup goes the same way: findRequiredView finds the view by id in source and fails
    // with the description string if it is absent, then castView checks it against the field's
    // declared type.
    target.newPasswordIv03 = finder.castView((ImageView) finder.findRequiredView(source, R.id.new_password_iv03, "field 'newPasswordIv03'"), R.id.new_password_iv03, "field 'newPasswordIv03'");
    target.textView3 = finder.castView((TextView) finder.findRequiredView(source, R.id.textView3, "field 'textView3'"), R.id.textView3, "field 'textView3'");
    target.newPasswordEt03 = finder.castView((EditText) finder.findRequiredView(source, R.id.new_password_et03, "field 'newPasswordEt03'"), R.id.new_password_et03, "field 'newPasswordEt03'");
    target.newPasswordRl03 = finder.castView((RelativeLayout) finder.findRequiredView(source, R.id.new_password_rl03, "field 'newPasswordRl03'"), R.id.new_password_rl03, "field 'newPasswordRl03'");
    target.newPasswordIv = finder.castView((ImageView) finder.findRequiredView(source, R.id.new_password_iv, "field 'newPasswordIv'"), R.id.new_password_iv, "field 'newPasswordIv'");
    target.textView1 = finder.castView((TextView) finder.findRequiredView(source, R.id.textView1, "field 'textView1'"), R.id.textView1, "field 'textView1'");
    target.newPasswordEt01 = finder.castView((EditText) finder.findRequiredView(source, R.id.new_password_et01, "field 'newPasswordEt01'"), R.id.new_password_et01, "field 'newPasswordEt01'");
    target.newPasswordRl01 = finder.castView((RelativeLayout) finder.findRequiredView(source, R.id.new_password_rl01, "field 'newPasswordRl01'"), R.id.new_password_rl01, "field 'newPasswordRl01'");
    target.newPasswordIv02 = finder.castView((ImageView) finder.findRequiredView(source, R.id.new_password_iv02, "field 'newPasswordIv02'"), R.id.new_password_iv02, "field 'newPasswordIv02'");
    target.textView2 = finder.castView((TextView) finder.findRequiredView(source, R.id.textView2, "field 'textView2'"), R.id.textView2, "field 'textView2'");
    target.newPasswordEt02 = finder.castView((EditText) finder.findRequiredView(source, R.id.new_password_et02, "field 'newPasswordEt02'"), R.id.new_password_et02, "field 'newPasswordEt02'");
    target.newPasswordRl02 = finder.castView((RelativeLayout) finder.findRequiredView(source, R.id.new_password_rl02, "field 'newPasswordRl02'"), R.id.new_password_rl02, "field 'newPasswordRl02'");
    // A single lookup serves both the button field and its click handler, so the description names
    // both.
    view = (View) finder.findRequiredView(source, R.id.new_password_btn, "field 'newPasswordBtn' and method 'clickTab'");
    target.newPasswordBtn = finder.castView(view, R.id.new_password_btn, "field 'newPasswordBtn'");
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has run the re-enable it posts after a click, so a quick double tap gives one clickTab call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.clickTab(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls every field set in bind, so the activity keeps no view references; the button's click
    // listener is not removed.
    target.newPasswordIv03 = null;
    target.textView3 = null;
    target.newPasswordEt03 = null;
    target.newPasswordRl03 = null;
    target.newPasswordIv = null;
    target.textView1 = null;
    target.newPasswordEt01 = null;
    target.newPasswordRl01 = null;
    target.newPasswordIv02 = null;
    target.textView2 = null;
    target.newPasswordEt02 = null;
    target.newPasswordRl02 = null;
    target.newPasswordBtn = null;
  }
}
