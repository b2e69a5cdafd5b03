/*
 * Shows a popup list of manufacturer names fetched from the server, lets the user pick several
 * names or a single all entry, and reports the picks to a result listener. Callers set the search
 * filters with applyFilters or clear them with reset, then call show, which posts those filters as
 * request parameters and fills the list with an all row followed by the returned items. Typing in
 * the search box narrows the loaded list locally by substring, without a new request. The selected
 * list is read by row binding and changed by row clicks. On submit, back or close an all choice is
 * emptied first, so the listener gets an empty list for all.
 */
package com.valrifen.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.bank.kyb_sdk.R;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.view.CommonRecyclerView;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.ManufacturersBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;

import app.log.Logger;

/**
 * 生产厂家筛选popup
 */
public class ManufacturersPop {


    /**
     * Built by init from the manufacturers_pop layout; its initContent callback looks up the views
     * and creates the adapter, and its result callback forwards to resultListener.
     */
    private BasePopupWindow popup;

    /**
     * These view references are assigned inside initContent and are null before it runs; the
     * search watcher, the loader and the adapter code all read them.
     */
    protected IndexBar indexBar;
    protected TextView indexHint;
    protected EditText searchEdit;
    protected ImageView clearButton;
    protected CommonRecyclerView recyclerView;

    /**
     * Full list from the last successful load, led by the all row when the response is non-empty;
     * the adapter is built over this same list object, and clearing the search box passes it back
     * in place of a filtered copy.
     */
    private List<ManufacturersBean> manufacturers = new ArrayList<>();
    /**
     * Receives submitted names and dismiss events from the popup callback; it may be set after
     * init because the callback reads the field at call time.
     */
    private BasePopupWindow.ResultCallback<List<String>> resultListener;
    protected YBMBaseAdapter adapter;

    /**
     * 入参
     **/
    protected List<String> selected = new ArrayList<>();//选中项

    //筛选条件（入参）
    private boolean hasStock = false;
    /*优惠*/
    private boolean isPromotion = false;
    /**
     * Classification flags 1 to 4, turned into the drugClassificationStr parameter by
     * buildDrugClassFilter.
     */
    private boolean classFilter1 = false;
    private boolean classFilter2 = false;
    private boolean classFilter3 = false;
    private boolean classFilter4 = false;

    private String shopCodes = "";

    /*规格*/
    private String spec = "";

    /*最低售价*/
    private String minPrice = "";
    /*最高售价*/
    private String maxPrice = "";

    /**
     * Used both as the text of the prepended top row and as a marker inside selected; click
     * handling and clearAllIfSelected compare names against it with equals.
     */
    protected String allLabel = "全部厂家";


    /**
     * Set only by the planning constructor; buildParams then uses the planning endpoint and sends
     * planningScheduleId.
     */
    private boolean planningMode;//是否计划进货单模式
    private String planningScheduleId;
    /**
     * Recomputed from the four class flags on every buildParams call, so a value assigned
     * elsewhere only lasts until the next request.
     */
    private String drugClassification = "";
    /**
     * Name of an extra request parameter whose value is manufacturerValue; empty means it is not
     * sent, while null makes loadManufacturers skip the request.
     */
    private String manufacturerKey = "";
    private String manufacturerValue = "";

    /**
     * Only turns off the popup's dim background; the selection and the loaded list are kept.
     */
    public void dismiss() {
        if (popup != null) {
            popup.setDimBackground(false);
        }
    }

    public ManufacturersPop() {
        init();
    }

    /**
     * planningMode is set after init, which is enough because it is read only when buildParams
     * builds a request.
     */
    public ManufacturersPop(String planningScheduleId) {
        init();
        this.planningMode = true;
        this.planningScheduleId = planningScheduleId;
    }


    /**
     * Creates the popup and registers the result callback; view lookups, listeners and the adapter
     * are set up in initContent, so methods that touch adapter or recyclerView need that to have
     * run first.
     */
    public void init() {
        // 弹窗布局资源
        (popup = new BasePopupWindow<ManufacturersBean>(R.layout.manufacturers_pop) {
            @Override
            protected void initContent(View contentView) {
                ImageView ivFinish = (ImageView) contentView.findViewById(R.id.iv_back);
                TextView tvTitle = (TextView) contentView.findViewById(com.pingan.pabrlib.R.id.tv_title);
                TextView tvSubmit = contentView.findViewById(com.valrifen.R.id.tv_submit);
                tvTitle.setText("生产厂家");
                ivFinish.setImageResource(com.valrifen.R.drawable.icon_back2);
                tvSubmit.setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // hideSoftInput is defined on BaseActivity, so the keyboard is hidden only
                        // when the current activity is one.
                        if (BaseYBMApp.getApp().getCurrActivity() != null
                                && BaseYBMApp.getApp().getCurrActivity() instanceof BaseActivity) {
                            ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).hideSoftInput(searchEdit);
                        }
                        // An all choice is dropped on back, while named selections stay in
                        // selected for the next show.
                        clearAllIfSelected();
                        popup.setDimBackground(false);
                    }
                });

