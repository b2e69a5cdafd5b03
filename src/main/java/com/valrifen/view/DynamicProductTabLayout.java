/*
 * Shows a two-tab product area: tab 0 lists recommendations fetched through RecommendRepertory,
 * and tab 1 lists goods from a paged HTTP request. Both tabs share one RecyclerView, and switchTab
 * swaps which adapter is attached. Pull-to-refresh, load-more and tab clicks all go through
 * loadData, which takes the current tab and a page number. The pageIndex field is shared paging
 * state. It is reset on each tab switch, read as the next page to request, and advanced only after
 * a load succeeds for the tab that is still current.
 */
package com.valrifen.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.adapter.GoodsListAdapter;
import com.valrifen.adapter.PreferredBrandMultiItemAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.bean.RowsListBean;
import com.valrifen.bean.WrapRecommendBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.repertory.RecommendRepertory;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.analytics.AppTracker;
import app.constant.ApiUrls;
import app.net.HttpClient;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 商品双标签布局：推荐列表与商品列表
 */
public class DynamicProductTabLayout extends LinearLayout {
    private RecyclerView productList;
    private GoodsListAdapter goodsAdapter;
    private PreferredBrandMultiItemAdapter brandAdapter;
    private RefreshLayout refreshLayout;
    private ClassicsFooter footer;
    private Context context;
    RadioButton allTabButton;
    RadioButton brandTabButton;
    private RecommendRepertory recommendRepository;
    /**
     * 0:recommend
     * 1:goods list
     */
    private int currentTab = 0;
    private int pageSize = 10;
    /**
     * Page counter for the current tab. It starts at 0, goes back to 0 on every tab switch, and is
     * sent as the goods offset. It grows by one after each non-empty goods page, or after each
     * recommend result that arrives while tab 0 is current.
     */
    private int pageIndex = 0;
    //数据源
    private List<RowsBean> goodsRows = new ArrayList<>();
    /**
     * Starting list for the recommend adapter. Later recommend results are handed straight to
     * setNewData and are not added here.
     */
    private List<WrapRecommendBean> brandRows = new ArrayList<>();

    public DynamicProductTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run first because initAdapters reads productList and context, which initView
     * assigns. Any exception thrown while building the adapters is printed and swallowed, so the
     * view can be created without working adapters.
     */
    public DynamicProductTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        try {
            initAdapters();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initView(Context context) {
        setOrientation(VERTICAL);
        this.context = context;
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.product_recommend_tab_layout, this, true);
        allTabButton = findViewById(R.id.tab_recommend);
        brandTabButton = findViewById(R.id.tab_brand);
        productList = findViewById(R.id.product_list);
        footer = findViewById(R.id.footer);
        footer.setProgressDrawable(context.getResources().getDrawable(R.drawable.ic_recommend_loading));
        // The first tab starts at 18dp. After the first tab switch, both tabs use the 20dp checked
        // or 14dp unchecked sizes set in switchTab.
        allTabButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        allTabButton.setOnClickListener(this::onFirstTabClick);
        brandTabButton.setOnClickListener(this::onSecondTabClick);
        refreshLayout = (RefreshLayout) findViewById(R.id.layout_recommend);
        refreshLayout.setOnRefreshListener(this::onRefreshLoad);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setHeaderHeight(0.0F);
    }

