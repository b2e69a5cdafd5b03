/*
 * Displays a paged product list under three tabs: all products, controlled-sale and high-profit.
 * Each tab keeps its own list and page counter, and the view also has sort buttons, a filter popup
 * and a browse-mode toggle. initData asks for the merchant's collected items, builds the adapter
 * with its refresh and load-more hooks, then runs BrandInitTask after 200 ms. clickTab switches
 * the tab or sort field and calls loadProducts, which posts buildProductParams(false) to
 * BrandListCallback. loadMoreProducts posts buildProductParams(true) to BrandMoreCallback. Those
 * callbacks write rows into the fragment's package-visible lists, page counters and adapter, so
 * the tabType current when a response arrives decides which list is filled.
 */
package com.valrifen.fragments;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaria.app.analytics.EventTracker;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import app.constant.ApiUrls;
import com.valrifen.activity.SearchProductActivity;
import com.valrifen.adapter.ProductAdapter;
import com.valrifen.bean.RowsBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseFragment;
import app.net.HttpClient;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.PageRouter;
import com.valrifen.utils.UserUtils;
import com.valrifen.view.FilterView;
import com.valrifen.view.MyFastScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌库
 */
public class BrandFragment extends BaseFragment {

    /**
     * The views below are filled in by BrandFragment$$ViewBinder and set back to null by its
     * unbind. They are only usable between binding and onDestroyView.
     */
    @Bind(R.id.home_search_et)
    LinearLayout llSearch;
    @Bind(R.id.code)
    ImageView code;
    @Bind(R.id.voice)
    ImageView voice;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.home_search_rl)
    RelativeLayout homeSearchRl;
    @Bind(R.id.rb_all_category)
    Button rbAllCategory;
    @Bind(R.id.rb_control)
    RadioButton rbControl;
    @Bind(R.id.rb_all_product)
    RadioButton rbAllProduct;
    @Bind(R.id.rb_high_profit)
    RadioButton rbHighProfit;
    @Bind(R.id.brand_rg_01)
    RadioGroup brandRg01;
    @Bind(R.id.brand_browse)
    TextView brandBrowse;
    @Bind(R.id.tv_shop)
    TextView tvShop;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.rv_list)
    CommonRecyclerView rvList;
    @Bind(R.id.ly_search)
    LinearLayout lySearch;
    @Bind(R.id.iv_fast_scroll_brand)
    MyFastScrollView mIvFastScrollBrand;
    @Bind(R.id.rb_synthesize)
    RadioButton rbSynthesize;
    @Bind(R.id.rb_sales)
    RadioButton rbSales;
    @Bind(R.id.rb_new)
    RadioButton rbNew;
    /**
     * Created lazily by initFilterView, which both initData and the tv_shop click call.
     * resetFilters does nothing while it is null.
     */
    protected FilterView filterView;

    /**
     * tabType 为 1 时的商品列表集合
     */
    List<RowsBean> synthesizeList = new ArrayList<>();
    /**
     * 全部商品的商品列表集合
     */
    List<RowsBean> allProductList = new ArrayList<>();
    /**
     * 控销的商品列表集合
     */
    List<RowsBean> controlList = new ArrayList<>();
    /**
     * 高利的商品列表集合
     */
    List<RowsBean> highProfitList = new ArrayList<>();

    /**
     * Created in initRecyclerView. clickTab ignores tab, sort and browse clicks while it is null,
     * and a tab change points it at that tab's list.
     */
    ProductAdapter adapter;
    /**
     * tabType 为 1 时的列表数据当前页码
     */
    int synthesizePage = 0;
    /**
     * 全部商品的列表数据当前页码
     */
    int allProductPage = 0;
    /**
     * 控销的列表数据当前页码
     */
    int controlPage = 0;
    /**
     * 高利的列表数据当前页码
     */
    int highProfitPage = 0;
    /**
     * 当前tab 2 全部商品 3 控销 4 高利 ,默认是全部商品
     */
    int tabType = 2;
    /**
     * Rows requested per call. A response shorter than this turns load-more off: 7 rows against 10
     * disables it, while 10 rows keeps it on.
     */
    int pageSize = 10;
    LoadMoreFooter itemDecoration;
    /**
     * 浏览模式，取值 1 或 3
     */
    public int browseMode = 1;

    /**
     * 排序字段
     */
    private String sortProperty = "saleRank";

    private String emptyHint;

    /**
     * The merchant id seen at the last load. refreshIfMerchantChanged compares it with
     * UserUtils.getMerchantId() to decide whether to reload.
     */
    private String merchantId;

    /**
     * Filter values that buildProductParams sends only when non-empty. resetFilters clears both.
     */
    String manufacturer = "";
    String drugClassification = "";

    /**
     * Static, so all instances share it. initData fills it from R.string.all_company, and
     * resetFilters writes it back onto tvShop.
     */
    static String defaultTitle = "";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void clearData() {

    }

    /**
     * Order matters here. initRecyclerView creates the adapter that clickTab, appendRows and the
     * callbacks use, and it needs the bound views. requestBrandInfo runs first, but its callback
     * only redraws the adapter when the adapter is non-null.
     */
    @Override
    protected void initData(String uuid) {
        defaultTitle = getResources().getString(R.string.all_company);
        merchantId = UserUtils.getMerchantId();

        requestBrandInfo();
        initRecyclerView();
        initFilterView();
        if (rbAllProduct != null) {
            // Deferred by 200 ms through the button's message queue. Nothing is scheduled if the
            // view was not bound.
            rbAllProduct.postDelayed(new BrandInitTask(this), 200L);
        }
        appbar.addOnOffsetChangedListener(new AppBarOffsetListener(this));


    }
    /**
     * Posts the current merchant id to FIND_COLLECT. FindCollectCallback stores each returned row
     * id as true in YBMAppLike.state and redraws the adapter.
     */
    private void requestBrandInfo(){
        String merchantId = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        params.put("merchantId", merchantId);
        HttpClient.getInstance().post(ApiUrls.FIND_COLLECT, params, new FindCollectCallback(this));

    }
    /**
     * Replaces rather than appends: the given list is cleared and then refilled with rows.
     * Load-more is enabled only when at least pageSize rows arrived, so 10 rows against a pageSize
     * of 10 enables it and 4 rows disable it. When rows is null, the list stays cleared and
     * load-more is left unchanged.
     */
    void appendRows(List<RowsBean> rows, List<RowsBean> currentDataSource) {
        if (currentDataSource == null) {
            currentDataSource = new ArrayList<RowsBean>();
        } else {
            currentDataSource.clear();
        }

        boolean hasNext = false;
        if (rows != null) {
            currentDataSource.addAll(rows);
            if (currentDataSource.size() < pageSize) {
                hasNext = false;
            } else {
                hasNext = true;
            }
            adapter.setLoadMoreEnabled(hasNext);
        }
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    /**
     * A tab click (types 2, 3, 4) first resets the filters, then points the adapter at that tab's
     * own list. It reloads with the spinner only while that list is still empty, so a tab already
     * holding rows refreshes silently. A sort click keeps the tab, changes sortProperty and always
     * reloads with the spinner.
     */
    @OnClick({R.id.rb_synthesize, R.id.rb_sales, R.id.rb_new, R.id.brand_browse, R.id.tv_shop, R.id.code, R.id.home_search_rl, R.id.rb_all_product, R.id.rb_all_category, R.id.rb_control, R.id.rb_high_profit,R.id.voice})
    public void clickTab(View v) {
        switch (v.getId()) {
            case R.id.voice:
                PageRouter.open("ybmpage://searchvoiceactivity");
                break;
            case R.id.code:
                PageRouter.open("ybmpage://captureactivity");
                break;
            // Assumes the host activity is a BaseActivity; the cast fails otherwise.
            case R.id.home_search_rl:
                ((BaseActivity) getNotNullActivity()).openActivity(SearchProductActivity.class, null);
                break;

            case R.id.rb_all_product:
                if (adapter != null) {
                    this.resetFilters();
                    tabType = 2;
                    if (allProductList == null) {
                        allProductList = new ArrayList<>();
                    }
                    adapter.setData(allProductList);
                    loadProducts(allProductList.isEmpty());
                    EventTracker.onEvent("time-discount");
                }
                break;
            case R.id.rb_all_category:

                PageRouter.open("ybmpage://productcategory");
                break;
            case R.id.rb_control:
                if (adapter != null) {
                    this.resetFilters();
                    tabType = 3;
                    if (controlList == null) {
                        controlList = new ArrayList<>();
                    }
                    adapter.setData(controlList);
                    loadProducts(controlList.isEmpty());
                    EventTracker.onEvent("special-price");
                }
                break;
            case R.id.rb_high_profit:
                if (adapter != null) {
                    this.resetFilters();
                    tabType = 4;
                    if (highProfitList == null) {
                        highProfitList = new ArrayList<>();
                    }
                    adapter.setData(highProfitList);
                    loadProducts(highProfitList.isEmpty());
                    EventTracker.onEvent("new-profit");
                }
                break;
            case R.id.rb_synthesize:
                if (adapter != null) {
                    sortProperty = "saleRank";
                    loadProducts(true);
                }
                break;
            case R.id.rb_sales:
                if (adapter != null) {
                    sortProperty = "pro.pay_amount";
                    EventTracker.onEvent("sales-pre");
                    loadProducts(true);
                }
                break;
            case R.id.rb_new:
                if (adapter != null) {
                    sortProperty = "pro.create_time";
                    EventTracker.onEvent("shelving-pre");
                    loadProducts(true);
                }
                break;
            // initFilterView builds the popup only on its first call, so calling it here ensures
            // filterView is non-null before show(). tvShop is then marked active.
            case R.id.tv_shop:
                initFilterView();
                filterView.show();
                tvShop.setActivated(true);

                break;
            // Toggles between browse modes 1 and 3; any other browseMode value leaves the click
            // without effect. switchBrowseMode does not assign this field itself, while the label
            // and activated state change immediately.
            case R.id.brand_browse:

                if (adapter != null) {
                    if (browseMode == 1) {
                        int mode = 3;
                        switchBrowseMode(mode);
                        brandBrowse.setText("列表");
                        brandBrowse.setActivated(true);
                    } else if (browseMode == 3) {
                        int mode = 1;
                        switchBrowseMode(mode);
                        EventTracker.onEvent("big-picture");
                        brandBrowse.setText("大图");
                        brandBrowse.setActivated(false);
                    }
                }
                break;
        }
    }


    /**
     * Builds the adapter on allProductList, matching the default tabType 2, and connects the
     * refresh, load-more and scroll listeners to this fragment. It reads llSearch and rvList, so
     * the views must already be bound.
     */
    private void initRecyclerView() {

        emptyHint = "惊喜多多，敬请期待!";
        llSearch.setBackgroundResource(R.drawable.search_et_bg_shape_white);
        adapter = new ProductAdapter(R.layout.item_brand, allProductList, true, false);
        rvList.setAdapter(adapter);
        rvList.getRecyclerView().setMotionEventSplittingEnabled(false);
        rvList.setEmptyView(R.layout.nodatalayout, R.drawable.ic_no_product, emptyHint);
        adapter.setPageSize(pageSize, true);
        rvList.setListener(new BrandRefreshListener(this));
        itemDecoration = new LoadMoreFooter();
        itemDecoration.setState(1);
        rvList.addItemDecoration(itemDecoration);
        adapter.setOnLoadMoreListener(new BrandLoadMoreListener(this));
        rvList.setOnScrollListener(new BrandScrollListener(this));

    }

    /**
     * When the button and the adapter both exist, the category pair is applied after 60 ms through
     * PendingCategoryTask. Otherwise the pair is stored in the pending fields, which start at -1.
     */
    public void setPendingCategory(int secondCategoryId, int thirdCategoryId) {
        if (rbAllCategory != null && adapter != null) {
            rbAllCategory.postDelayed(new PendingCategoryTask(this, secondCategoryId, thirdCategoryId), 60L);
        } else {
            pendingCategoryId = secondCategoryId;
            pendingSubCategoryId = thirdCategoryId;
        }
    }

    int pendingCategoryId = -1;
    int pendingSubCategoryId = -1;

    /**
     * Runs only once: the first call builds the popup with the default items and a
     * FilterChangeListener, and later calls return straight away.
     */
    private void initFilterView() {
        if (filterView == null) {
            filterView = new FilterView();
            filterView.setItems(FilterView.defaultItems());
            filterView.setOnFilterChangeListener(new FilterChangeListener(this));
        }
    }

    /**
     * Acts only once the popup exists. It then clears both filter strings so the next request
     * sends neither, and restores tvShop's default title and inactive state.
     */
    final void resetFilters() {
        if (filterView != null) {
            filterView.reset();
            manufacturer = "";
            drugClassification = "";
            tvShop.setActivated(false);
            tvShop.setText(defaultTitle);
        }
    }

    /**
     * Starts with the merchant id, the sort field (always descending) and any non-empty filters,
     * then adds the tab marker. Tab 3 sends isControl=1, tab 4 sends activityType=1, and tab 2
     * sends neither; the same marker is mirrored into filterView. offset is "0" for a fresh load.
     * For load-more it is the tab's page counter, so after a first load sets allProductPage to 1,
     * the next load-more sends offset 1 with limit 10.
     */
    private RequestParams buildProductParams(boolean loadMore) {

        RequestParams params = new RequestParams();
        params.setUrl(ApiUrls.PRODUCT_LIST);
        params.put("merchantId", UserUtils.getMerchantId());
        if (!TextUtils.isEmpty(sortProperty)) {
            params.put("property", sortProperty);
            params.put("direction", "desc");
        }

        if (!TextUtils.isEmpty(this.manufacturer)) {
            params.put("manufacturer", this.manufacturer);
        }

        if (!TextUtils.isEmpty(drugClassification)) {

            params.put("drugClassification", drugClassification);
        }

        String offset = "0";
        if (tabType == 1) {
            params = null;
        } else {
            if (tabType == 2) {
                if (filterView != null) {
                    filterView.setFilter("", "");
                }

                if (loadMore) {
                    offset = String.valueOf(allProductPage);
                }
            }
            if (tabType == 3) {
                params.put("isControl", "1");//1是控销
                if (filterView != null) {
                    filterView.setFilter("isControl", "1");
                }

                if (loadMore) {
                    offset = String.valueOf(controlPage);
                }
            }
            if (tabType == 4) {
                params.put("activityType", "1");//1 高毛利商品
                if (filterView != null) {
                    filterView.setFilter("activityType", "1");
                }
                if (loadMore) {
                    offset = String.valueOf(highProfitPage);
                }
            }

            params.put("limit", "" + pageSize);
            params.put("offset", offset);
        }

        return params;
    }




    /**
     * Always asks for offset 0. showRefresh only controls the pull-to-refresh spinner, which
     * BrandListCallback hides on both success and failure.
     */
    final void loadProducts(boolean showRefresh) {
        if (showRefresh) {
            rvList.setRefreshing(true);
        }

        HttpClient.getInstance().post(buildProductParams(false), new BrandListCallback(this));
    }

    /**
     * Sends the current tab's page counter as the offset. BrandMoreCallback merges the result into
     * the list instead of replacing it.
     */
    final void loadMoreProducts() {
        HttpClient.getInstance().post(buildProductParams(true), new BrandMoreCallback(this));
    }

    /**
     * Null-checked because a response can arrive after unbind has cleared rvList.
     */
    final void hideRefresh() {
        if (rvList != null) {
            rvList.setRefreshing(false);
        }
    }

    /**
     * Does nothing when the mode is unchanged. Otherwise it empties the adapter, scrolls to the
     * top and hands the new mode to BrowseModeTask after 200 ms.
     */
    public void switchBrowseMode(int browseMode) {
        if (this.browseMode != browseMode) {
            if (adapter != null) {
                adapter.clearItems();
            }
            rvList.getRecyclerView().scrollToPosition(0);
            rvList.postDelayed(new BrowseModeTask(this, browseMode), 200);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_brand;
    }

    /**
     * Hiding the fragment reuses onPause, and showing it again goes through the same merchant
     * check as onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onPause();
        } else {
            refreshIfMerchantChanged();
        }
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfMerchantChanged();

    }

    /**
     * Skipped while the views are unbound. With the same merchant, it schedules MerchantCheckTask
     * after 100 ms. With a different merchant, it stores the new id and reloads the current tab
     * without the spinner.
     */
    private void refreshIfMerchantChanged() {
        if (rbAllProduct != null) {
            if (TextUtils.equals(merchantId, UserUtils.getMerchantId())) {
                rbAllProduct.postDelayed(new MerchantCheckTask(this), 100);
            } else {
                merchantId = UserUtils.getMerchantId();
                loadProducts(false);
            }
        }
    }

    /**
     * Closes the filter popup so it does not stay open once the fragment has stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        dismissFilter();
    }

    final void dismissFilter() {

        if (filterView != null && filterView.isShowing()) {
            filterView.dismiss();
        }
    }


    Handler handler = new BrandHandler(this);

    /**
     * ButterKnife.unbind runs the binder's unbind and nulls the view fields. Later code that
     * touches views depends on null checks such as the one in hideRefresh.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