                recyclerView = (CommonRecyclerView) contentView.findViewById(com.valrifen.R.id.recyclerView);
                contentView.findViewById(com.valrifen.R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BaseYBMApp.getApp().getCurrActivity() != null
                                && BaseYBMApp.getApp().getCurrActivity() instanceof BaseActivity) {
                            ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).hideSoftInput(searchEdit);
                        }
                        clearAllIfSelected();
                        popup.setDimBackground(false);
                    }
                });
                searchEdit = contentView.findViewById(com.valrifen.R.id.searchEdit);
                clearButton = contentView.findViewById(com.valrifen.R.id.ivClear);
                clearButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Emptying the text fires the watcher's empty branch, which hides this
                        // button and restores the full list.
                        searchEdit.setText("");
                    }
                });
                searchEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence content, int i, int i1, int i2) {
                        // Any non-empty text filters the loaded list locally and disables the
                        // list; empty text shows manufacturers again without a new request.
                        if (content != null && content.length() > 0) {
                            clearButton.setVisibility(View.VISIBLE);
                            if (recyclerView.isEnabled()) {
                                recyclerView.setEnabled(false);
                            }
                            filterByKeyword(content.toString());
                        } else {
                            clearButton.setVisibility(View.GONE);
                            updateList(true, manufacturers);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popup != null) {
                            // If all is among the selections the list is emptied first, so callers
                            // receive an empty list for the all choice; otherwise they get the
                            // named selections.
                            clearAllIfSelected();
                            popup.notifyResult(selected);
                        }
                    }
                });


                indexHint = contentView.findViewById(com.valrifen.R.id.index_hint);
                indexBar = contentView.findViewById(com.valrifen.R.id.indexBar);

                // Pull refresh and load-more are off; rows come only from loadManufacturers and
                // the local filter.
                recyclerView.setShowAutoRefresh(false);
                adapter = new YBMBaseAdapter<ManufacturersBean>(com.valrifen.R.layout.item_manufactures, manufacturers) {
                    @Override
                    protected void convertItem(YBMBaseHolder holder, final ManufacturersBean bean) {
                        TextView item = (TextView) holder.getView(com.valrifen.R.id.tvManufacturerName);
                        // The activated state is re-derived from selected on every bind, which is
                        // how notifyDataSetChanged redraws selections; rows sharing a name light
                        // up together.
                        item.setActivated(selected.contains(bean.manufacturer));
                        item.setText(bean.manufacturer);

                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Both branches refresh the whole list: rows with the same name
                                // follow this one, and selecting can also drop other names or the
                                // "all" entry from selected.
                                if (view.isActivated()) {
                                    view.setActivated(false);
                                    if (selected != null) {
                                        selected.remove(bean.manufacturer);
                                    }
                                    notifyDataSetChanged();
                                } else {
                                    view.setActivated(true);
                                    if (selected != null) {
                                        // Choosing the all row drops every other name and choosing
                                        // a named row drops the all marker, e.g. selected [A, B]
                                        // becomes [all] after tapping the all row, then [C] after
                                        // tapping C.
                                        if (allLabel.equals(bean.manufacturer)) {
                                            selected.clear();
                                        } else if (selected.contains(allLabel)) {
                                            selected.remove(allLabel);
                                        }
                                        selected.add(bean.manufacturer);
                                    }
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    }
                };
                recyclerView.setAdapter(adapter);
                recyclerView.setLoadMoreEnable(false);
                // Header count 1 matches the single all row that loadManufacturers prepends with
                // an empty index tag.
                indexBar.setHintView(indexHint)//
                        .setDynamicIndex(true)//
                        .setIndexer(new CityPinyinIndexer())//
                        .setShowHint(false)//
                        .setLayoutManager((WrapLinearLayoutManager) recyclerView.getLayoutManager())//
                        .setPressedBackground(com.valrifen.R.color.color_edeff2)//
                        .setItemPadding(ConvertUtils.dp2px(6.0F))//
                        .setHeaderCount(1);

            }
        }).setCallback(new BasePopupWindow.ResultCallback<List<String>>() {
            @Override
            public void onResult(List<String> strings) {
                // The keyboard is hidden and the dim removed before the names are forwarded to
                // resultListener, if one is set.
                if (BaseYBMApp.getApp().getCurrActivity() != null
                        && BaseYBMApp.getApp().getCurrActivity() instanceof BaseActivity) {
                    ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).hideSoftInput(searchEdit);
                }
                popup.setDimBackground(false);
                if (resultListener != null) {
                    resultListener.onResult(strings);
                }
            }

            @Override
            public void onDismiss() {
                if (resultListener != null) {
                    resultListener.onDismiss();
                }
            }
        });
        popup.setDimOnDismiss(false);
    }

    /**
     * Posts the current filters and replaces manufacturers with the response; a null
     * manufacturerKey stops the spinner and leaves the list as it is.
     */
    private void loadManufacturers(boolean showLoadingView) {
        if (manufacturerKey == null) {
            recyclerView.setRefreshing(false);
            return;
        }
        if (showLoadingView) {
            recyclerView.setRefreshing(true);
        }
        HttpClient.getInstance().post(buildParams(), new BaseResponse<List<ManufacturersBean>>() {

            @Override
            public void onFailure(NetError error) {
                // The spinner is stopped before the base class handles the error; manufacturers is
                // not changed, so the previous rows stay.
                recyclerView.setRefreshing(false);
                super.onFailure(error);
            }

            @Override
            public void onSuccess(String url, BaseBean<List<ManufacturersBean>> baseBean, List<ManufacturersBean> list) {
                recyclerView.setRefreshing(false);
                // The list is cleared before the empty check, so an empty or null response leaves
                // an empty list with no all row.
                manufacturers.clear();
                if (list == null || list.isEmpty()) {
                    updateList(true, manufacturers);
                    return;
                }

                // The all row goes first, flagged as top and with an empty index tag, ahead of
                // every returned item.
                ManufacturersBean top = new ManufacturersBean(allLabel);
                top.setTop(true);
                top.setBaseIndexTag("");
                manufacturers.add(top);

                manufacturers.addAll(list);
                updateList(true, manufacturers);

            }
        });
    }


    /**
     * Builds the request from the current fields: the endpoint depends on planningMode, merchantId
     * is always sent, and every other value is added only when it is non-empty or true.
     */
    private RequestParams buildParams() {
        String merchantId = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        if (planningMode) {
            params.setUrl(ApiUrls.planningScheduleManufacturerUrl);
            params.putEncodedParam("planningScheduleId", planningScheduleId);
        } else {
            params.setUrl(ApiUrls.searchV1FindManufacturerInfoUrl);
        }
        params.putEncodedParam("merchantId", merchantId);
        /*其他搜搜参数*/

        if (!TextUtils.isEmpty(manufacturerKey)) {
            // manufacturerKey is the parameter name itself, e.g. key k with value v is sent as
            // k=v.
            params.putEncodedParam(manufacturerKey, manufacturerValue);
            Logger.debug("manufacture : key = " + manufacturerKey + "; value = " + manufacturerValue);
        }

        /*商品分类*/
        drugClassification = buildDrugClassFilter();
        if (!TextUtils.isEmpty(drugClassification)) {
            params.putEncodedParam("drugClassificationStr", drugClassification);
        }

        // Boolean filters are sent as 1 when true and omitted when false.
        if (hasStock) {
            params.putEncodedParam("hasStock", "1");
        }

        /*优惠*/
        if (isPromotion) {
            params.putEncodedParam("isPromotion", "1");
        }
        if (!TextUtils.isEmpty(shopCodes)) {
            params.putEncodedParam("shopCodes", shopCodes);
            Logger.debug("manufacture : shopCodes = " + shopCodes + "; ");
        }
        /*规格*/
        if (!TextUtils.isEmpty(spec)) {
            params.putEncodedParam("spec", spec);
            Logger.debug("manufacture : spec = " + spec + "; ");
        }
        /*最低售价*/

        if (!TextUtils.isEmpty(minPrice)) {
            params.putEncodedParam("minPrice", minPrice);
        }

        if (!TextUtils.isEmpty(maxPrice)) {
            params.putEncodedParam("maxPrice", maxPrice);
        }

        return params;
    }

    /**
     * Shows the rows whose name contains the trimmed keyword as a new list, leaving manufacturers
     * untouched so the full list can be restored.
     */
    private void filterByKeyword(String keyword) {
        if (manufacturers == null || manufacturers.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        // Trimming comes after the empty check, so a keyword of only spaces becomes an empty
        // string that every name contains, and all rows stay visible.
        keyword = keyword.trim();

        List<ManufacturersBean> visualList = new ArrayList<>();
        int total = manufacturers.size();

        for (int i = 0; i < total; i++) {
            ManufacturersBean bean = manufacturers.get(i);
            if (bean == null) {
                continue;
            }
            if (bean.manufacturer == null) {
                continue;
            }
            // Matching is a case-sensitive substring test, and the all row is kept only when the
            // keyword occurs in its label.
            if (bean.manufacturer.contains(keyword)) {
                visualList.add(bean);
            }
        }

        updateList(false, visualList);
    }

    /**
     * Joins the numbers of the set class flags with commas, e.g. flags 1 and 3 build 1,3, and
     * deleting the trailing comma leaves 1,3; no flags give an empty string, which buildParams
     * omits.
     */
    private String buildDrugClassFilter() {
        StringBuilder builder = new StringBuilder();
        /**
         * 分类编号 1~4，多个以逗号分隔，如"1,2,3,4"，均未选中时不传此字段
         */
        if (classFilter1) {
            builder.append("1");
            builder.append(",");
        }

        if (classFilter2) {
            builder.append("2");
            builder.append(",");
        }

        if (classFilter3) {
            builder.append("3");
            builder.append(",");
        }

        if (classFilter4) {
            builder.append("4");
            builder.append(",");
        }

        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Turns an all choice into an empty selection and leaves named selections alone; a null list
     * is replaced with an empty one.
     */
    private void clearAllIfSelected() {
        if (selected == null) {
            selected = new ArrayList<>();
        }

        if (selected.contains(allLabel)) {
            selected.clear();
        }
    }

    /**
     * Replaces the adapter's data with the given list, either manufacturers or a filtered copy.
     */
    private void updateList(boolean goTop, List<ManufacturersBean> source) {
        adapter.setNewData(source);
    }

    /**
     * Removes one name without redrawing the rows, so the change shows on the next bind.
     */
    public void removeSelected(String tagName) {
        if (selected == null) {
            return;
        }

        if (selected.contains(tagName)) {
            selected.remove(tagName);
        }
    }

    /**
     * Clears the selection and filters and redraws the rows as unselected; the manufacturer key
     * and value are cleared only when resetManufacture is true.
     */
    public void reset(boolean resetManufacture) {
        if (selected == null) {
            selected = new ArrayList<>();
        }
        selected.clear();
        if (resetManufacture) {
            manufacturerKey = "";
            manufacturerValue = "";
        }

        // spec and shopCodes keep their values through a reset.
        minPrice = "";
        maxPrice = "";
        drugClassification = "";

        hasStock = false;
        isPromotion = false;
        classFilter1 = false;
        classFilter2 = false;
        classFilter3 = false;
        classFilter4 = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores all filters for the next load and replaces the selection with selectedList, which
     * must not be null because addAll rejects null.
     */
    public void applyFilters(String manufacturerKey,
                             String manufacturerValue,
                             boolean hasStock,
                             boolean isPromotion,
                             boolean classFilter1,
                             boolean classFilter2,
                             boolean classFilter3,
                             boolean classFilter4,
                             String spec,
                             String shopCodes,
                             String minPrice,
                             String maxPrice,
                             List<String> selectedList) {
        this.manufacturerKey = manufacturerKey;
        this.manufacturerValue = manufacturerValue;

        this.hasStock = hasStock;
        this.isPromotion = isPromotion;
        this.classFilter1 = classFilter1;
        this.classFilter2 = classFilter2;
        this.classFilter3 = classFilter3;
        this.classFilter4 = classFilter4;
        this.spec = spec;
        this.shopCodes = shopCodes;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;

        if (selected == null) {
            selected = new ArrayList<>();
        }

        selected.clear();
        selected.addAll(selectedList);

        // The list is emptied and shown empty until show loads it again with these filters.
        manufacturers.clear();
        if (searchEdit != null) {
            // Clearing the text ends any local filtering through the search watcher.
            searchEdit.setText("");
        }
        adapter.setNewData(manufacturers);

    }

    /**
     * The listener may be set before or after show; init runs only if popup is still null.
     */
    public void setResultListener(BasePopupWindow.ResultCallback<List<String>> listener) {
        if (popup == null) {
            init();
        }
        resultListener = listener;
    }

    /**
     * Each show reloads the list with a loading spinner before displaying the popup.
     */
    public void show() {
        if (popup == null) {
            init();
        }
        loadManufacturers(true);

        popup.showPopup();
    }
}
