/*
 * Binds each view field of a BrandFragment to its layout view by id and sends clicks on seven
 * views to the fragment's clickTab. bind looks up each view with findRequiredView, casts it to the
 * field's declared type with castView, and gives clickable views a DebouncingOnClickListener that
 * passes the clicked view on. The string given with each lookup names the field or method, for the
 * error raised when a required view is missing. unbind sets the eighteen view fields back to null.
 */
package com.valrifen.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrifen.R;

/**
 * T lets the binder write straight into the package-visible fields of BrandFragment or a subclass,
 * so this binder must stay in the same package.
 */
public class BrandFragment$$ViewBinder<T extends com.valrifen.home.BrandFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for each view that needs both a field and a listener, so the listener
    // is set on the same instance that is stored in the field.
    View view;
    view = finder.findRequiredView(source, R.id.rb_comprehensive_ranking, "field 'rbComprehensiveRanking' and method 'clickTab'");
    target.rbComprehensiveRanking = finder.castView(view, R.id.rb_comprehensive_ranking, "field 'rbComprehensiveRanking'");
    // The debouncing listener filters out rapid repeat taps before the view reaches clickTab,
    // which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    // Views bound only as fields are looked up and cast in one expression, because no listener
    // needs the View reference.
    target.brandRg01 = finder.castView(finder.findRequiredView(source, 2131296475, "field 'brandRg01'"), 2131296475, "field 'brandRg01'");
    view = finder.findRequiredView(source, R.id.tvShop, "field 'tvShop' and method 'clickTab'");
    target.tvShop = finder.castView(view, R.id.tvShop, "field 'tvShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    target.appbar = finder.castView(finder.findRequiredView(source, 2131296397, "field 'appbar'"), 2131296397, "field 'appbar'");
    target.rvList = finder.castView(finder.findRequiredView(source, 2131296916, "field 'rvList'"), 2131296916, "field 'rvList'");
    target.lySearch = finder.castView(finder.findRequiredView(source, 2131298352, "field 'lySearch'"), 2131298352, "field 'lySearch'");
    target.mIvFastScrollBrand = finder.castView(finder.findRequiredView(source, 2131297622, "field 'mIvFastScrollBrand'"), 2131297622, "field 'mIvFastScrollBrand'");
    // The binding goes by id, so field mRbPromotion is filled from rb_text even though the names
    // differ.
    view = finder.findRequiredView(source, R.id.rb_text, "field 'mRbPromotion' and method 'clickTab'");
    target.mRbPromotion = finder.castView(view, R.id.rb_text, "field 'mRbPromotion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    target.mBrandCtl = finder.castView(finder.findRequiredView(source, 2131296473, "field 'mBrandCtl'"), 2131296473, "field 'mBrandCtl'");
    view = finder.findRequiredView(source, R.id.adSuspension, "field 'adSuspension' and method 'clickTab'");
    target.adSuspension = finder.castView(view, R.id.adSuspension, "field 'adSuspension'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    target.rv_level2 = finder.castView(finder.findRequiredView(source, 2131299051, "field 'rv_level2'"), 2131299051, "field 'rv_level2'");
    view = finder.findRequiredView(source, R.id.imageButton_category_level1_show_all, "field 'imageButton_category_level1_show_all' and method 'clickTab'");
    target.imageButton_category_level1_show_all = finder.castView(view, R.id.imageButton_category_level1_show_all, "field 'imageButton_category_level1_show_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    target.layout_load_error = finder.castView(finder.findRequiredView(source, 2131297884, "field 'layout_load_error'"), 2131297884, "field 'layout_load_error'");
    target.layout_content_show = finder.castView(finder.findRequiredView(source, 2131298042, "field 'layout_content_show'"), 2131298042, "field 'layout_content_show'");
    target.iv_tablayout_masking = finder.castView(finder.findRequiredView(source, 2131297821, "field 'iv_tablayout_masking'"), 2131297821, "field 'iv_tablayout_masking'");
    target.ll_condition = finder.castView(finder.findRequiredView(source, 2131298037, "field 'll_condition'"), 2131298037, "field 'll_condition'");
    target.ctl = finder.castView(finder.findRequiredView(source, 2131296903, "field 'ctl'"), 2131296903, "field 'ctl'");
    view = finder.findRequiredView(source, R.id.rb_spec, "field 'rbSpec' and method 'clickTab'");
    target.rbSpec = finder.castView(view, R.id.rb_spec, "field 'rbSpec'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    // tv_retry gets a click handler but no field, so it is looked up only to set the listener and
    // unbind does not touch it.
    view = finder.findRequiredView(source, R.id.tv_retry, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // BrandFragment.onDestroyView calls this through ButterKnife.unbind; once the fields are null,
    // the fragment's null checks on rvList, ctl, appbar and the others can tell that the view is
    // gone.
    target.rbComprehensiveRanking = null;
    target.brandRg01 = null;
    target.tvShop = null;
    target.appbar = null;
    target.rvList = null;
    target.lySearch = null;
    target.mIvFastScrollBrand = null;
    target.mRbPromotion = null;
    target.mBrandCtl = null;
    target.adSuspension = null;
    target.rv_level2 = null;
    target.imageButton_category_level1_show_all = null;
    target.layout_load_error = null;
    target.layout_content_show = null;
    target.iv_tablayout_masking = null;
    target.ll_condition = null;
    target.ctl = null;
    target.rbSpec = null;
  }
}
