/*
 * Connects a PlanAllFragment to its inflated layout. bind looks up each view by id in the source,
 * casts it into the matching fragment field, and attaches click listeners that forward to the
 * fragment's tabClick or onViewClicked handler. unbind clears the same fields so the fragment no
 * longer holds those views. Each lookup uses findRequiredView, so bind fails if any listed id is
 * absent from the source; the text passed with each id names the field or method for that failure
 * message.
 */
package com.valrifen.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.appbar.AppBarLayout;
import com.calvaria.app.view.CommonRecyclerView;

public class PlanAllFragment$$ViewBinder<T extends PlanAllFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each block replaces it before the next cast or
    // listener, so a listener always attaches to the view just found.
    View view;
    view = finder.findRequiredView(source, 2131296892, "field 'crvProduct'");
    target.crvProduct = finder.castView(view, 2131296892, "field 'crvProduct'");
    view = finder.findRequiredView(source, 2131298687, "field 'rbAllProduct'");
    target.rbAllProduct = finder.castView(view, 2131298687, "field 'rbAllProduct'");
    view = finder.findRequiredView(source, 2131298728, "field 'rbSaleProduct'");
    target.rbSaleProduct = finder.castView(view, 2131298728, "field 'rbSaleProduct'");
    // This view is both stored in rbAll and wired to tabClick, which is why its description names
    // the field and the method.
    view = finder.findRequiredView(source, 2131298685, "field 'rbAll' and method 'tabClick'");
    target.rbAll = finder.castView(view, 2131298685, "field 'rbAll'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
    // tabClick once instead of filtering twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131301188, "field 'tvTotalCount'");
    target.tvTotalCount = finder.castView(view, 2131301188, "field 'tvTotalCount'");
    view = finder.findRequiredView(source, 2131298738, "field 'rbYh' and method 'tabClick'");
    target.rbYh = finder.castView(view, 2131298738, "field 'rbYh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131298724, "field 'rbQh' and method 'tabClick'");
    target.rbQh = finder.castView(view, 2131298724, "field 'rbQh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131298736, "field 'rbWh' and method 'tabClick'");
    target.rbWh = finder.castView(view, 2131298736, "field 'rbWh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131298083, "field 'llFilter'");
    target.llFilter = finder.castView(view, 2131298083, "field 'llFilter'");
    view = finder.findRequiredView(source, 2131296397, "field 'appbar'");
    target.appbar = finder.castView(view, 2131296397, "field 'appbar'");
    view = finder.findRequiredView(source, 2131298793, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, 2131298793, "field 'radioGroup'");
    view = finder.findRequiredView(source, 2131298708, "field 'radioFilter'");
    target.radioFilter = finder.castView(view, 2131298708, "field 'radioFilter'");
    view = finder.findRequiredView(source, 2131298906, "field 'RlTotalAndFiltrate'");
    target.RlTotalAndFiltrate = finder.castView(view, 2131298906, "field 'RlTotalAndFiltrate'");
    // These three views are bound only for their click handler. No field keeps them, so unbind has
    // nothing to clear for them and their listeners stay on the views.
    view = finder.findRequiredView(source, 2131300927, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131300535, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131300746, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id reaches tabClick without a field; the handler in PlanAllFragment tells it apart by
    // view id.
    view = finder.findRequiredView(source, 2131297188, "method 'tabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the thirteen fields set in bind and removes no listeners. Afterwards
   * PlanAllFragment.showProducts returns early, because tvTotalCount is null.
   */
  @Override
  public void unbind(T target) {
    target.crvProduct = null;
    target.rbAllProduct = null;
    target.rbSaleProduct = null;
    target.rbAll = null;
    target.tvTotalCount = null;
    target.rbYh = null;
    target.rbQh = null;
    target.rbWh = null;
    target.llFilter = null;
    target.appbar = null;
    target.radioGroup = null;
    target.radioFilter = null;
    target.RlTotalAndFiltrate = null;
  }
}
