/*
 * Shows a category-browsing product list: first-level categories as tabs, second-level categories
 * in a side list, and a paged, filterable product list beside them. onDataReceived wires up the
 * views, then loadCategories fetches the tree, setupLevel1Tabs selects tab 0, and choosing a
 * level-2 item sets categoryId and calls loadGoods. The filter panel, sort popup, spec popup and
 * promotion toggle write into shared fields such as filterStock, priceMin, sortProperty and
 * selectedSpec. buildParams turns those fields into request parameters, and each control then
 * calls loadGoods again. loadGoods fetches the first page from fresh parameters, while loadMore
 * resends the parameters that came back with the previous result.
 */
package com.valrifen.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.github.mzule.activityrouter.router.Routers;
import com.google.android.material.appbar.AppBarLayout;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.adapter.CategoryLevel2Adapter;
import com.valrifen.bean.AdBagListBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.OneRowsBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.bean.SearchFilterBean;
import com.valrifen.bean.SearchResultBean;
import com.valrifen.bean.SortBean;
import com.valrifen.business.shop.ui.TabItem;
import com.valrifen.common.AdDialog2;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.LicenseStatusFragment;
import com.valrifen.common.YBMAppLike;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.search.SpecFilterDialog;
import com.valrifen.search.TransparentSpecFilterDialog;
import com.valrifen.utils.AdapterUtils;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.LicenseManager;
import com.valrifen.view.BaseFilterPopup2;
import com.valrifen.view.BasePopupWindow;
import com.valrifen.view.CategoryLevel1Popup;
import com.valrifen.view.FilterCallbackHelper;
import com.valrifen.view.FilterPanel;
import com.valrifen.view.MyFastScrollView;
import com.valrifen.view.SearchFilterPopup;
import com.valrifen.view.SearchFilterPopup2;
import com.fenterio.adapter.GoodListAdapterNew;
import com.fenterio.adapter.GoodsListAdapterNewCategory;

import app.util.SpUtils;
import app.constant.ApiUrls;
import app.constant.IntentKeys;
import app.net.HttpClient;
import app.coupon.CouponEntry;
import app.analytics.AppTracker;
import app.analytics.BaseFlowData;
import app.analytics.FlowDataKt;
import app.analytics.TrackingKt;
import app.crypto.ExposureTracker;
import app.crypto.ResultCallback;
import app.log.Logger;
import event.EventMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 品牌列表
 */
public class BrandFragment extends LicenseStatusFragment implements CouponEntry {
    /**
     * These fields are filled by the binder and are null after onDestroyView, so network callbacks
     * that can arrive later check the ones they touch.
     */
    @Bind(2131296473)
    CoordinatorLayout mBrandCtl;
    @Bind(2131297884)
    ViewGroup layout_load_error;
    @Bind(R.id.rb_comprehensive_ranking)
    TextView rbComprehensiveRanking;
    @Bind(R.id.rb_text)
    TextView mRbPromotion;
    @Bind(2131297622)
    MyFastScrollView mIvFastScrollBrand;
    @Bind(2131298352)
    LinearLayout lySearch;
    @Bind(R.id.rvList)
    CommonRecyclerView rvList;
    @Bind(2131296397)
    AppBarLayout appbar;
    @Bind(R.id.tvShop)
    TextView tvShop;
    @Bind(2131296475)
    LinearLayout brandRg01;
    @Bind(R.id.adSuspension)
    ImageView adSuspension;
    @Bind(2131299051)
    RecyclerView rv_level2;
    @Bind(2131296903)
    CommonTabLayout ctl;
    @Bind(R.id.imageButton_category_level1_show_all)
    ImageButton imageButton_category_level1_show_all;
    @Bind(2131298037)
    ViewGroup ll_condition;
    @Bind(2131298042)
    ViewGroup layout_content_show;
    @Bind(2131297821)
    ImageView iv_tablayout_masking;
    @Bind(R.id.rb_spec)
    RadioButton rbSpec;
    /**
     * Created by the first showSpecPopup call and then kept; after each successful loadGoods it
     * receives the current filters without spec.
     */
    private SpecFilterDialog specPopup;
    /**
     * Flipped by each rb_spec click and cleared when the spec popup closes; it decides whether the
     * next click opens or closes the popup and which arrow rbSpec shows.
     */
    private boolean specSelected = false;
    /**
     * Spec chosen in the spec popup; buildParams sends it as "spec" only when it is non-empty, and
     * buildFilterMap removes it again.
     */
    private String selectedSpec = "";

    /**
     * Request parameters carried by the last rendered result, stored by renderResult; loadMore
     * sends exactly these, so they are null until a first result has rendered.
     */
    private RequestParams cachedParams;