    /**
     * Builds both adapters and attaches the recommend one, then creates the repository whose
     * callbacks feed the recommend adapter. This method returns early if the layout had no product
     * list.
     */
    public void initAdapters() {
        if (productList == null) return;
        // One empty view instance is given to both adapters. This works because only one adapter
        // is attached to productList at a time.
        View defaultEmptyView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_home_bottom_share, null);
        defaultEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        goodsAdapter = new GoodsListAdapter(R.layout.item_list_homeitem, goodsRows);
        goodsAdapter.setEmptyView(defaultEmptyView);
        goodsAdapter.setItemClickListener((RowsBean bean) -> openGoodsDetail(bean));
        brandAdapter = new PreferredBrandMultiItemAdapter(brandRows);
        brandAdapter.setEmptyView(defaultEmptyView);
        brandAdapter.setOnProductClickListener((RowsBean bean) -> openBrandDetail(bean));
        productList.setEnabled(false);
        productList.setNestedScrollingEnabled(false);
        productList.setLayoutManager(new WrapLinearLayoutManager(getContext()));
        // The recommend adapter is attached first to match the initial currentTab of 0.
        productList.setAdapter(brandAdapter);
        recommendRepository = new RecommendRepertory(true, new RecommendRepertory.OnRecommendListener() {
                    @Override
                    public void onRecommendLoaded(List<WrapRecommendBean> rows) {
                        // The cast requires the hosting Context to be an Activity. Results that
                        // arrive while that Activity is finishing are dropped.
                        if (((Activity) getContext()).isFinishing()) return;
                        brandAdapter.setNewData(rows);
                        // The page only advances while the recommend tab is still showing. A
                        // result that lands after switching to tab 1 leaves the goods paging
                        // alone.
                        if (currentTab == 0) pageIndex++;
                    }

                    @Override
                    public void onRecommendError(boolean loadMore) {
                        if (((Activity) getContext()).isFinishing()) return;
                        ToastUtils.showShort("数据加载失败");
                    }
                });
    }

    private static void openGoodsDetail(RowsBean bean) {
        RoutersUtils.open("ybmpage://productdetail/" + bean.getId());
    }

    private static void openBrandDetail(RowsBean bean) {
        RoutersUtils.open("ybmpage://productdetail/" + bean.getId());
    }

    /**
     * finishRefresh(1000) closes the indicator after 1000 ms whether or not the request has
     * returned. Loading then restarts from page 0 for the current tab.
     */
    private void onRefreshLoad(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(1000);
        loadData(currentTab, 0);
    }

    /**
     * Requests the page that pageIndex currently holds. For goods, that value was advanced by the
     * previous successful page.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore(1000);
        loadData(currentTab, pageIndex);
    }

    private void onFirstTabClick(View v) {
        switchTab(0);
    }

    private void onSecondTabClick(View v) {
        String phone = UserUtils.getDecryptedPhone();
        if (!TextUtils.isEmpty(phone)) {
            HashMap<Integer, HashMap<String, String>> map = new HashMap<>();
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", phone);
            map.put(1, params);
        }
        switchTab(1);
    }

    private void switchTab(int index) {
        // Clicking the tab that is already selected does nothing: no tracking, no reset and no
        // reload.
        if (currentTab == index) return;
        switch (index) {
            case 0: {//recommend
                AppTracker.trackEvent(AppTracker.actionHomeRecommend);
                productList.setAdapter(brandAdapter);
            }
            break;
            case 1: {
                AppTracker.trackEvent(AppTracker.actionHomePurchaseHistory);
                productList.setAdapter(goodsAdapter);
            }
            break;
            default:
                break;
        }


        currentTab = index;
        allTabButton.setChecked(index == 0);
        brandTabButton.setChecked(index == 1);
        // The selected tab is drawn at 20dp and the other at 14dp.
        allTabButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, allTabButton.isChecked() ? 20 : 14);
        brandTabButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, brandTabButton.isChecked() ? 20 : 14);
        // Paging restarts for the new tab, and its first page is loaded at once.
        pageIndex = 0;
        loadData(currentTab, 0);
    }

    /**
     * The pageIndex parameter hides the field of the same name. Inside the callback, plain
     * pageIndex is the requested page, while DynamicProductTabLayout.this.pageIndex is the shared
     * counter.
     */
    public void loadData(int tab, int pageIndex) {
        String merchantId = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        if (tab == 1) {
            params.putEncodedParam("limit", String.valueOf(pageSize));
            // The offset carries the page counter, not an item count. With pageSize 10, the first
            // load-more after a refresh sends limit=10 and offset=1.
            params.putEncodedParam("offset", String.valueOf(pageIndex));
            String url = ApiUrls.orderSellNoUrl;
            HttpClient.getInstance().request(url, params, new BaseResponse<RowsListBean>() {
                @Override
                public void onFailure(NetError error) {
                    if (productList != null)
                        goodsAdapter.setNewData(goodsRows);

                }

                @Override
                public void onSuccess(String response, BaseBean<RowsListBean> baseBean, RowsListBean data) {
                    if (baseBean != null) {
                        if (baseBean.isSuccess()) {
                            if (data != null) {
                                List<RowsBean> datas = data.rows;
                                // Example: a refresh requests page 0, and a non-empty reply sets
                                // the counter to 1. The next load-more requests page 1, and a
                                // non-empty reply raises the counter to 2. Empty replies, or
                                // replies for a tab that is no longer current, leave the counter
                                // unchanged.
                                if (datas != null && datas.size() > 0 && currentTab == tab) {
                                    if (pageIndex <= 0) {
                                        DynamicProductTabLayout.this.pageIndex = 1;
                                    } else {
                                        DynamicProductTabLayout.this.pageIndex += 1;
                                    }
                                }
                                if (data.rows != null) {
                                    for (RowsBean goodDataBean : data.rows) {
                                        // Each returned row is tagged with the analytics event
                                        // name before it is shown.
                                        goodDataBean.zhugeEventName = AppTracker.actionHomePhProduct;
                                    }
                                }
                                // A first-page request replaces the list. Any later page is
                                // appended below.
                                if (pageIndex <= 0) {
                                    if (goodsRows == null) goodsRows = new ArrayList<>();
                                    // Clearing first means a refresh replaces the old rows instead
                                    // of stacking new rows on top of them.
                                    goodsRows.clear();
                                    if (goodsRows.size() <= 0 && data.rows != null) {
                                        goodsRows.addAll(data.rows);
                                    } else {
                                        if (data.rows != null && !data.rows.isEmpty()) {
                                            for (RowsBean rowsBean : data.rows) {
                                                if (goodsRows.contains(rowsBean)) {
                                                    goodsRows.remove(rowsBean);
                                                }
                                            }
                                            goodsRows.addAll(0, data.rows);
                                        }
                                    }
                                    goodsAdapter.setNewData(goodsRows);
                                    goodsAdapter.notifyDataSetChanged();//加载数据
                                } else {
                                    // A later page with no rows changes nothing in the list but
                                    // still asks the adapter to redraw.
                                    if (data.rows != null && data.rows.size() > 0) {//加载数据
                                        goodsRows.addAll(data.rows);
                                        goodsAdapter.setNewData(goodsRows);
                                        goodsAdapter.notifyDataSetChanged();
                                    } else {
                                        goodsAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                // A successful reply with no data body empties the goods list.
                                if (goodsRows == null) goodsRows = new ArrayList<>();
                                goodsRows.clear();
                                goodsAdapter.setNewData(goodsRows);
                            }
                        } else {
                            // A reply marked unsuccessful rebinds the current list unchanged.
                            goodsAdapter.setNewData(goodsRows);
                        }
                    }
                }
            });
        } else {
            try {
                // Passes true only for a first-page load. Exceptions from the repository are
                // printed and swallowed.
                recommendRepository.loadRecommend(pageIndex == 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a refresh on the refresh layout, which reaches onRefreshLoad through the listener set
     * in initView.
     */
    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }


}
