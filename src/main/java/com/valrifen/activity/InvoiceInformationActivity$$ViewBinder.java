/*
 * Connects InvoiceInformationActivity's thirteen view fields to views found by id in the source,
 * and wires one click handler. Each field is looked up as a required view and cast to its declared
 * type. The view for mTvTitleClass is both stored in its field and given a listener that forwards
 * clicks to the activity's onClick. unbind later sets all thirteen fields to null.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pingan.bank.kyb_sdk.R;

public class InvoiceInformationActivity$$ViewBinder<T extends com.valrifen.activity.InvoiceInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // view is reused so that a single lookup serves both the mTvTitleClass field and its click
    // listener.
    View view;
    // Ids here come from two different R classes; every lookup must succeed, because ButterKnife's
    // findRequiredView throws when the id is absent from the inflated layout.
    target.mIvBack = finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'"), R.id.iv_back, "field 'mIvBack'");
    target.mTvTitle = finder.castView((View) finder.findRequiredView(source, com.pingan.pabrlib.R.id.tv_title, "field 'mTvTitle'"), com.pingan.pabrlib.R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView((View) finder.findRequiredView(source, 2131300915, "field 'mTvRight'"), 2131300915, "field 'mTvRight'");
    target.mIvRight = finder.castView((View) finder.findRequiredView(source, 2131297760, "field 'mIvRight'"), 2131297760, "field 'mIvRight'");
    target.mLlTitle = finder.castView((View) finder.findRequiredView(source, 2131298293, "field 'mLlTitle'"), 2131298293, "field 'mLlTitle'");
    view = finder.findRequiredView(source, 2131301161, "field 'mTvTitleClass' and method 'onClick'");
    target.mTvTitleClass = finder.castView(view, 2131301161, "field 'mTvTitleClass'");
    // ButterKnife's debouncing listener ignores further clicks until the previous one has been
    // handled on the main thread, and passes each accepted click to target.onClick with the
    // clicked view, which the activity then switches on by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvZzsTitle = finder.castView((View) finder.findRequiredView(source, 2131301249, "field 'mTvZzsTitle'"), 2131301249, "field 'mTvZzsTitle'");
    target.mTvZzsText = finder.castView((View) finder.findRequiredView(source, 2131301248, "field 'mTvZzsText'"), 2131301248, "field 'mTvZzsText'");
    target.mTvFpTitle = finder.castView((View) finder.findRequiredView(source, 2131300346, "field 'mTvFpTitle'"), 2131300346, "field 'mTvFpTitle'");
    target.mTvFpGs = finder.castView((View) finder.findRequiredView(source, 2131300343, "field 'mTvFpGs'"), 2131300343, "field 'mTvFpGs'");
    target.mTvFpYdmc = finder.castView((View) finder.findRequiredView(source, 2131300347, "field 'mTvFpYdmc'"), 2131300347, "field 'mTvFpYdmc'");
    target.mTvFpNsrsbh = finder.castView((View) finder.findRequiredView(source, 2131300345, "field 'mTvFpNsrsbh'"), 2131300345, "field 'mTvFpNsrsbh'");
    target.mTvFpMemo = finder.castView((View) finder.findRequiredView(source, 2131300344, "field 'mTvFpMemo'"), 2131300344, "field 'mTvFpMemo'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, all of the activity's view fields are null, so any code that runs later
    // must check them before use.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvRight = null;
    target.mLlTitle = null;
    target.mTvTitleClass = null;
    target.mTvZzsTitle = null;
    target.mTvZzsText = null;
    target.mTvFpTitle = null;
    target.mTvFpGs = null;
    target.mTvFpYdmc = null;
    target.mTvFpNsrsbh = null;
    target.mTvFpMemo = null;
  }
}
