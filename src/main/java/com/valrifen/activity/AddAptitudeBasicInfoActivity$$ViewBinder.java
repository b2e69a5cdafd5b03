/*
 * Connects an AddAptitudeBasicInfoActivity instance to its inflated views. bind looks up each
 * required view by id and casts it into the matching field of the target. For five of the views it
 * also installs a click listener that forwards to the single target.onViewClicked handler, which
 * switches on the clicked view's id. unbind drops the field references that bind set.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pingan.bank.kyb_sdk.R;

public class AddAptitudeBasicInfoActivity$$ViewBinder<T extends com.valrifen.activity.AddAptitudeBasicInfoActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131298296, "field 'llTopTips'");
    target.llTopTips = finder.castView(view, 2131298296, "field 'llTopTips'");
    view = finder.findRequiredView(source, 2131298106, "field 'llInvoiceInfoContainer'");
    target.llInvoiceInfoContainer = finder.castView(view, 2131298106, "field 'llInvoiceInfoContainer'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, 2131297120, "field 'etType' and method 'onViewClicked'");
    target.etType = finder.castView(view, 2131297120, "field 'etType'");
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // finishes the current pass, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297092, "field 'etInvoiceType' and method 'onViewClicked'");
    target.etInvoiceType = finder.castView(view, 2131297092, "field 'etInvoiceType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress' and method 'onViewClicked'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297082, "field 'etDetailAddress'");
    target.etDetailAddress = finder.castView(view, 2131297082, "field 'etDetailAddress'");
    view = finder.findRequiredView(source, 2131296554, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, 2131296554, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view has no field on the target; it is looked up only to attach click forwarding.
    view = finder.findRequiredView(source, 2131297845, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.llTopTips = null;
    target.llInvoiceInfoContainer = null;
    target.etName = null;
    target.etType = null;
    target.etInvoiceType = null;
    target.etAddress = null;
    target.etDetailAddress = null;
    target.btnSubmit = null;
  }
}
