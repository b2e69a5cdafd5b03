/*
 * Binds an activity's fields to views looked up by id and sends taps on some of those views to the
 * activity's clickTab handler. bind goes through the fields one by one. For each field it requires
 * the view, casts it to the field's type and stores it on the target. For the clickable views it
 * also attaches a debouncing listener that passes the tapped view on. unbind clears each field
 * that bind set, so the fields are usable only between the two calls.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T may be the activity or a subclass of it. Only fields and the clickTab method declared on the
 * activity are touched, so renaming or retyping any of them has to be mirrored here.
 */
public class SearchSkuGrossActivity$$ViewBinder<T extends com.valrifen.activity.SearchSkuGrossActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when the view is missing from source, and
   * castView fails with it when the view has another type. Every binding therefore needs the view
   * to exist in the layout in use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each clickable binding so the same looked-up instance receives both the field
    // assignment and the click listener.
    View view;
    // The description names both the field and the method because this one lookup serves both. In
    // clickTab, a tap here hides loading and finishes the screen.
    view = finder.findRequiredView(source, 2131298412, "field 'titleLeft' and method 'clickTab'");
    target.titleLeft = finder.castView(view, 2131298412, "field 'titleLeft'");
    // The debouncing listener drops further clicks until the main thread re-enables it, so a quick
    // double tap reaches clickTab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is captured as final, so the listener always calls clickTab on the bound
        // instance. clickTab tells the views apart by their id.
        target.clickTab(v);
      }
    });
    // Views without a click handler are looked up and cast in one expression, because no listener
    // has to be attached to them.
    target.titleEt = finder.castView(finder.findRequiredView(source, 2131298407, "field 'titleEt'"), 2131298407, "field 'titleEt'");
    target.relSearch = finder.castView(finder.findRequiredView(source, 2131297952, "field 'relSearch'"), 2131297952, "field 'relSearch'");
    // In clickTab, this button searches with the typed text, or with a non-default hint when the
    // box is empty.
    view = finder.findRequiredView(source, 2131298414, "field 'titleRightBtn' and method 'clickTab'");
    target.titleRightBtn = finder.castView(view, 2131298414, "field 'titleRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    // The product list that goodsAdapter is attached to in setupViews. A missing view here fails
    // before any adapter setup runs.
    target.searchProductListView = finder.castView(finder.findRequiredView(source, 2131298168, "field 'searchProductListView'"), 2131298168, "field 'searchProductListView'");
    target.tagHistory = finder.castView(finder.findRequiredView(source, 2131298337, "field 'tagHistory'"), 2131298337, "field 'tagHistory'");
    target.tagRecommend = finder.castView(finder.findRequiredView(source, 2131298338, "field 'tagRecommend'"), 2131298338, "field 'tagRecommend'");
    target.llTag = finder.castView(finder.findRequiredView(source, 2131297534, "field 'llTag'"), 2131297534, "field 'llTag'");
    target.llHistory = finder.castView(finder.findRequiredView(source, 2131297399, "field 'llHistory'"), 2131297399, "field 'llHistory'");
    // In clickTab, tapping this clears the search history on the server.
    view = finder.findRequiredView(source, 2131298839, "field 'tv_history' and method 'clickTab'");
    target.tv_history = finder.castView(view, 2131298839, "field 'tv_history'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    target.msvTag = finder.castView(finder.findRequiredView(source, 2131297660, "field 'msvTag'"), 2131297660, "field 'msvTag'");
    // In clickTab, this clear icon empties the box, reloads the hot and history tags and hides the
    // cart.
    view = finder.findRequiredView(source, 2131297068, "field 'ivClear' and method 'clickTab'");
    target.ivClear = finder.castView(view, 2131297068, "field 'ivClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    target.ivCart = finder.castView(finder.findRequiredView(source, 2131297062, "field 'ivCart'"), 2131297062, "field 'ivCart'");
    target.tvNum = finder.castView(finder.findRequiredView(source, 2131298964, "field 'tvNum'"), 2131298964, "field 'tvNum'");
    target.rlCart = finder.castView(finder.findRequiredView(source, 2131297984, "field 'rlCart'"), 2131297984, "field 'rlCart'");
    target.mIvFastScrollSearch = finder.castView(finder.findRequiredView(source, 2131297116, "field 'mIvFastScrollSearch'"), 2131297116, "field 'mIvFastScrollSearch'");
    // Opens the category pop in clickTab. The category search runs when that pop is dismissed.
    view = finder.findRequiredView(source, 2131297874, "field 'mRbAllCategory' and method 'clickTab'");
    target.mRbAllCategory = finder.castView(view, 2131297874, "field 'mRbAllCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    // Opens the filter pop in clickTab. Its active state is recomputed by message 20 of the
    // activity's handler.
    view = finder.findRequiredView(source, 2131299197, "field 'mTvShop' and method 'clickTab'");
    target.mTvShop = finder.castView(view, 2131299197, "field 'mTvShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    target.mBrandRg01 = finder.castView(finder.findRequiredView(source, 2131296443, "field 'mBrandRg01'"), 2131296443, "field 'mBrandRg01'");
    target.mBrandRg02 = finder.castView(finder.findRequiredView(source, 2131296444, "field 'mBrandRg02'"), 2131296444, "field 'mBrandRg02'");
    // Opens the manufacturer pop in clickTab, passing the current filters to it.
    view = finder.findRequiredView(source, 2131298915, "field 'mTvManufacturer' and method 'clickTab'");
    target.mTvManufacturer = finder.castView(view, 2131298915, "field 'mTvManufacturer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    // The stock and promotion toggles below each flip a filter flag and search again.
    view = finder.findRequiredView(source, 2131297876, "field 'mRbAvailable' and method 'clickTab'");
    target.mRbAvailable = finder.castView(view, 2131297876, "field 'mRbAvailable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, 2131297902, "field 'mRbPromotion' and method 'clickTab'");
    target.mRbPromotion = finder.castView(view, 2131297902, "field 'mRbPromotion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    // This view gets a listener even though setupViews hides it. Its id has no case in clickTab's
    // switch, so a tap falls through to default.
    view = finder.findRequiredView(source, 2131296440, "field 'mBrandBrowse' and method 'clickTab'");
    target.mBrandBrowse = finder.castView(view, 2131296440, "field 'mBrandBrowse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    target.llFilter = finder.castView(finder.findRequiredView(source, 2131297391, "field 'llFilter'"), 2131297391, "field 'llFilter'");
    target.appbar = finder.castView(finder.findRequiredView(source, 2131296393, "field 'appbar'"), 2131296393, "field 'appbar'");
    target.rl_root = finder.castView(finder.findRequiredView(source, 2131298035, "field 'rl_root'"), 2131298035, "field 'rl_root'");
    target.tagcontainerLayout1 = finder.castView(finder.findRequiredView(source, 2131298346, "field 'tagcontainerLayout1'"), 2131298346, "field 'tagcontainerLayout1'");
    // Starts the more-history screen for request code 3000 from clickTab.
    view = finder.findRequiredView(source, 2131298036, "field 'rlSeeMoreHistory' and method 'clickTab'");
    target.rlSeeMoreHistory = finder.castView(view, 2131298036, "field 'rlSeeMoreHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    // Cast directly instead of through castView because the field's type is View itself, so no
    // narrowing is needed.
    target.view_line = (View) finder.findRequiredView(source, 2131299427, "field 'view_line'");
    // Resets sorting, category and filters to their defaults in clickTab, then searches.
    view = finder.findRequiredView(source, 2131298725, "field 'mTvDefault' and method 'clickTab'");
    target.mTvDefault = finder.castView(view, 2131298725, "field 'mTvDefault'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    // The sales, new, self-support and price views that follow each change sort or filter state
    // before clickTab runs a search.
    view = finder.findRequiredView(source, 2131297907, "field 'mRbSales' and method 'clickTab'");
    target.mRbSales = finder.castView(view, 2131297907, "field 'mRbSales'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, 2131297898, "field 'mRbNew' and method 'clickTab'");
    target.mRbNew = finder.castView(view, 2131297898, "field 'mRbNew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, 2131297908, "field 'mRbSelfSupport' and method 'clickTab'");
    target.mRbSelfSupport = finder.castView(view, 2131297908, "field 'mRbSelfSupport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    view = finder.findRequiredView(source, 2131299073, "field 'mTvPrice' and method 'clickTab'");
    target.mTvPrice = finder.castView(view, 2131299073, "field 'mTvPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    // Shares one case in clickTab with mRbNew, which keeps both views activated together.
    view = finder.findRequiredView(source, 2131297880, "field 'rbBrandRg01New' and method 'clickTab'");
    target.rbBrandRg01New = finder.castView(view, 2131297880, "field 'rbBrandRg01New'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
  }

  /**
   * Nulls each field assigned in bind, so the activity stops referring to its views. The listeners
   * attached in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.titleLeft = null;
    target.titleEt = null;
    target.relSearch = null;
    target.titleRightBtn = null;
    target.searchProductListView = null;
    target.tagHistory = null;
    target.tagRecommend = null;
    target.llTag = null;
    target.llHistory = null;
    target.tv_history = null;
    target.msvTag = null;
    target.ivClear = null;
    target.ivCart = null;
    target.tvNum = null;
    target.rlCart = null;
    target.mIvFastScrollSearch = null;
    target.mRbAllCategory = null;
    target.mTvShop = null;
    target.mBrandRg01 = null;
    target.mBrandRg02 = null;
    target.mTvManufacturer = null;
    target.mRbAvailable = null;
    target.mRbPromotion = null;
    target.mBrandBrowse = null;
    target.llFilter = null;
    target.appbar = null;
    target.rl_root = null;
    target.tagcontainerLayout1 = null;
    target.rlSeeMoreHistory = null;
    target.view_line = null;
    target.mTvDefault = null;
    target.mRbSales = null;
    target.mRbNew = null;
    target.mRbSelfSupport = null;
    target.mTvPrice = null;
    target.rbBrandRg01New = null;
  }
}
