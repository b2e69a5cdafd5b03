/*
 * Connects a BrandFragment's layout views to its fields and later clears them. bind finds each
 * required id in source, casts the view into the matching field and, for the ids the fragment's
 * clickTab lists, attaches a click listener built from this binder and the target. unbind nulls
 * every field that bind set, and BrandFragment.onDestroyView reaches it through
 * ButterKnife.unbind. Fields and ids must stay in step with the layout and with the @Bind
 * annotations, or binding fails.
 */
package com.valrifen.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.valrifen.R;

public class BrandFragment$$ViewBinder<T extends BrandFragment> implements ButterKnife.ViewBinder<T>

{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One view variable is reused throughout. Each lookup result is cast into its field, and
        // when a listener follows, it goes onto that same view before the next lookup overwrites
        // the variable.
        View view;
        // findRequiredView fails when the id is missing from source. The description string names
        // the field, and for clickable ids also clickTab, so the failure message points at the
        // declaration to fix.
        view = finder.findRequiredView(source, R.id.home_search_et, "field 'llSearch'");
        // castView converts to the field's declared type, here home_search_et into the
        // LinearLayout field llSearch. If the layout uses a different view class for that id, the
        // failure happens at bind time rather than at first use.
        target.llSearch = finder.castView(view, R.id.home_search_et, "field 'llSearch'");
        view = finder.findRequiredView(source, R.id.code, "field 'code' and method 'clickTab'");
        target.code = finder.castView(view, R.id.code, "field 'code'");
        // Listeners receive both the binder and the target. The description strings pair exactly
        // these ids with clickTab, the same twelve ids named in BrandFragment's @OnClick list.
        view.setOnClickListener(new CaptureClickListener(this, target));
        view = finder.findRequiredView(source, R.id.voice, "field 'voice' and method 'clickTab'");
        target.voice = finder.castView(view, R.id.voice, "field 'voice'");
        view.setOnClickListener(new VoiceClickListener(this, target));
        // Like llSearch, brandRg01, appbar, rvList, lySearch and mIvFastScrollBrand, titleTv is
        // bound without a listener, because its description names no method.
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.home_search_rl, "field 'homeSearchRl' and method 'clickTab'");
        target.homeSearchRl = finder.castView(view, R.id.home_search_rl, "field 'homeSearchRl'");
        view.setOnClickListener(new SearchClickListener(this, target));
        view = finder.findRequiredView(source, R.id.rb_all_category, "field 'rbAllCategory' and method 'clickTab'");
        target.rbAllCategory = finder.castView(view, R.id.rb_all_category, "field 'rbAllCategory'");
        view.setOnClickListener(new AllCategoryClickListener(this, target));
        view = finder.findRequiredView(source, R.id.rb_control, "field 'rbControl' and method 'clickTab'");
        target.rbControl = finder.castView(view, R.id.rb_control, "field 'rbControl'");
        view.setOnClickListener(new ControlClickListener(this, target));
        view = finder.findRequiredView(source, R.id.rb_all_product, "field 'rbAllProduct' and method 'clickTab'");
        target.rbAllProduct = finder.castView(view, R.id.rb_all_product, "field 'rbAllProduct'");
        view.setOnClickListener(new AllProductClickListener(this, target));
        view = finder.findRequiredView(source, R.id.rb_high_profit, "field 'rbHighProfit' and method 'clickTab'");
        target.rbHighProfit = finder.castView(view, R.id.rb_high_profit, "field 'rbHighProfit'");
        view.setOnClickListener(new HighProfitClickListener(this, target));
        view = finder.findRequiredView(source, R.id.brand_rg_01, "field 'brandRg01'");
        target.brandRg01 = finder.castView(view, R.id.brand_rg_01, "field 'brandRg01'");
        view = finder.findRequiredView(source, R.id.brand_browse, "field 'brandBrowse' and method 'clickTab'");
        target.brandBrowse = finder.castView(view, R.id.brand_browse, "field 'brandBrowse'");
        view.setOnClickListener(new BrowseClickListener(this, target));
        view = finder.findRequiredView(source, R.id.tv_shop, "field 'tvShop' and method 'clickTab'");
        target.tvShop = finder.castView(view, R.id.tv_shop, "field 'tvShop'");
        view.setOnClickListener(new ShopClickListener(this, target));
        view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
        target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
        view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
        target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
        view = finder.findRequiredView(source, R.id.ly_search, "field 'lySearch'");
        target.lySearch = finder.castView(view, R.id.ly_search, "field 'lySearch'");
        view = finder.findRequiredView(source, R.id.iv_fast_scroll_brand, "field 'mIvFastScrollBrand'");
        target.mIvFastScrollBrand = finder.castView(view, R.id.iv_fast_scroll_brand, "field 'mIvFastScrollBrand'");
        // The three sort ids rb_synthesize, rb_sales and rb_new complete the click-bound set,
        // giving twelve listeners in all.
        view = finder.findRequiredView(source, R.id.rb_synthesize, "field 'rbSynthesize' and method 'clickTab'");
        target.rbSynthesize = finder.castView(view, R.id.rb_synthesize, "field 'rbSynthesize'");
        view.setOnClickListener(new SynthesizeClickListener(this, target));
        view = finder.findRequiredView(source, R.id.rb_sales, "field 'rbSales' and method 'clickTab'");
        target.rbSales = finder.castView(view, R.id.rb_sales, "field 'rbSales'");
        view.setOnClickListener(new SalesClickListener(this, target));
        view = finder.findRequiredView(source, R.id.rb_new, "field 'rbNew' and method 'clickTab'");
        target.rbNew = finder.castView(view, R.id.rb_new, "field 'rbNew'");
        view.setOnClickListener(new NewClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here. The listeners set in bind are not removed
        // from the views.
        target.llSearch = null;
        target.code = null;
        target.voice = null;
        target.titleTv = null;
        target.homeSearchRl = null;
        target.rbAllCategory = null;
        target.rbControl = null;
        target.rbAllProduct = null;
        target.rbHighProfit = null;
        target.brandRg01 = null;
        target.brandBrowse = null;
        target.tvShop = null;
        target.appbar = null;
        target.rvList = null;
        target.lySearch = null;
        target.mIvFastScrollBrand = null;
        target.rbSynthesize = null;
        target.rbSales = null;
        target.rbNew = null;
    }


}
