/*
 * Binds the product detail activity's views and click handlers through ButterKnife's ViewBinder
 * contract. bind looks up each required view in source by id, casts it into the matching field on
 * target, and attaches a DebouncingOnClickListener that forwards to target.clickTab for
 * titleLeftB, tvMenuB, rl_share and rl_kefu. unbind nulls the same sixteen fields so the activity
 * drops its view references. bind has to run after the layout is in place, because every lookup
 * here is required and none is optional.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

public class ProductDetailActivity$$ViewBinder<T extends com.valrifen.activity.ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so ButterKnife's error for a
    // missing view says what needed it; the same view variable is then reused to attach the
    // listener.
    view = finder.findRequiredView(source, R.id.titleLeftB, "field 'titleLeftB' and method 'clickTab'");
    target.titleLeftB = finder.castView(view, R.id.titleLeftB, "field 'titleLeftB'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so clickTab is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    // psTab gets no listener here; the activity wires its tab selection itself in initData.
    view = finder.findRequiredView(source, R.id.psTab, "field 'psTab'");
    target.psTab = finder.castView(view, R.id.psTab, "field 'psTab'");
    view = finder.findRequiredView(source, R.id.tvMenuB, "field 'tvMenuB' and method 'clickTab'");
    target.tvMenuB = finder.castView(view, R.id.tvMenuB, "field 'tvMenuB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llTitle, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.llTitle, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.vpClient, "field 'vpClient'");
    target.vpClient = finder.castView(view, R.id.vpClient, "field 'vpClient'");
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'llDetail'");
    target.llDetail = finder.castView(view, R.id.ll_detail, "field 'llDetail'");
    // The no-result ViewStub is bound as a stub; the activity inflates it later by making it
    // visible when a load fails.
    view = finder.findRequiredView(source, R.id.vs_no_result, "field 'vsNoResult'");
    target.vsNoResult = finder.castView(view, R.id.vs_no_result, "field 'vsNoResult'");
    view = finder.findRequiredView(source, R.id.llContent, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.llContent, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.cl_top_tips, "field 'clTopTips'");
    target.clTopTips = finder.castView(view, R.id.cl_top_tips, "field 'clTopTips'");
    view = finder.findRequiredView(source, R.id.tv_top_tips_title, "field 'tvTopTipsTitle'");
    target.tvTopTipsTitle = finder.castView(view, R.id.tv_top_tips_title, "field 'tvTopTipsTitle'");
    view = finder.findRequiredView(source, R.id.tv_top_tips_title1, "field 'tvTopTipsTitle1'");
    target.tvTopTipsTitle1 = finder.castView(view, R.id.tv_top_tips_title1, "field 'tvTopTipsTitle1'");
    view = finder.findRequiredView(source, R.id.tv_tip_countdown_h, "field 'tvTipCountdownH'");
    target.tvTipCountdownH = finder.castView(view, R.id.tv_tip_countdown_h, "field 'tvTipCountdownH'");
    view = finder.findRequiredView(source, R.id.tv_tip_countdown_m, "field 'tvTipCountdownM'");
    target.tvTipCountdownM = finder.castView(view, R.id.tv_tip_countdown_m, "field 'tvTipCountdownM'");
    view = finder.findRequiredView(source, R.id.tv_tip_countdown_s, "field 'tvTipCountdownS'");
    target.tvTipCountdownS = finder.castView(view, R.id.tv_tip_countdown_s, "field 'tvTipCountdownS'");
    view = finder.findRequiredView(source, R.id.rl_detail_more, "field 'rlDetailMore'");
    target.rlDetailMore = finder.castView(view, R.id.rl_detail_more, "field 'rlDetailMore'");
    view = finder.findRequiredView(source, R.id.ll_suixinpin, "field 'llSuixinpin'");
    target.llSuixinpin = finder.castView(view, R.id.ll_suixinpin, "field 'llSuixinpin'");
    // rl_share and rl_kefu have no fields and are looked up only to attach the click forwarder, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_share, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_kefu, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
  }

  /**
   * Only the fields set in bind are cleared; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.titleLeftB = null;
    target.psTab = null;
    target.tvMenuB = null;
    target.llTitle = null;
    target.vpClient = null;
    target.llDetail = null;
    target.vsNoResult = null;
    target.llContent = null;
    target.clTopTips = null;
    target.tvTopTipsTitle = null;
    target.tvTopTipsTitle1 = null;
    target.tvTipCountdownH = null;
    target.tvTipCountdownM = null;
    target.tvTipCountdownS = null;
    target.rlDetailMore = null;
    target.llSuixinpin = null;
  }
}
