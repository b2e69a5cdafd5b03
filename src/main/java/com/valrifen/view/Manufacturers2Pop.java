/*
 * Shows a drop-down manufacturer filter. It fetches manufacturers from a search endpoint and lets
 * the user pick several, with an alphabetic index bar, section headers and a search box that
 * filters on the device. showDropDown starts loadData. loadData sends either a preset request or
 * one built from the filter fields set through setFilterParams, then refills the shared
 * manufacturers list and redraws it with updateList. The chosen names are kept in
 * selectedManufacturers, which row binding and row clicks both read and change. Confirm and reset
 * hand them to the callback inside a SearchFilterBean and dismiss the popup.
 */
package com.valrifen.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.view.CommonRecyclerView;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.activity.BaseProductActivity;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.ManufacturersBean;
import com.valrifen.bean.SearchFilterBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.UserUtils;
import com.valrifen.utils.BigTextUtils;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;

import app.indexbar2.SectionDecoration;

@Deprecated
public class Manufacturers2Pop extends BaseFilterPopup2 {

    /**
     * Called only after a successful load that returns at least one manufacturer, with the full
     * refilled list.
     */
    private OnManufacturersChangedListener listener;

    /**
     * The full list from the server. This same list object is handed to the decoration and to the
     * adapter when they are created, and loadData clears and refills it in place instead of
     * replacing it.
     */
    private List<ManufacturersBean> manufacturers = new ArrayList<>();

    private EditText searchEdit;
    private ImageView clearButton;
    private CommonRecyclerView recyclerView;
    private IndexBar indexBar;
    private TextView hintView;
    private Button resetButton;
    private Button confirmButton;

    protected YBMBaseAdapter adapter;
    /**
     * Selected manufacturer names. Rows look them up with contains, which uses String equality,
     * and a name is added only when its row was not already activated.
     */
    protected List<String> selectedManufacturers = new ArrayList();
    protected SectionDecoration decoration;

    /**
     * Filter values that buildRequestParams sends. They are ignored whenever presetParams is set.
     */
    private String categoryIdsStr = "";
    private String keyword = "";
    private boolean hasStock = false;
    private boolean isPromotion = false;
    private boolean drugClass1 = false;
    private boolean drugClass2 = false;
    private boolean drugClass3 = false;
    private boolean drugClass4 = false;
    private String minPrice = "";
    private String maxPrice = "";
    private String drugClassificationStr = "";

    /**
     * When non-null, loadData sends this object instead of building one, after setting its URL to
     * apiPath and possibly adding searchScene.
     */
    private RequestParams presetParams;
    private String shopCodes = null;
    private String masterStandardProductId = null;

    /**
     * Default endpoint, which the four-argument constructor can replace.
     */
    private String apiPath = ApiUrls.searchV1FindManufacturerInfoUrl;
    private InputMethodManager imm;

    private String searchScene = null;

    private boolean useLargeText = false;

    // 构造函数
    public Manufacturers2Pop() {
        super();
    }

    public Manufacturers2Pop(String masterStandardProductId, String apiPath,
                             RequestParams presetParams, boolean useLargeText) {
        super();
        this.masterStandardProductId = masterStandardProductId;
        this.apiPath = apiPath;
        this.useLargeText = useLargeText;
        this.presetParams = presetParams;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_manufacturers2;
    }