    /**
     * Fetches the first page for the current filters and on success refreshes the list and scrolls
     * it to the top. Only the pull-to-refresh handler passes showProgress false; every other
     * caller shows the host progress.
     */
    private void loadGoods(final boolean isClearCache, boolean showProgress) {
        if (showProgress) {
            showHostProgress();
        }
        // Parameters are rebuilt from the current filter fields, unlike loadMore, which reuses
        // cachedParams.
        final RequestParams params = buildParams(false);
        // isLogin picks between the two search endpoints; loadMore makes the same choice, so every
        // page of one list goes to the same endpoint.
        String url = isLogin ? ApiUrls.kaSearchProductListUrl : ApiUrls.searchV1ProductListUrl;
        HttpClient.getInstance().request(url, params
                , new BaseResponse<SearchResultBean>() {
                    @Override
                    public void onFailure(NetError error) {
                        // On failure both the refresh spinner and the host progress are stopped,
                        // and the adapter is told the load failed.
                        stopRefreshing();
                        dismissHostProgress();
                        if (goodsAdapter != null) {
                            goodsAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(String content, BaseBean<SearchResultBean> baseBean, SearchResultBean bean) {
                        dismissHostProgress();
                        stopRefreshing();

                        if (baseBean != null) {
                            if (baseBean.isSuccess() && bean != null) {
                                // The spec popup gets the same filters without spec, so its
                                // options match the query that just ran.
                                if (specPopup != null) {
                                    Map<String, String> filterParams = buildFilterMap();
                                    specPopup.applyParamsSilently(filterParams);
                                }
                                registerLicenseListener(bean.licenseStatus, getLicenseListener());

                                // Flow data is reset only when the category differs from the last
                                // successful load (say last "12", now "15"), and also when
                                // lastCategoryId is still null. buildParams sends this data back
                                // only while the category stays the same.
                                if (lastCategoryId == null || !lastCategoryId.equals(categoryId)) {
                                    FlowDataKt.setFlowData(tracker, bean.sptype, bean.spid, bean.sid, bean.nsid);
                                }
                                // 判断是否需要上报《进入列表》事件
                                if (!isSameParams(lastParams, params) || isFirstLoad) {
                                    // Fires on the first load or when any of the nine keys
                                    // compared by isSameParams changed; changing only the spec
                                    // does not fire it again.
                                    TrackingKt.trackCommodityList(tracker);
                                    // 更新GoodsListAdapter的tracker引用
                                    goodsAdapter.setPresenter(tracker);
                                    isFirstLoad = false;
                                }

                                // 记录本次请求的参数和分类，用于下次比较
                                lastParams = params;
                                // Both are saved after the comparison, so the next load is
                                // compared with this one.
                                lastCategoryId = categoryId;
                                // true makes renderResult replace the rows rather than append
                                // them; it also stores cachedParams for loadMore.
                                renderResult(true, bean);
                                // The view may have been destroyed while the request was in
                                // flight.
                                if (rvList == null) {
                                    return;
                                }
                                if (rvList.getLayoutManager() != null) {

                                    rvList.getRecyclerView().scrollToPosition(0);
                                }
                                // onAppBarOffset enables rvList only when the offset is 0, so
                                // expanding the bar also makes pull-to-refresh usable again.
                                appbar.setExpanded(true);
                            } else {
                                if (goodsAdapter != null) {
                                    // A response that is not a success turns off load-more, so
                                    // paging does not continue on that query.
                                    goodsAdapter.setEnableLoadMore(false);
                                }
                            }
                        }
                    }

                });
    }

    /**
     * With useCache true it returns cachedParams unchanged, which may be null; otherwise it builds
     * a new set from the fragment's fields and adds optional keys only when they hold a value. It
     * also writes sortDirection as a side effect.
     */
    private RequestParams buildParams(boolean useCache) {
        if (useCache) {
            return cachedParams;
        }
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId());
        String pageSource = IntentKeys.navigationCategoryTrack;
        String pageUrl = getActivity() != null ? getActivity().getIntent().getStringExtra(Routers.KEY_RAW_URL) : "";
        // Joins the tracking constant, "_e" and the level-1 id set in selectLevel1; id 7 gives the
        // constant followed by "_e7".
        params.putEncodedParam("pageSource", IntentKeys.navigationCategoryTrack + "_e" + currentCategoryId);
        params.putEncodedParam("nsid", "");
        params.putEncodedParam("listoffset", "");
        params.putEncodedParam("listdata", "");
        params.putEncodedParam("pageurl", pageUrl);
        params.putEncodedParam("sptype", "2");
        if (!TextUtils.isEmpty(selectedSpec)) {
            params.putEncodedParam("spec", selectedSpec);//规格
        }
        if (!TextUtils.isEmpty(sortProperty)) {
            // The direction comes from sortLabel, not from sortProperty: "价格从低到高" (price low to
            // high) gives "asc", "价格从高到低" gives "desc", and any other label, including the initial
            // empty one, gives "desc". Because sortProperty starts as "smsr.sale_num", the first
            // request sends that property with "desc".
            switch (sortLabel) {
                case "价格从低到高":
                    sortDirection = "asc";
                    break;
                case "价格从高到低":
                    sortDirection = "desc";
                    break;
                default:
                    sortDirection = "desc";
                    break;
            }
            params.putEncodedParam("property", sortProperty);//排序
            params.putEncodedParam("direction", sortDirection);
        }
        // manufacturer holds the names joined with "*" by applyLastNames.
        if (!TextUtils.isEmpty(manufacturer)) {
            params.putEncodedParam("manufacturer", manufacturer);
        }
        if (!TextUtils.isEmpty(drugClassification)) {
            // drugClassification is the comma list built by applyClassFilter, for example "1,3".
            params.putEncodedParam("drugClassificationStr", drugClassification);
        }
        if (!TextUtils.isEmpty(categoryId)) {
            // categoryId is the chosen level-2 id; until one is chosen it is empty and the key is
            // left out.
            params.putEncodedParam("categoryId", categoryId);
        }
        if (filterStock) {
            params.putEncodedParam("hasStock", "1");
        }
        if (filterPromotion) {
            params.putEncodedParam("isPromotion", "1");
        }
        if (!TextUtils.isEmpty(priceMin)) {
            params.putEncodedParam("minPrice", priceMin);
        }
        if (!TextUtils.isEmpty(priceMax)) {
            params.putEncodedParam("maxPrice", priceMax);
        }
        // Flow data is attached only after the first load and only while the category is
        // unchanged, the same case in which loadGoods keeps the existing flow data.
        if (lastCategoryId != null && lastCategoryId.equals(categoryId) && !isFirstLoad) {
            FlowDataKt.fillParamsSimple(params, tracker);
        }
        return params;
    }

    /**
     * 规格弹窗使用的参数：去掉 spec，并把 categoryId 同时作为 categorySecondId
     */
    private Map<String, String> buildFilterMap() {
        // Builds new parameters on each call, so the map reflects the current fields.
        // categorySecondId is added only when categoryId was put, which means only when it is
        // non-empty.
        Map<String, String> filterParams = buildParams(false).getParamMap();
        filterParams.remove("spec");
        if (filterParams.containsKey("categoryId")) {
            String secondId = filterParams.get("categoryId");
            filterParams.put("categorySecondId", secondId == null ? "" : secondId);
        }
        return filterParams;
    }

    /**
     * Returns null; this fragment builds and sends its own requests in loadGoods, loadMore and
     * loadCategories.
     */
    @Override
    protected String getRequestUrl() {
        return null;
    }


    /**
     * Within this class only statusHandler message 10 writes this value.
     */
    public int pageIndex = 1;

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    /**
     * The first onRefresh callback only clears this flag; every later pull-to-refresh calls
     * loadGoods.
     */
    private boolean skipFirstRefresh = true;

    @Override
    public ViewGroup.LayoutParams getLoadingLayoutParams() {
        // The loading layout is as wide as its parent and one pixel high.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
    }

    @Override
    protected boolean shouldAdjustHeight() {
        return false;
    }

    /**
     * Spaces items in multiples of a 1dp unit, according to mode.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * 1dp converted to pixels once, when the decoration is constructed.
         */
        private int spacing = ConvertUtils.dp2px(1);
        /**
         * mode 0,border is no spacing.
         * mode 1,border is single spacing.
         * mode 2,border is double spacing.
         */
        private int mode = 1;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Mode 0 or below clears all four offsets.
            if (mode <= 0) {
                outRect.bottom = 0;
                outRect.left = 0;
                outRect.top = 0;
                outRect.right = 0;
                return;
            }

            // Mode 1 adds one unit on the left and right and nothing above or below.
            if (mode == 1) {
                outRect.top = 0;
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.bottom = 0;
            }

            // Mode 2 treats items as two columns. Even positions get 10 units on the left and 5 on
            // the right, odd positions get 5 and 10, so outer edges and the gap between columns
            // are each 10 units wide. With a unit of 3px, position 0 gets left 30, right 15, top
            // 30 and bottom 30. Modes above 2 leave outRect as it was passed in.
            if (mode == 2) {
                outRect.bottom = spacing * 10;
                if (parent.getChildLayoutPosition(view) % 2 == 0) {
                    outRect.left = spacing * 10;
                    outRect.right = spacing * 5;
                } else {
                    outRect.left = spacing * 5;
                    outRect.right = spacing * 10;
                }

                // Comparing with mode (2) means that only positions 0 and 1, the first row, get a
                // top offset.
                if (parent.getChildLayoutPosition(view) < mode) {
                    outRect.top = spacing * 10;
                } else {
                    outRect.top = 0;
                }
            }
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }

