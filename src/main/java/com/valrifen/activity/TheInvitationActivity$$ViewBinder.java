/*
 * Wires TheInvitationActivity's view fields and click handling to a view hierarchy for
 * ButterKnife. bind looks up each required view through the supplied Finder, casts it into the
 * matching target field, and attaches debouncing click listeners that all forward to
 * target.onViewClicked. unbind clears the fields again. The target's onViewClicked tells the
 * clicks apart by view id, so the five ids given listeners here must match the cases it handles.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pingan.bank.kyb_sdk.R;

public class TheInvitationActivity$$ViewBinder<T extends TheInvitationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused holder for the views that also get a click listener, so each of those views is looked
    // up once for both its field and its listener.
    View view;
    // findRequiredView fails when the id is absent, and the quoted description names the field in
    // that failure. castView then checks the view against the field's type.
    target.ivBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, com.pingan.pabrlib.R.id.tv_title, "field 'tvTitle'"), com.pingan.pabrlib.R.id.tv_title, "field 'tvTitle'");
    target.tvRight = (TextView) finder.castView((View) finder.findRequiredView(source, 2131300915, "field 'tvRight'"), 2131300915, "field 'tvRight'");
    target.ivRight = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131297760, "field 'ivRight'"), 2131297760, "field 'ivRight'");
    target.llTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, 2131298293, "field 'llTitle'"), 2131298293, "field 'llTitle'");
    // This id serves both a field and the click handler, so one lookup is shared by the cast below
    // and the listener.
    view = (View) finder.findRequiredView(source, 2131301023, "field 'tvSmsInvitation' and method 'onViewClicked'");
    target.tvSmsInvitation = (TextView) finder.castView(view, 2131301023, "field 'tvSmsInvitation'");
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMoneyVoucher = (TextView) finder.castView((View) finder.findRequiredView(source, 2131300579, "field 'tvMoneyVoucher'"), 2131300579, "field 'tvMoneyVoucher'");
    target.tvMoneyVoucherFriends = (TextView) finder.castView((View) finder.findRequiredView(source, 2131300580, "field 'tvMoneyVoucherFriends'"), 2131300580, "field 'tvMoneyVoucherFriends'");
    target.tvAccumulatedCoupon = (TextView) finder.castView((View) finder.findRequiredView(source, 2131299930, "field 'tvAccumulatedCoupon'"), 2131299930, "field 'tvAccumulatedCoupon'");
    target.tvSuccessfulRegistration = (TextView) finder.castView((View) finder.findRequiredView(source, 2131301085, "field 'tvSuccessfulRegistration'"), 2131301085, "field 'tvSuccessfulRegistration'");
    target.tvSuccessfulOrder = (TextView) finder.castView((View) finder.findRequiredView(source, 2131301084, "field 'tvSuccessfulOrder'"), 2131301084, "field 'tvSuccessfulOrder'");
    // These four views only get listeners and no field, so unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, 2131300591, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, 2131301120, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, 2131300450, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, 2131300758, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Sets every field assigned in bind back to null so the target stops holding the views; the
   * click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.llTitle = null;
    target.tvSmsInvitation = null;
    target.tvMoneyVoucher = null;
    target.tvMoneyVoucherFriends = null;
    target.tvAccumulatedCoupon = null;
    target.tvSuccessfulRegistration = null;
    target.tvSuccessfulOrder = null;
  }
}
