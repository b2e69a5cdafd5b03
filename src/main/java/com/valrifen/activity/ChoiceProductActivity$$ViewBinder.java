/*
 * Connects the eight view fields of a ChoiceProductActivity to views found in a source by resource
 * id, and clears them again. bind looks up each view with findRequiredView and casts it into the
 * matching target field. On the refund button it also installs a click listener that forwards to
 * the target's onClick. unbind nulls the same eight fields so the activity stops holding those
 * views.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChoiceProductActivity$$ViewBinder<T extends ChoiceProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One View variable is reused for each lookup, and every lookup is required, so a view missing
    // from the layout stops binding rather than leaving a field null.
    view = finder.findRequiredView(source, 2131299061, "field 'rvProduct'");
    target.rvProduct = finder.castView(view, 2131299061, "field 'rvProduct'");
    view = finder.findRequiredView(source, 2131296613, "field 'cbAll'");
    target.cbAll = finder.castView(view, 2131296613, "field 'cbAll'");
    view = finder.findRequiredView(source, 2131300625, "field 'tvNum'");
    target.tvNum = finder.castView(view, 2131300625, "field 'tvNum'");
    // The description names both the field and onClick because this single lookup feeds the field
    // assignment and the listener below.
    view = finder.findRequiredView(source, 2131296542, "field 'btnRefund' and method 'onClick'");
    target.btnRefund = finder.castView(view, 2131296542, "field 'btnRefund'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on the refund
    // button reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131300124, "field 'tvChannel'");
    target.tvChannel = finder.castView(view, 2131300124, "field 'tvChannel'");
    view = finder.findRequiredView(source, 2131296778, "field 'clRefundFreight'");
    target.clRefundFreight = finder.castView(view, 2131296778, "field 'clRefundFreight'");
    view = finder.findRequiredView(source, 2131300872, "field 'tvRefundFreightPrice'");
    target.tvRefundFreightPrice = finder.castView(view, 2131300872, "field 'tvRefundFreightPrice'");
    view = finder.findRequiredView(source, 2131296637, "field 'cbRefundFreight'");
    target.cbRefundFreight = finder.castView(view, 2131296637, "field 'cbRefundFreight'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the click listener set in bind stays attached to the
    // view.
    target.rvProduct = null;
    target.cbAll = null;
    target.tvNum = null;
    target.btnRefund = null;
    target.tvChannel = null;
    target.clRefundFreight = null;
    target.tvRefundFreightPrice = null;
    target.cbRefundFreight = null;
  }
}