    /**
     * Id of the selected level-2 category as a string, written by the level-2 listener.
     */
    private String categoryId = "";
    private String drugClassification = "";

    private String manufacturer = "";
    /**
     * Message 10 carries an Integer page index in obj. Message 20 works out whether any panel
     * filter is active and shows tvShop activated and bold if so.
     */
    @SuppressLint("HandlerLeak")
    Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    pageIndex = (int) msg.obj;
                    break;
                case 20:
                    // Counts manufacturer names, stock, promotion, both price bounds and the four
                    // class flags; spec and sort are not counted. If only priceMin is "10",
                    // isNotCheck is false and tvShop is drawn activated and bold.
                    boolean isNotCheck = (lastNames.size() <= 0) && !filterStock && !filterPromotion
                            && TextUtils.isEmpty(priceMin) && TextUtils.isEmpty(priceMax)
                            && !filterClassA && !filterClassB && !filterClassRx && !filterClassElse;
                    tvShop.setActivated(!isNotCheck);
                    tvShop.setTypeface(isNotCheck ? Typeface.defaultFromStyle(Typeface.NORMAL) : Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Rows of the selected level-1 category; selectLevel1 replaces it, and the level-2 listener
     * reads it again from the adapter.
     */
    private CategoryLevel2Adapter level2Adapter;
    private List<OneRowsBean> level2Items;
    private CategoryLevel1Popup categoryPopup;
    private List<OneRowsBean> categoryList;
    /**
     * 初始选中筛选项
     */
    private int level1Index = 0;
    /**
     * -1 means no level-2 item is selected; the exposure callback then reports index -1 and an
     * empty name.
     */
    private int level2Index = -1;
    private int selectedItemIndex = -1;
    private String level1Name = "";
    private String level2Name = "";
    /**
     * Reused across category reloads and cleared before it is filled again.
     */
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();

    /**
     * 上次请求的参数，用于比较是否需要重新上报事件
     */
    private RequestParams lastParams = null;
    /**
     * 上次请求的 categoryId（用于判断是否需要上报事件）
     */
    private String lastCategoryId = null;
    /**
     * 是否是第一次加载
     */
    private boolean isFirstLoad = true;

    /**
     * Created once by setupFilterDialog; resetFilters does nothing while it is null.
     */
    protected FilterPanel filterDialog;
    /**
     * Level-1 category id, set in selectLevel1 and used only in pageSource.
     */
    private String currentCategoryId ="";

    /**
     * brandSetAction reloads the category tree, and the two ad actions show or hide the floating
     * ad button. registerReceivers adds it and onDestroyView removes it.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (IntentKeys.brandSetAction.equals(action)) {
                loadCategories();
            } else if (IntentKeys.adCollectPopAction.equals(intent.getAction())) {
                adSuspension.setVisibility(View.VISIBLE);
            } else if (IntentKeys.adCollectHintPopAction.equals(intent.getAction())) {
                adSuspension.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Sends cachedParams unchanged. renderResult then overwrites cachedParams from the new result,
     * so each page's request is whatever the previous result returned.
     */
    private void loadMore() {
        String url = isLogin ? ApiUrls.kaSearchProductListUrl : ApiUrls.searchV1ProductListUrl;
        HttpClient.getInstance().request(url, buildParams(true)
                , new BaseResponse<SearchResultBean>() {

                    @Override
                    public void onFailure(NetError error) {
                        stopRefreshing();
                        // Any Throwable raised while stopping the scroll or marking the failure is
                        // caught and printed, so this callback cannot crash.
                        try {

                            if (rvList != null) {
                                rvList.getRecyclerView().stopScroll();
                                goodsAdapter.loadMoreFail();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(String content, BaseBean<SearchResultBean> jsonBean, SearchResultBean bean) {
                        stopRefreshing();
                        if (jsonBean != null) {
                            if (jsonBean.isSuccess() && bean != null) {
                                // The license listener is registered with null here, whereas
                                // loadGoods passes getLicenseListener().
                                registerLicenseListener(bean.licenseStatus, null);
                                // false makes renderResult append the rows to the list.
                                renderResult(false, bean);
                            }
                        }
                    }
                });
    }

    /**
     * Compares only the nine keys listed below. With no previous request it returns false, so the
     * first load counts as changed.
     */
    private boolean isSameParams(RequestParams oldParams, RequestParams newParams) {
        // 如果旧参数为空，直接返回false（触发上报）
        if (oldParams == null) {
            return false;
        }
        // 对比核心参数
        String[] keys = {
                "property", "direction", "manufacturer",
                "drugClassificationStr", "categoryId",
                "hasStock", "isPromotion", "minPrice", "maxPrice"
        };
        return oldParams.isAllSameParams(newParams, keys);
    }

    /**
     * 初始化筛选对话框（只初始化一次，后续直接更新参数）
     */
    private void setupFilterDialog() {
        // The panel and its callback are created only once. The lines after this block run on
        // every call, so each opening sends the current categoryId, spec and login-dependent
        // visibility again.
        if (filterDialog == null) {
            filterDialog = new FilterPanel();
            filterDialog.setFilterCallback(new BasePopupWindow.ResultCallback<SearchFilterBean>() {
                @Override
                public void onResult(SearchFilterBean bean) {
                    // Copies the panel's choices into the filter fields, turns the class flags
                    // into drugClassification and the names into manufacturer, then reloads the
                    // first page.
                    filterStock = bean.isAvailable;
                    filterPromotion = bean.isPromotion;
                    drugClassification = applyClassFilter(bean);
                    // An empty or null bound becomes "", so buildParams leaves it out.
                    priceMin = TextUtils.isEmpty(bean.priceRangeFloor) ? "" : bean.priceRangeFloor;
                    priceMax = TextUtils.isEmpty(bean.priceRangeTop) ? "" : bean.priceRangeTop;
                    applyLastNames(bean);
                    loadGoods(true, true);
                }

                @Override
                public void onDismiss() {
                    // On dismissal, onFilterDismiss restyles the promotion toggle and tvShop.
                    BrandFragment.this.onFilterDismiss();
                }
            });
        }
        filterDialog.setPriceRange("categoryId", categoryId);
        filterDialog.setFirstKey(selectedSpec);
        filterDialog.setPromoVisible(UserSessionStore.isLegacyLogin());
        filterDialog.setTvOptionOVisible(isLogin);
        filterDialog.setPanelEnabled(true);

    }

    private void setupLevel1Tabs(final List<OneRowsBean> categories) {
        // ctl is null once the view is gone; the method then returns without building tabs.
        if (ctl == null) {
            return;
        }
        // setupTabScrollMask uses View.setOnScrollChangeListener, which needs API 23, hence this
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setupTabScrollMask();
        }
        if (tabItems.size() > 0) {
            tabItems.clear();
        }
        // One tab per category, in list order, so a tab position equals the category index that
        // selectLevel1 uses.
        for (int i = 0; i < categories.size(); i++) {
            tabItems.add(new TabItem(categories.get(i).getName()));
        }
        ctl.setTabData(tabItems);
        ctl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // Tab selections go to selectLevel1 with the list captured here.
                selectLevel1(position, categories);
            }
        });
        // 默认选中第一个 tab（无论是否已选中）
        selectLevel1(0, categories);
    }