    @Override
    protected void initViews() {
        // The views come from the popup layout, so every other method that touches them needs
        // initViews to have run first.
        searchEdit = findView(R.id.view_et_search);
        clearButton = findView(R.id.btn_clear);
        recyclerView = findView(R.id.rv_list);
        indexBar = findView(R.id.mIndexBar);
        hintView = findView(R.id.side_bar_hint);
        resetButton = findView(R.id.reset);
        confirmButton = findView(R.id.confirm);

        // 点击阴影关闭弹窗
        container.findViewById(R.id.shadow_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 重置按钮
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reset(false) clears only the selection and keeps the other filters, so
                // confirming afterwards reports an empty selection and closes the popup.
                reset(false);
                onConfirm();
            }
        });

        // 确定按钮
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });

        // 清空按钮
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });

        // 搜索监听
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even spaces, switches to the local filter. Empty text brings
                // back the full list with its index and headers.
                if (s != null && s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    if (recyclerView.isEnabled()) {
                        recyclerView.setEnabled(false);
                    }
                    filterBySearch(s.toString());
                } else {
                    clearButton.setVisibility(View.GONE);
                    updateList(true, manufacturers);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 初始化 decoration
        decoration = new SectionDecoration(recyclerView.getContext(), manufacturers);
        decoration.setTitleColor(ScreenUtils.getResValue(R.color.app_color));
        decoration.setTitleBackground(ScreenUtils.getResValue(R.color.app_gray_separator));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setShowAutoRefresh(false);

        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreEnable(false);

        // The cast requires CommonRecyclerView's layout manager to be a WrapLinearLayoutManager.
        // The index bar is given it below.
        final WrapLinearLayoutManager layoutManager = (WrapLinearLayoutManager) recyclerView.getLayoutManager();

        indexBar
                .setHintView(hintView)
                .setOverlayEnabled(true)
                .setIndexer(new CityPinyinIndexer())
                .setFloating(false) // 禁用浮动标题
                .setLayoutManager(layoutManager)
                .setIndexColor(R.color.base_colors_new)
                .setItemSpacing(ConvertUtils.dp2px(6))
                .setMode(1);

        // 应用大字模式到搜索框和按钮
        if (useLargeText) {
            BigTextUtils.setTextSizeAdaptive(searchEdit, 14, 16);
            BigTextUtils.setTextSizeAdaptive(resetButton, 16, 18);
            BigTextUtils.setTextSizeAdaptive(confirmButton, 16, 18);
        }
    }

    /**
     * Reports the current selection, which may be empty, and always dismisses, even when no
     * callback is set.
     */
    private void onConfirm() {
        if (callback != null) {
            callback.onFilterSelected(new SearchFilterBean(selectedManufacturers));
        }
        dismiss();
    }

    /**
     * With resetAll, also clears category, price, drug-class and stock/promotion filters. keyword,
     * shopCodes, searchScene and presetParams are left as they are. The adapter must already
     * exist.
     */
    public void reset(boolean resetAll) {
        if (selectedManufacturers == null) {
            selectedManufacturers = new ArrayList<>();
        }

        selectedManufacturers.clear();
        if (resetAll) {
            categoryIdsStr = "";
            minPrice = "";
            maxPrice = "";
            drugClassificationStr = "";
            hasStock = false;
            isPromotion = false;
            drugClass1 = false;
            drugClass2 = false;
            drugClass3 = false;
            drugClass4 = false;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the given names into the existing selection list rather than keeping the caller's
     * list. drugClassificationStr is not set here, because buildRequestParams recomputes it from
     * the four flags.
     */
    public void setFilterParams(String categoryIdsStr, String keyword, boolean hasStock,
                                boolean isPromotion, boolean drugClass1, boolean drugClass2,
                                boolean drugClass3, boolean drugClass4, String minPrice,
                                String maxPrice, List<String> selectedManufacturers) {
        this.categoryIdsStr = categoryIdsStr;
        this.keyword = keyword;
        this.hasStock = hasStock;
        this.isPromotion = isPromotion;
        this.drugClass1 = drugClass1;
        this.drugClass2 = drugClass2;
        this.drugClass3 = drugClass3;
        this.drugClass4 = drugClass4;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        if (this.selectedManufacturers == null) {
            this.selectedManufacturers = new ArrayList<String>();
        }
        this.selectedManufacturers.clear();
        this.selectedManufacturers.addAll(selectedManufacturers);
        // Clears the old results. If the views exist, setText("") also fires the watcher, which
        // rebuilds the now-empty list and hides the index bar.
        manufacturers.clear();

        if (searchEdit != null) {
            searchEdit.setText("");
        }
        adapter.setNewData(manufacturers);
    }

    public void loadData(final boolean showRefresh) {
        if (showRefresh) {
            recyclerView.setRefreshing(true);
        }

        RequestParams params;
        // The preset branch skips every filter field and masterStandardProductId. Only apiPath and
        // searchScene are applied to it.
        if (presetParams != null) {
            params = presetParams;
            params.setUrl(apiPath);
        } else {
            params = buildRequestParams();
        }

        if (searchScene != null) {
            // Added each time loadData runs with a scene set.
            params.putEncodedParam("searchScene", searchScene);
        }

        HttpClient.getInstance().request(params, new BaseResponse<List<ManufacturersBean>>() {
            @Override
            public void onFailure(NetError error) {
                // Stops the spinner before the base class handles the error. The current list
                // stays on screen.
                recyclerView.setRefreshing(false);
                super.onFailure(error);
            }

            @Override
            public void onSuccess(String json, BaseBean<List<ManufacturersBean>> baseBean, List<ManufacturersBean> dataList) {
                // The old data is cleared before the empty check. An empty or null response shows
                // the empty list without notifying the listener.
                recyclerView.setRefreshing(false);
                manufacturers.clear();
                if (dataList == null || dataList.isEmpty()) {
                    updateList(true, manufacturers);
                    return;
                }
                manufacturers.addAll(dataList);
                if (listener != null) {
                    listener.onManufacturersChanged(manufacturers);
                }
                updateList(true, manufacturers);
            }
        });
    }

    /**
     * Sends merchantId every time and each other filter only when set. A non-empty keyword is sent
     * twice, as keyword and as queryWord.
     */
    private RequestParams buildRequestParams() {
        String merchantId = UserUtils.getMerchantId();

        RequestParams params = new RequestParams();
        params.setUrl(apiPath);
        params.putEncodedParam("merchantId", merchantId);

        if (!TextUtils.isEmpty(categoryIdsStr)) {
            params.putEncodedParam("categoryIdsStr", categoryIdsStr);
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.putEncodedParam("keyword", keyword);
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.putEncodedParam("queryWord", keyword);
        }

        // Rewrites the field on every build, so it always follows the current flags.
        drugClassificationStr = buildDrugClassificationStr();
        if (!TextUtils.isEmpty(drugClassificationStr)) {
            params.putEncodedParam("drugClassificationStr", drugClassificationStr);
        }

        if (hasStock) {
            params.putEncodedParam("hasStock", "1");
        }
        if (isPromotion) {
            params.putEncodedParam("isPromotion", "1");
        }
        if (!TextUtils.isEmpty(minPrice)) {
            params.putEncodedParam("minPrice", minPrice);
        }
        if (!TextUtils.isEmpty(maxPrice)) {
            params.putEncodedParam("maxPrice", maxPrice);
        }
        if (shopCodes != null) {
            params.putEncodedParam("shopCodes", shopCodes);
        }
        if (!TextUtils.isEmpty(masterStandardProductId)) {
            params.putEncodedParam("masterStandardProductId", masterStandardProductId);
        }

        return params;
    }

    /**
     * Joins the numbers of the set flags with commas. Example: flags 1 and 3 give "1,3,", and
     * removing the last comma leaves "1,3". No flags give "".
     */
    private String buildDrugClassificationStr() {
        StringBuilder sb = new StringBuilder();
        if (drugClass1) {
            sb.append("1").append(",");
        }
        if (drugClass2) {
            sb.append("2").append(",");
        }
        if (drugClass3) {
            sb.append("3").append(",");
        }
        if (drugClass4) {
            sb.append("4").append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * With buildIndex, the decoration is removed before it is added back, so it is never attached
     * twice. The index bar is then shown only for a non-empty list. Without buildIndex, the
     * headers and index bar are removed, so search results show as a plain list.
     */
    private void updateList(boolean buildIndex, List<ManufacturersBean> lsResult) {
        if (buildIndex) {
            recyclerView.getRecyclerView().removeItemDecoration(decoration);
            recyclerView.addItemDecoration(decoration);

            if (!lsResult.isEmpty()) {
                indexBar.setVisibility(View.VISIBLE);
            } else {
                indexBar.setVisibility(View.GONE);
            }
            indexBar.setData(lsResult);
            decoration.setData(lsResult);
            indexBar.requestLayout();
        } else {
            recyclerView.getRecyclerView().removeItemDecoration(decoration);
            indexBar.setVisibility(View.GONE);
        }
        adapter.setNewData(lsResult);
    }

    public void setRequestParams(RequestParams params) {
        this.presetParams = params;
    }

    public void setShopCodes(String shopCodes) {
        this.shopCodes = shopCodes;
    }

    public void setSearchScene(String searchScene) {
        this.searchScene = searchScene;
    }

    // Helper methods
    private void filterBySearch(String searchText) {
        // Returns without touching the view when nothing is loaded, so whatever list is showing
        // stays.
        if (manufacturers == null || manufacturers.isEmpty()) return;
        if (TextUtils.isEmpty(searchText)) return;

        // Local name hides the keyword field, so searching does not change what the next request
        // sends. Example: "  abc " becomes "abc".
        String keyword = searchText.trim();
        int size = manufacturers.size();
        List<ManufacturersBean> result = new ArrayList<ManufacturersBean>();
        for (int i = 0; i < size; i++) {
            ManufacturersBean bean = manufacturers.get(i);
            if (bean == null || bean.manufacturer == null) continue;
            // Case-sensitive substring match. Beans with no manufacturer name are skipped.
            if (bean.manufacturer.contains(keyword)) {
                result.add(bean);
            }
        }
        updateList(false, result);
    }

    /**
     * Rows bind to the shared manufacturers list, and updateList later swaps in other lists
     * through setNewData.
     */
    public YBMBaseAdapter createAdapter() {
        return new YBMBaseAdapter<ManufacturersBean>(R.layout.item_fliter_manufacturers, manufacturers) {

            @Override
            protected void convertItem(YBMBaseHolder helper, final ManufacturersBean bean) {
                TextView tvManufacturers = helper.getView(R.id.tv_manufacturers);
                // The row's activated state shows whether its name is in the selection.
                tvManufacturers.setActivated(selectedManufacturers.contains(bean.manufacturer));
                tvManufacturers.setText(bean.manufacturer);

                // 在 BaseProductActivity 页面中调整字号（14/15）
                if (BaseYBMApp.getApp().getCurrActivity() instanceof BaseProductActivity) {
                    BigTextUtils.setTextSizeAdaptive(tvManufacturers, 14, 15);
                }

                tvManufacturers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideKeyboard();
                        // Tapping toggles the view and the name together. Only selecting calls
                        // notifyDataSetChanged; deselecting just updates the tapped view.
                        if (v.isActivated()) {
                            v.setActivated(false);
                            if (selectedManufacturers != null) {
                                selectedManufacturers.remove(bean.manufacturer);
                            }
                        } else {
                            v.setActivated(true);
                            if (selectedManufacturers != null) {
                                selectedManufacturers.add(bean.manufacturer);
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };
    }

    public void hideKeyboard() {
        // Needs searchEdit from initViews for its window token.
        imm = (InputMethodManager) container.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    public void setListener(OnManufacturersChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a list supplied by the caller, with index and headers, without a request.
     * manufacturers is not changed, so the search box still filters and restores the last loaded
     * list.
     */
    public void setListAndRefresh(ArrayList<ManufacturersBean> lsResult) {
        recyclerView.setRefreshing(false);
        updateList(true, lsResult);
    }

    /**
     * Calls super.showDropDown on purpose, so the override below does not start a network load
     * over the supplied data.
     */
    public void showWithData(View anchor, ArrayList<ManufacturersBean> lsResult) {
        setListAndRefresh(lsResult);
        super.showDropDown(anchor);
    }

    /**
     * Starts loading with the spinner, then places the popup at x 0, just below the anchor.
     * Example: an anchor with its top at screen y 300 and height 120 puts the popup at y 420.
     */
    @Override
    public void showDropDown(View anchor) {
        loadData(true);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        showAt(anchor, 0, location[1] + anchor.getHeight());
    }

    /**
     * Receives the full list after each non-empty successful load.
     */
    public interface OnManufacturersChangedListener {
        void onManufacturersChanged(List<ManufacturersBean> newList);
    }

}