    private void setupLevel2List() {
        // A new adapter is created on each category load. loadCategories calls this before
        // setupLevel1Tabs, so level2Adapter exists when selectLevel1 uses it.
        rv_level2.setLayoutManager(new WrapLinearLayoutManager(getContext()));
        level2Adapter = new CategoryLevel2Adapter(R.layout.item_category_level2, level2Items);
        level2Adapter.setListener(new CategoryLevel2Adapter.OnCategorySelectListener() {
            @Override
            public void onSelected(int position, String name) {
                /**
                 * 选中筛选项
                 */
                level2Index = position;
                level2Name = name;
                /**
                 * 重置当前筛选项id
                 */
                if (position == -1) {
                    goodsList.clear();
                    //这种状态，禁用加载
                    goodsAdapter.notifyLoadMore(false);
                    return;
                }

                // Read again from the adapter, so the bounds check runs against the rows the
                // adapter shows.
                level2Items = level2Adapter.getData();
                if (position >= 0 && position < level2Items.size()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("title", level2Items.get(position).getName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AppTracker.trackWithProps(AppTracker.actionAllDrugsClassTwo, jsonObject);
                    categoryId = level2Items.get(position).getId() + "";
                    goodsList.clear();
                    goodsAdapter.notifyDataSetChanged();
                    loadGoods(true, true);
                }
            }
        });

        // Item clicks only set the adapter's selected position; no request is made here.
        level2Adapter.setOnItemClickListener((adapter, view, position) ->
                onLevel2Click(adapter, view, position));

        rv_level2.setAdapter(level2Adapter);
    }

    private void showCategoryPopup(int currentPosition) {
        // Created on first use; later calls only give it the current categoryList. A selection
        // moves the ctl tab and calls selectLevel1, and the caller shows the popup.
        if (categoryPopup == null) {
            categoryPopup = new CategoryLevel1Popup();
            categoryPopup.setItems(categoryList);
            categoryPopup.setOnSelectListener(new CategoryLevel1Popup.OnSelectListener() {
                @Override
                public void onSelect(int position) {
                    ctl.setCurrentTab(position);
                    selectLevel1(position, categoryList);
                }
            });
        } else {
            categoryPopup.setItems(categoryList);
        }
        categoryPopup.setSelectedIndex(currentPosition);
    }


    /**
     * Manufacturer names from the filter panel; a non-empty list counts as an active filter in
     * statusHandler message 20.
     */
    private List<String> lastNames = new ArrayList<>();
    /**
     * The four class flags become codes 1 to 4 in drugClassification.
     */
    public boolean filterClassA = false;//筛选分类
    public boolean filterClassB = false;//筛选分类
    public boolean filterClassRx = false;//筛选分类
    public boolean filterClassElse = false;//筛选分类
    private boolean filterStock = false;//有货
    private boolean filterPromotion = false;//是否特价
    private boolean hasLastNames = false;
    private String priceMin = "";//价格最小值
    private String priceMax = "";//价格最大值
    /**
     * Sent as "property" whenever it is non-empty, so the default sort is sent even before the
     * user picks one.
     */
    private String sortProperty = "smsr.sale_num";//商品排序
    /**
     * buildParams overwrites this from sortLabel before each request.
     */
    private String sortDirection = "desc";//asc升序，desc降序
    private String sortLabel = "";//商品排序
    private String emptyTip;
    private GoodListAdapterNew goodsAdapter;
    /**
     * Given to the adapter in setupGoodsList and cleared when the category changes.
     */
    private List<RowsBean> goodsList = new ArrayList<>();


    private void applyTheme() {
        // The ranking background and tvShop color change only under the new theme; otherwise the
        // layout's own styling stays.
        if (YBMAppLike.isNewTheme) {
            rbComprehensiveRanking.setBackgroundResource(R.drawable.bg_checked_enterprise);
            tvShop.setTextColor(getResources().getColorStateList(R.color.drawable_item_shop_text_color_enterprise));
        }
    }

    private void registerReceivers() {
        // Registered on the application context's LocalBroadcastManager, the same instance that
        // onDestroyView unregisters from.
        IntentFilter homeIntentFilter = new IntentFilter();
        homeIntentFilter.addAction(IntentKeys.brandSetAction);
        homeIntentFilter.addAction(IntentKeys.adCollectPopAction);
        homeIntentFilter.addAction(IntentKeys.adCollectHintPopAction);
        LocalBroadcastManager.getInstance(getBaseActivity().getApplicationContext()).registerReceiver(actionReceiver, homeIntentFilter);
    }

    private void showSpecPopup() {

        // The first call only creates and sets up the popup without showing it. onDataReceived
        // makes that first call, so later rb_spec clicks reach the else branch and show it under
        // brandRg01.
        if (specPopup == null) {
            specPopup = new TransparentSpecFilterDialog();
            specPopup.setContentMargins(CommonUtils.spToPx(74), 0, 0, 0);
            Map<String, String> filterParams = buildFilterMap();
            specPopup.applyParams(filterParams);
            specPopup.setListener(new SpecFilterDialog.FilterCallback() {

                @Override
                public void onItemSelected(@NotNull String name) {
                    // Stores the chosen spec, unchecks rbSpec and reloads with progress shown.
                    selectedSpec = name;
                    rbSpec.setChecked(false);
                    loadGoods(false, true);
                }

                @Override
                public void onDismiss() {
                    // Clearing the flag means the next rb_spec click opens the popup again.
                    specSelected = false;
                    // 按是否已选规格设置箭头图标
                    setDrawableRight(rbSpec, TextUtils.isEmpty(selectedSpec) ? R.drawable.icon_spec_down : R.drawable.icon_spec_up);
                }
            });
        } else {
            specPopup.showDropDown(brandRg01);
        }
    }



    private void setupGoodsList() {
        // Builds the adapter over goodsList and wires refresh, load-more, fast scroll and exposure
        // tracking; it must run before any load, because the request callbacks use goodsAdapter.
        emptyTip = "抱歉，暂无数据!";
        goodsAdapter = new GoodsListAdapterNewCategory(this, goodsList, false);
        // With splitting off, one multi-touch gesture is not split across several list items.
        rvList.getRecyclerView().setMotionEventSplittingEnabled(false);
        goodsAdapter.setEmptyLayout(getBaseActivity(), R.layout.layout_empty_with_no_data_for_empty_tip, com.valrifen.xyyreport.R.drawable.icon_empty, emptyTip);

        goodsAdapter.setEnableLoadMore(true);
        goodsAdapter.setShowSkuTag(false);
        rvList.setListener(new CommonRecyclerView.RefreshListener() {

            @Override
            public void onRefresh() {
                if (!skipFirstRefresh) {
                    loadGoods(false, false);
                } else {
                    skipFirstRefresh = false;
                }
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        rvList.setOnScrollListener(new CommonRecyclerView.ScrollListener() {
            @Override
            public void onScrolled(int dx, int dy) {
                // The fast-scroll button is updated with the scroll deltas and the app bar on
                // every scroll.
                mIvFastScrollBrand.bind(rvList, dx, dy, appbar);
            }

            @Override
            public void onScrollStateChanged(int newState) {
            }
        });

        rvList.setAdapter(goodsAdapter);
        // For each batch of exposed positions, reports every RowsBean item together with the
        // selected level-2 index and name. Positions whose item is not a RowsBean, or when the
        // adapter has no presenter, are skipped.
        ExposureTracker.INSTANCE.watchExposure(
                rvList.getRecyclerView(),      // RecyclerView
                new ResultCallback() {                   // 位置结果回调
                    @Override
                    public void onResult(@NonNull List<Integer> exposedPositions) {
                        String level2Name = "";
                        int level2Index = -1;
                        // If level2Items is null or shorter than level2Index, the exception is
                        // swallowed and -1 with "" is reported.
                        try {
                            if (BrandFragment.this.level2Index >= 0) {
                                OneRowsBean level2Category = level2Items.get(BrandFragment.this.level2Index);
                                if (level2Category != null) {
                                    level2Index = BrandFragment.this.level2Index;
                                    level2Name = level2Category.getName();
                                }
                            }
                        }catch (Exception ignored){

                        }
                        StringBuilder p = new StringBuilder();
                        for (int position : exposedPositions) {
                            Object item = goodsAdapter.getItem(position);
                            BaseFlowData presenter = goodsAdapter.getPresenter();
                            if (presenter != null && item instanceof RowsBean) {
                                RowsBean rowsBean = (RowsBean) item;
                                TrackingKt.trackProductExposure(
                                        presenter,
                                        rowsBean.getProductId(),
                                        rowsBean.getShowName(),
                                        position,
                                        level2Index,
                                        level2Name
                                );
                                p.append(position).append(" ");
                            }
                        }

                        new StringBuilder().append("callback ").append(p);
                    }
                }
        );
        // tabIndex and sortIndex come from setTabAndSort; a value above 0 makes it store and log
        // them again.
        if (tabIndex > 0) {
            setTabAndSort(tabIndex, sortIndex, tabName);
        }
    }

    private void onAppBarOffset(AppBarLayout layout, int verticalOffset) {
        // The list is enabled only at offset 0, with the app bar fully expanded, so a refresh can
        // start only then.
        if (rvList != null) {
            rvList.setEnabled(verticalOffset == 0);
        }
    }

    private void loadCategories() {
        // On success the content shows and the category tree is built; on failure or a bad payload
        // the error layout shows, and its tv_retry calls this method again. The host progress is
        // dismissed on every path.
        showHostProgress();
        RequestParams param = new RequestParams();
        param.setUrl(ApiUrls.appCategoryListUrl);
        param.putEncodedParam("merchantId", UserSessionStore.getMerchantId());
        HttpClient.getInstance().request(ApiUrls.getCategoryListUrl, param
                , new BaseResponse<SortBean>() {

                    @Override
                    public void onFailure(NetError error) {
                        dismissHostProgress();
                        if (layout_content_show == null || layout_load_error == null) {
                            return;
                        }
                        layout_content_show.setVisibility(View.INVISIBLE);
                        layout_load_error.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(String content, BaseBean<SortBean> jsonBean, SortBean bean) {
                        // The view may be gone by the time the response arrives.
                        if (layout_content_show == null || layout_load_error == null) {
                            dismissHostProgress();
                            return;
                        }
                        layout_content_show.setVisibility(View.VISIBLE);
                        layout_load_error.setVisibility(View.INVISIBLE);
                        dismissHostProgress();
                        if (jsonBean != null && jsonBean.isSuccess() && bean != null && bean.getCategoryList() != null) {
                            categoryList = bean.getCategoryList();
                            // The level-2 list is built first because setupLevel1Tabs selects tab
                            // 0, and selectLevel1 needs level2Adapter.
                            setupLevel2List();
                            setupLevel1Tabs(categoryList);
                        } else {
                            layout_content_show.setVisibility(View.INVISIBLE);
                            layout_load_error.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void resetFilters() {
        // Clears the panel and every panel filter but keeps spec, sort and categoryId; it does
        // nothing until the panel exists. selectLevel1 calls it when the category has rows.
        if (filterDialog == null) {
            return;
        }
        filterDialog.reset(true);
        if (lastNames == null) {
            lastNames = new ArrayList<>();
        }
        lastNames.clear();
        manufacturer = "";
        filterClassA = false;
        filterClassB = false;
        filterClassRx = false;
        filterClassElse = false;
        filterStock = false;
        filterPromotion = false;
        hasLastNames = false;
        drugClassification = "";
        priceMin = "";
        priceMax = "";

        tvShop.setActivated(false);
        tvShop.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // filterPromotion is false at this point, so the toggle is drawn inactive and in normal
        // weight.
        mRbPromotion.setActivated(filterPromotion);
        mRbPromotion.setTypeface(filterPromotion ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * 更新右侧下滑浮标的显示状态
     */
    private void updateAdSuspension() {
        // A stored value of 1 hides the button; any other value, including a missing key (default
        // 0), shows it.
        if (SpUtils.getInt("show_ad_collect_pop", 0) == 1) {
            adSuspension.setVisibility(View.GONE);
        } else {
            adSuspension.setVisibility(View.VISIBLE);
        }
    }

    private String applyClassFilter(SearchFilterBean bean) {
        // Sets the four flags and returns their codes joined by commas in fixed order: A with Rx
        // gives "1,3", and no flag gives "".
        filterClassA = bean.isClassA;
        filterClassB = bean.isClassB;
        filterClassRx = bean.isClassRx;
        filterClassElse = bean.isClassElse;
        // 构造 drugClassification 逗号分隔
        StringBuilder drugClassificationSb = new StringBuilder();
        if (filterClassA) {
            drugClassificationSb.append("1").append(",");
        }
        if (filterClassB) {
            drugClassificationSb.append("2").append(",");
        }
        if (filterClassRx) {
            drugClassificationSb.append("3").append(",");
        }
        if (filterClassElse) {
            drugClassificationSb.append("4").append(",");
        }
        // Removes the trailing comma left by the last code.
        if (drugClassificationSb.length() > 0) {
            drugClassificationSb.deleteCharAt(drugClassificationSb.length() - 1);
        }

        return drugClassificationSb.toString();
    }

    private void setDrawableRight(TextView textView, int drawableRes) {
        // setCompoundDrawables draws with the bounds the drawable already has, so the bounds are
        // set from its minimum size first. Nothing happens unless the host is a BaseActivity.
        if (getBaseActivity() != null && getBaseActivity() instanceof BaseActivity) {
            Drawable right = getBaseActivity().getResources().getDrawable(drawableRes);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            textView.setCompoundDrawables(null, null, right, null);
        }
    }

    private void applyLastNames(SearchFilterBean bean) {
        // Replaces lastNames with the panel's names and sends them back to the panel. It then
        // joins them with "*", so ["A","B"] gives "A*B" and an empty list gives "".
        if (lastNames == null) {
            lastNames = new ArrayList<>();
        }
        lastNames.clear();
        lastNames.addAll(bean.lastNames);
        if (filterDialog != null) {
            filterDialog.sendManufacturers(lastNames);
        }
        /**
         * 构造 lastNames，以 * 分隔
         */
        StringBuilder lastNamesSb = new StringBuilder();
        if (lastNames != null && lastNames.size() > 0) {
            for (int i = 0; i < lastNames.size(); i++) {
                lastNamesSb.append(lastNames.get(i));
                lastNamesSb.append("*");
            }
            if (lastNamesSb.length() > 0) {
                // Removes the "*" left after the last name.
                lastNamesSb.deleteCharAt(lastNamesSb.length() - 1);
            }
        }

        manufacturer = lastNamesSb.toString();
    }

    private void onFilterDismiss() {
        // Updates hasLastNames and the promotion style. Message 20 then restyles tvShop when the
        // handler runs it, after this method returns.
        if (lastNames != null && lastNames.size() > 0) {
            hasLastNames = true;
        } else {
            hasLastNames = false;
        }

        mRbPromotion.setActivated(filterPromotion);
        mRbPromotion.setTypeface(filterPromotion ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        statusHandler.sendMessage(statusHandler.obtainMessage(20));
    }

    private void selectLevel1(int position, final List<OneRowsBean> categories) {
        // Stores the level-1 index, names and currentCategoryId and records a tracking event. If
        // the category has rows, it resets the panel filters and loads those rows into the level-2
        // adapter with position 0 selected; otherwise it empties both lists. Rows come from
        // categoryList while the name and id come from categories, and both callers pass
        // categoryList.
        level1Index = position;
        level2Items = categoryList.get(position).getRows();
        JSONObject jsonObject = new JSONObject();
        try {
            level1Name = categoryList.get(level1Index).getName();
            if (level2Items != null && level2Items.size() > 0) {
                // level2Name defaults to the first row, which matches the silent selection of
                // position 0 below.
                level2Name = level2Items.get(0).name;
            }
            currentCategoryId = categories.get(position).getId() + "";
            jsonObject.put("title", categories.get(position).getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppTracker.trackWithProps(AppTracker.actionAllDrugsClassOne, jsonObject);
        if (level2Items != null) {
            resetFilters();
            level2Adapter.resetLastNotifiedPosition();
            level2Adapter.setSelectedPositionSilently(0);
            level2Adapter.setNewData(level2Items);

        } else {
            level2Adapter.setNewData(new ArrayList<>());
            goodsList.clear();
            goodsAdapter.notifyLoadMore(false);
        }
    }

    /**
     * Set by setTabAndSort; -1 means no value was passed.
     */
    private int sortIndex = -1;
    private String tabName = "";
    private int tabIndex = -1;// 排序是从前一界面 tab View 接收的 index

    private SearchFilterPopup2 sortPopup;

    private void showSortPopup() {
        // Created once; each call loads the options again, the basic set for a legacy login and
        // the full set otherwise. The caller shows the popup.
        if (sortPopup == null) {
            sortPopup = new SearchFilterPopup2();
            sortPopup.setCallback(new BaseFilterPopup2.FilterCallback() {
                @Override
                public void onFilterSelected(SearchFilterBean bean) {
                    // Shows the option's nickname and stores its id as the sort property and its
                    // realName as the label from which buildParams derives the direction, then
                    // reloads.
                    rbComprehensiveRanking.setText(bean.nickname);
                    sortProperty = bean.id;
                    sortLabel = bean.realName;
                    loadGoods(true, true);
                }

                @Override
                public void onTextChanged(String filterText) {
                    FilterCallbackHelper.notifyText(this, filterText);
                }

                @Override
                public void onTextConfirmed(String filterText) {
                    // Brings back the default "综合排序" (overall ranking) label when no property is
                    // set, and turns the arrow back down.
                    if (TextUtils.isEmpty(sortProperty)) {
                        rbComprehensiveRanking.setText("综合排序");
                    }
                    setDrawableRight(rbComprehensiveRanking, R.drawable.icon_spec_down);
                }

                @Override
                public void onRangeSelected(String minRange, String maxRange) {
                    FilterCallbackHelper.notifyTextPair(this, minRange, maxRange);
                }
            });
        }
        if (UserSessionStore.isLegacyLogin()) {
            sortPopup.updateFilters(SearchFilterPopup2.getBasicSortOptions());
        } else {
            sortPopup.updateFilters(SearchFilterPopup2.getAllSortOptions());
        }
    }

    /**
     * 销毁时取消注册
     */
    @Override
    public void onDestroyView() {
        // unbind clears the view fields; then the broadcast receiver is removed from the same
        // LocalBroadcastManager it was registered with.
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(getBaseActivity().getApplicationContext()).unregisterReceiver(actionReceiver);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.tvShop, R.id.rb_comprehensive_ranking, R.id.rb_text, R.id.adSuspension, R.id.imageButton_category_level1_show_all, R.id.tv_retry, R.id.rb_spec})
    public void clickTab(View view) {
        // One handler for the seven views bound in the binder, dispatched on the view id.
        int id = view.getId();
        switch (id) {
            case R.id.rb_text: {
                if (goodsAdapter == null || brandRg01 == null) {
                    return;
                }
                // Flips the promotion filter from the toggle's activated state, passes it to the
                // panel, restyles tvShop through message 20 and reloads.
                boolean isSelected = mRbPromotion.isActivated();
                mRbPromotion.setActivated(!isSelected);
                mRbPromotion.setTypeface(isSelected ? Typeface.defaultFromStyle(Typeface.NORMAL) : Typeface.defaultFromStyle(Typeface.BOLD));

                filterPromotion = !isSelected;
                if (filterDialog != null) {
                    filterDialog.setOptionOFlag(filterPromotion);
                }
                statusHandler.sendMessage(statusHandler.obtainMessage(20));
                loadGoods(true, true);
                break;
            }
            case R.id.tvShop:
                // The tracking event is recorded before the null check, so it is logged even when
                // the click is ignored.
                AppTracker.trackEvent(AppTracker.actionAllDrugsScreen);
                if (goodsAdapter == null || brandRg01 == null) {
                    return;
                }
                ((BaseActivity) getActivity()).hideSoftInput();
                tvShop.setActivated(true);
                tvShop.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                // Sends the current state to the panel again before showing it.
                setupFilterDialog();
                filterDialog.showPanel();
                break;
            case R.id.rb_spec:
                // rbSpec is unchecked at once, so specSelected, not the checked state, decides
                // whether the popup opens.
                specSelected = !specSelected;
                rbSpec.setChecked(false);
                setDrawableRight(rbSpec, specSelected ? R.drawable.icon_spec_up : R.drawable.icon_spec_down);
                if (specSelected) {
                    showSpecPopup();
                } else {
                    if (specPopup != null) {
                        specPopup.dismiss();
                    }
                }
                break;
            case R.id.rb_comprehensive_ranking:
                if (goodsAdapter == null || ll_condition == null) {
                    return;
                }
                ((BaseActivity) getActivity()).hideSoftInput();
                highlightRanking(R.id.rb_comprehensive_ranking);
                // The arrow points up while the sort popup is open; onTextConfirmed turns it back
                // down.
                setDrawableRight(rbComprehensiveRanking, R.drawable.icon_spec_up);
                showSortPopup();
                sortPopup.showDropDown(ll_condition);
                break;
            case R.id.adSuspension:
                showAdBag();
                break;
            case R.id.imageButton_category_level1_show_all:
                showCategoryPopup(level1Index);
                categoryPopup.showDropDown(imageButton_category_level1_show_all);
                break;
            case R.id.tv_retry:
                // Reloads the category tree after the error layout was shown.
                loadCategories();
            default:
                break;
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventMessage msg) {
        // Only this event type is handled; when its Boolean data is true, the item at
        // selectedItemIndex, if it is in range and a RowsBean, is set to business type 1 and the
        // list is redrawn.
        if (msg.getType() == 1118481) {
            boolean syncSuccess = (boolean) msg.getData();
            if (syncSuccess) {
                if (goodsAdapter != null && selectedItemIndex >= 0 && selectedItemIndex < goodsAdapter.getItemCount()) {
                    Object item = goodsAdapter.getItem(selectedItemIndex);
                    if (item instanceof RowsBean) {
                        ((RowsBean) item).setBusinessType(1);
                        goodsAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }


    @Override
    protected void initViews() {

    }

    private void onLevel2Click(BaseQuickAdapter adapter, View view, int position) {
        // Only sets the adapter's selected position.
        level2Adapter.setSelectedPosition(position);
    }

    public void highlightRanking(int id) {
        if (rbComprehensiveRanking == null) {
            return;
        }
        // Only the ranking id activates it; any other id deactivates it.
        rbComprehensiveRanking.setActivated(R.id.rb_comprehensive_ranking == id);
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setupTabScrollMask() {
        // Once the tab strip is scrolled by at least its own width, the mask is removed (resource
        // 0 clears the image). With a width of 1080, scrollX 500 keeps the mask and 1080 removes
        // it. A zero width returns early.
        ctl.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v == null) {
                    return;
                }
                if ((v.getWidth() == 0)) {
                    return;
                }
                if (scrollX >= v.getWidth()) {
                    iv_tablayout_masking.setImageResource(0);
                } else {
                    iv_tablayout_masking.setImageResource(R.drawable.shape_tablayout_mask);
                }
            }

        });
    }

    private void renderResult(boolean isRefresh, SearchResultBean bean) {
        // Stores the server's request parameters for loadMore, dispatches the license status and
        // marks the response time. It then refreshes or appends the rows, passing isEnd, fetches
        // discounted prices and increments the exposure refresh count.
        cachedParams = bean.getRequestParams();
        LicenseManager.getInstance().dispatchLicenseStatus(bean.licenseStatus, null, true);
        AdapterUtils adapterUtils = AdapterUtils.INSTANCE;
        adapterUtils.markResponseTime(bean.rows);
        adapterUtils.refreshAdapterData(bean.rows, goodsAdapter, isRefresh, bean.isEnd);
        adapterUtils.fetchAfterDiscountPrice(bean.rows, goodsAdapter);
        ExposureTracker.INSTANCE.incrementRefreshCount();
    }

    private void stopRefreshing() {
        // Does nothing once the view is gone.
        if (rvList == null) {
            return;
        }
        rvList.setRefreshing(false);
    }

    private void dismissFilterOnStop() {
        // Runs from onStop and closes the panel only while it is showing.
        if (filterDialog != null && filterDialog.isPanelShowing()) {
            filterDialog.resetAndDismiss();
        }
    }

    private void showAdBag() {
        // Fetches the voucher bag templates for the merchant; the dialog opens only on a
        // successful response with a non-empty bagList.
        RequestParams params = RequestParams.builder()
                .url(ApiUrls.findVoucherBagTemplateListUrl)
                .param("merchantId", HttpClient.getInstance().getMerchantId())
                .build();
        HttpClient.getInstance().requestWithParams(params, new BaseResponse<AdBagListBean>() {
            @Override
            public void onSuccess(String content, BaseBean<AdBagListBean> basebean, AdBagListBean bean) {
                if (basebean != null && basebean.isSuccess() && bean != null) {
                    if (bean.bagList != null && bean.bagList.size() > 0) {
                        AdDialog2.showAdDialog(bean);
                    }
                }
            }
        });
    }

    @Override
    protected void onDataReceived(String result) {

        // The order matters: the adapter must exist before any load, and the panel before the
        // category request. The last call only creates the spec popup, so later rb_spec clicks
        // show it.
        registerReceivers();
        setupGoodsList();
        applyTheme();
        setupFilterDialog();
        appbar.addOnOffsetChangedListener((AppBarLayout layout, int verticalOffset) -> onAppBarOffset(layout, verticalOffset));
        loadCategories();
        showSpecPopup();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding calls onPause; showing again redraws the list and checks the ad button again.
        if (hidden) {
            onPause();
        } else {
            goodsAdapter.notifyDataSetChanged();
            updateAdSuspension();

        }

    }

    @Override
    public boolean onLicenseStatusEnable() {
        return true;
    }


    @Override
    public void handleLicenseStatusChange(int status) {


    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad button is checked again each time the fragment resumes.
        updateAdSuspension();
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissFilterOnStop();
    }

    /**
     * Only stores and logs the values; setupGoodsList passes them in again when tabIndex is above
     * 0.
     */
    public void setTabAndSort(int tabIndex, int sortIndex, String name) {
        this.tabIndex = tabIndex;
        this.sortIndex = sortIndex;
        this.tabName = name;

        Logger.log("tab:" + this.tabIndex + " sort:" + this.sortIndex + " name:" + this.tabName);
    }

    @Override
    public  int getLayoutId(){
        return R.layout.fragment_brand;
    }

    @NonNull
    @Override
    public String getCouponEntryType() {
        // Returns a fixed entry-type string for CouponEntry.
        return "4102";
    }
}
