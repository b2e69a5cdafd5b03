/*
 * Shows the products of one planning schedule in a list and lets the user narrow it by category,
 * price sort, a filter panel and a keyword. The user can also tick products, delete them and send
 * the ticked ones to the cart. loadProducts posts the current filter fields to the server and puts
 * the results in displayedProducts, which the adapter shares. allProducts keeps the list last
 * stored on an unfiltered load, and keyword search, deletions and cart broadcasts work on it.
 * Ticking, deleting and cart submission each post to the server, then patch both lists in place
 * and recompute the selected counter and the select-all checkbox. Setup runs in onDataReceived,
 * which must precede any load because setProductList uses the adapter it creates.
 */
package com.valrifen.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.activity.ElectronicPlanDetailActivity;
import com.valrifen.adapter.PlanProduct2Adapter;
import com.valrifen.adapter.PlanProductAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.PlanProductInfoBean;
import com.valrifen.bean.PlanProductInfoData;
import com.valrifen.bean.SearchFilterBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.YBMAppLike;
import com.valrifen.common.LicenseStatusFragment;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.common.OnItemClickListener;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.view.SimpleDividerDecoration;
import com.valrifen.view.CategoryFilterPanel;
import com.valrifen.view.BasePopupWindow;
import com.valrifen.view.SearchFilterPopup2;
import com.valrifen.view.FilterPanel;
import com.valrifen.view.BaseFilterPopup2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.constant.ApiUrls;
import app.constant.IntentKeys;
import app.net.HttpClient;

import app.log.Logger;

/**
 * Acts as the adapter's check, swipe and item-action listener; of these callbacks only
 * onCheckChanged and onDelete do work, while onSwipe, onPriceClick and onItemClick are empty.
 */
public class PlanCategoryFragment extends LicenseStatusFragment implements PlanProductAdapter.CheckListener, PlanProductAdapter.SwipeListener, PlanProductAdapter.ItemActionListener {
    /**
     * These fields are filled by the view binder and are null before binding and after unbind,
     * which setProductList, addAllToCart and deleteProduct check for.
     */
    @Bind(R.id.crvProduct)
    CommonRecyclerView crvProduct;

    @Bind(R.id.cbSelect)
    CheckBox cbSelect;
    @Bind(R.id.rbAll)
    TextView rbAll;

    @Bind(R.id.tvOrderNum)
    TextView tvOrderNum;
    @Bind(R.id.llFilter)
    LinearLayout llFilter;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.radioFilter)
    RadioGroup radioFilter;
    @Bind(R.id.mRbAllCategory)
    TextView mRbAllCategory;
    @Bind(R.id.mRbComprehensiveRanking)
    TextView mRbComprehensiveRanking;
    @Bind(R.id.mTvShop)
    TextView mTvShop;

    /**
     * Each of these popups is created lazily on first use and then reused, so its selection
     * persists between openings.
     */
    private CategoryFilterPanel categoryPopup;
    private SearchFilterPopup2 sortPopup;
    private FilterPanel filterDialog;
    /**
     * Holds the id of the chosen sort option, sent as direction; empty or null means no sort.
     */
    private String sortType;
    private PlanProduct2Adapter productAdapter;
    /**
     * displayedProducts is the list instance handed to the adapter, so it is cleared and refilled
     * rather than reassigned, while allProducts may be replaced wholesale.
     */
    private List<PlanProductInfoBean> displayedProducts = new ArrayList<>();
    private List<PlanProductInfoBean> allProducts = new ArrayList<>();
    private BroadcastReceiver cartReceiver;
    private String planId;
    /**
     * The filter strings below are empty or null when unset, and loadProducts skips any that
     * TextUtils.isEmpty reports as empty.
     */
    private String drugClassification;
    private String minPrice;
    private String maxPrice;
    /**
     * Null unless the host is an ElectronicPlanDetailActivity; only the back button uses it.
     */
    private ElectronicPlanDetailActivity activity;
    private String manufacturerFilter = "";
    /**
     * Remembers the keyword of the last loadProducts call so a license-status change can reload
     * with it; reloadProducts resets it to null.
     */
    private String searchKey = null;

    /**
     * Both hooks return null; requests here are built by hand in loadProducts and the other post
     * methods.
     */
    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected String getRequestUrl() {
        return null;
    }


    /**
     * Posts the schedule id plus every non-empty filter field and shows the host progress until
     * either callback dismisses it. The code argument is never sent to the server; it is only a
     * client-side keyword applied after the response arrives.
     */
    public void loadProducts(String code) {
        searchKey = code;
        String merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.putParam("merchantId", merchantId);
        params.putParam("planningScheduleId", planId);

        // the full list is only replaced when no filter but sorting is applied
        boolean isAll = true;
        if (!TextUtils.isEmpty(categoryId)) {
            isAll = false;
            params.putParam("categoryId", categoryId);
        }

        if (!TextUtils.isEmpty(sortType)) {
            params.putParam("direction", sortType);
            params.putParam("property", "fob");
        }


        if (!TextUtils.isEmpty(minPrice)) {
            isAll = false;
            params.putParam("minPrice", minPrice);
        }
        if (!TextUtils.isEmpty(maxPrice)) {
            isAll = false;
            params.putParam("maxPrice", maxPrice);
        }


        if (!TextUtils.isEmpty(drugClassification)) {
            isAll = false;
            params.putParam("drugClassificationStr", drugClassification);
        }

        if (!TextUtils.isEmpty(manufacturerFilter)) {
            isAll = false;
            params.putParam("manufacturer", manufacturerFilter);
        }
        params.putParam("status", "3");

        showHostProgress();

        // Copied to a final local because isAll is reassigned above and the anonymous callback can
        // only capture effectively final values.
        final boolean finalIsAll = isAll;
        HttpClient.getInstance().post(ApiUrls.planningScheduleProductListUrl, params, new BaseResponse<PlanProductInfoData>() {
            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                dismissHostProgress();
                ToastUtils.showShort("\u83b7\u53d6\u5546\u54c1\u5217\u8868\u5931\u8d25");
            }

            @Override
            public void onSuccess(String content, BaseBean<PlanProductInfoData> obj, PlanProductInfoData d) {
                super.onSuccess(content, obj, d);
                dismissHostProgress();
                if (obj != null && obj.isSuccess()) {
                    // Hands the response's license status and this fragment's license listener to
                    // the base class before the list is used.
                    registerLicenseListener(d.licenseStatus, getLicenseListener());
                    // A null list is normalised to empty so the merge and setProductList below
                    // need no null checks.
                    if (d.list == null) {
                        d.list = new ArrayList<>();
                    }

                    if (finalIsAll) {
                        allProducts = d.list;
                    } else {
                        // A filtered result only refreshes allProducts: an item already present,
                        // found by the bean's equals, is swapped for the fresh object at the same
                        // index, and items not present are not added. For example, allProducts
                        // [A,B,C] and response [B'] with B' equal to B gives [A,B',C].
                        for (int i = 0; i < d.list.size(); i++) {
                            PlanProductInfoBean bean = d.list.get(i);
                            int index = allProducts.indexOf(bean);
                            if (index >= 0) {
                                allProducts.remove(index);
                                allProducts.add(index, bean);
                            }
                        }
                    }


                    // Shows the response itself. If a keyword is given, the next call replaces
                    // this with a keyword match over allProducts, not over the response.
                    setProductList(d.list);
                    if (!TextUtils.isEmpty(code)) {
                        filterByKeyword(code);
                    }
                } else {
                    ToastUtils.showShort("\u8bf7\u6c42\u5931\u8d25");
                }
            }


        });
    }


    /**
     * The bundle should carry the schedule id under plan_id, which onDataReceived reads.
     */
    public static PlanCategoryFragment newInstance(Bundle bundle) {
        PlanCategoryFragment fragment = new PlanCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Empty; view setup happens in onDataReceived.
     */
    @Override
    protected void initViews() {
    }

    /**
     * Only creates and wires the panel, once; tabClick shows it with showPanel. Applying the panel
     * stores its choices into the filter fields and reloads from the server.
     */
    private void showFilterDialog() {
        if (filterDialog == null) {
            filterDialog = new FilterPanel(planId);
            filterDialog.setFilterCallback(new BasePopupWindow.ResultCallback<SearchFilterBean>() {
                @Override
                public void onResult(SearchFilterBean bean) {
                    drugClassification = buildDrugClassification(bean);
                    // Blank bounds become empty strings so loadProducts omits them.
                    minPrice = !TextUtils.isEmpty(bean.priceRangeFloor) ? bean.priceRangeFloor : "";
                    maxPrice = !TextUtils.isEmpty(bean.priceRangeTop) ? bean.priceRangeTop : "";
                    buildManufacturerFilter(bean);
                    reloadProducts();
                }

                @Override
                public void onDismiss() {
                }
            });
            filterDialog.hideHeader();
        }
    }

    /**
     * Creates the category popup once and reuses it afterwards; tabClick then hands it the filter
     * bar and schedule id.
     */
    private void showCategoryPopup() {
        if (categoryPopup == null) {
            categoryPopup = new CategoryFilterPanel();
            categoryPopup.setCallback(new BaseFilterPopup2.SimpleFilterCallback() {
                @Override
                public void onFilterSelected(SearchFilterBean filter) {
                    // Clears the filter-panel fields first, so a category pick discards any price,
                    // classification and manufacturer filters.
                    resetFilterState();
                    if (filter != null) {
                        categoryId = filter.id;
                        mRbAllCategory.setText(filter.realName);

                    } else {
                        // A null selection means all categories, and the empty id is left out of
                        // the request.
                        categoryId = "";
                    }
                    reloadProducts();

                }

                @Override
                public void onPopupHidden(String value) {
                    // Restores the default icon whether or not a category was picked.
                    setDrawableTop(mRbAllCategory, R.drawable.sort_def);
                }
            });
        }
    }

    private void showSortPopup() {
        if (sortPopup == null) {
            sortPopup = new SearchFilterPopup2();
            // Offers only the price sort options; the chosen option's id becomes sortType.
            sortPopup.updateFilters(SearchFilterPopup2.getPriceSortOptions());
            sortPopup.setCallback(new BaseFilterPopup2.SimpleFilterCallback() {

                @Override
                public void onPopupHidden(String value) {
                    // With nothing chosen the label falls back to the default sort text; otherwise
                    // the chosen option's nickname stays.
                    if (TextUtils.isEmpty(sortType)) {
                        mRbComprehensiveRanking.setText("\u7efc\u5408\u6392\u5e8f");
                    }
                    setDrawableTop(mRbComprehensiveRanking, R.drawable.sort_def);
                }

                @Override
                public void onFilterSelected(SearchFilterBean selected) {
                    mRbComprehensiveRanking.setText(selected.nickname);
                    sortType = selected.id;
                    reloadProducts();
                }
            });
        }
    }

    /**
     * Only acts once the filter panel exists: the fields it clears are set only by that panel's
     * callback, so before then they are already unset.
     */
    private void resetFilterState() {
        if (filterDialog != null) {
            filterDialog.reset(true);
            drugClassification = "";
            minPrice = "";
            maxPrice = "";
            manufacturerFilter = "";
            mTvShop.setActivated(false);
        }

    }

    /**
     * Clears every filter and shows allProducts again locally through filterByKeyword(""). No
     * request is made, so the list appears as allProducts last stored it.
     */
    private void resetAllFilters() {
        rbAll.setActivated(true);
        resetFilterState();
        // categoryId and sortType can only be set through their popups, so a popup that was never
        // created means there is nothing to clear.
        if (categoryPopup != null) {
            categoryPopup.resetSelection();
            categoryId = "";
            mRbAllCategory.setText("\u5168\u90e8\u5206\u7c7b");
            mRbAllCategory.setActivated(false);
        }

        if (sortPopup != null) {
            sortType = "";
            mRbComprehensiveRanking.setText("\u7efc\u5408\u6392\u5e8f");
            mRbComprehensiveRanking.setActivated(false);
        }

        filterByKeyword("");
    }

    /**
     * Joins the ticked drug classes as codes in fixed order 1 to 4, comma separated. For example,
     * isClassA and isClassRx build "1," then "1,3,", which is trimmed to "1,3". With none ticked
     * the result is an empty string, which loadProducts omits.
     */
    private String buildDrugClassification(SearchFilterBean filter) {
        StringBuilder stringBuilder = new StringBuilder();
        if (filter.isClassA) {
            stringBuilder.append("1").append(",");
        }
        if (filter.isClassB) {
            stringBuilder.append("2").append(",");
        }
        if (filter.isClassRx) {
            stringBuilder.append("3").append(",");
        }
        if (filter.isClassElse) {
            stringBuilder.append("4").append(",");
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * Places the drawable in the right-hand compound slot. setCompoundDrawables draws with the
     * drawable's own bounds, so they are first set to its minimum size; with empty bounds nothing
     * would show.
     */
    private void setDrawableTop(TextView view, int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plan_category;
    }

    /**
     * Copies products into displayedProducts, the adapter's own list, then refreshes the counter
     * and the select-all box. It returns early when tvOrderNum is null, that is once the views are
     * unbound, so a late response does nothing.
     */
    private void setProductList(List<PlanProductInfoBean> products) {
        if (tvOrderNum == null) return;
        if (products == null) {
            products = new ArrayList<>();
        }


        displayedProducts.clear();
        displayedProducts.addAll(products);
        productAdapter.setNewData(displayedProducts);
        // The counter counts entries in the adapter's checked map, not the displayed rows.
        tvOrderNum.setText("\u5df2\u9009\u62e9" + productAdapter.getCheckedQuantities().size() + "\u4e2a");


        // The box is ticked only when the list is non-empty and every row has isChecked equal to
        // 1; an empty list leaves it unticked.
        cbSelect.setChecked(false);
        if (displayedProducts != null) {
            if (!displayedProducts.isEmpty()) {
                boolean allSelected = true;
                for (PlanProductInfoBean bean : displayedProducts) {
                    if (bean.isChecked != 1) {
                        allSelected = false;
                        break;
                    }
                }
                if (allSelected) {
                    cbSelect.setChecked(true);
                }
            }
        }

    }


    /**
     * Runs the fragment's setup: reads the schedule id, builds the adapter over displayedProducts,
     * performs the first load and registers the quantity receiver. The adapter must exist before
     * loadProducts, whose success path calls setProductList.
     */
    @Override
    protected void onDataReceived(String response) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            planId = bundle.getString("plan_id");
        }

        productAdapter = new PlanProduct2Adapter(displayedProducts);
        productAdapter.setOnItemListener(this);
        productAdapter.setOnCheckListener(this);
        productAdapter.setOnSwipeListener(this);
        // Load-more and pull-to-refresh are switched off, so no paging or refresh gesture triggers
        // a load.
        productAdapter.setEnableLoadMore(false);
        // Inflated against the list's parent for its layout params but not attached; the adapter
        // shows it when the list is empty.
        View empty = getBaseActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) crvProduct.getParent(), false);
        productAdapter.setEmptyView(empty);
        SimpleDividerDecoration decoration = new SimpleDividerDecoration(1);
        decoration.setSize(1);
        decoration.setColor(0xfff1f1f1);
        crvProduct.addItemDecoration(decoration);
        crvProduct.setShowAutoRefresh(false);
        crvProduct.setRefreshEnable(false);
        crvProduct.setAdapter(productAdapter);

        YBMAppLike.changeThemeBg(R.drawable.base_header_dynamic_bg, radioGroup);

        loadProducts(null);
        rbAll.setActivated(true);
        IntentFilter filter = new IntentFilter();
        filter.addAction(IntentKeys.planEditProductNumAction);

        // Reacts to quantity-change broadcasts. Only from == 1 is handled. This fragment's own
        // deleteProduct broadcasts with from == 2, so the receiver ignores those deletions.
        // Missing int extras default to 0, and a broadcast with an empty code is dropped.
        cartReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int num = intent.getIntExtra("num", 0);
                int from = intent.getIntExtra("from", 0);
                String code = intent.getStringExtra("code");
                if (TextUtils.isEmpty(code)) {
                    return;
                }

                if (from == 1) {
                    // num == -1 marks a removed product: the matching allProducts entry is removed
                    // from both lists, then the counter and the select-all box are recomputed.
                    if (num == -1) {
                        int index = -1;
                        // The loop has no break, so with duplicate codes the last match wins.
                        for (int i = 0; i < allProducts.size(); i++) {
                            PlanProductInfoBean bean = allProducts.get(i);
                            if (code.equals(bean.code)) {
                                index = i;
                            }
                        }
                        if (index >= 0) {
                            PlanProductInfoBean bean = allProducts.get(index);
                            allProducts.remove(index);
                            displayedProducts.remove(bean);
                            productAdapter.notifyDataSetChanged();
                        }

                        tvOrderNum.setText("\u5df2\u9009\u62e9" + productAdapter.getCheckedQuantities().size() + "\u4e2a");

                        cbSelect.setChecked(false);
                        if (displayedProducts == null) {
                            return;
                        }
                        if (displayedProducts.isEmpty()) {
                            return;
                        }
                        boolean allSelected = true;
                        for (PlanProductInfoBean bean : displayedProducts) {
                            if (bean.isChecked == 0) {
                                allSelected = false;
                                break;
                            }
                        }
                        if (allSelected) {
                            cbSelect.setChecked(true);
                        }
                    } else {
                        // Any other num is a new purchase quantity, set on every allProducts entry
                        // with the code. Rows shown from allProducts share these objects, so the
                        // refresh displays it.
                        for (PlanProductInfoBean productBean : allProducts) {
                            if (code.equals(productBean.code)) {
                                productBean.purchaseNumber = num;
                                if (productAdapter != null) {
                                    productAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }
        };
        // Registered with the local broadcast manager; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(cartReceiver, filter);
    }


    /**
     * Among the category and sort tabs, only the one with the given id becomes active, and the all
     * tab is cleared; the filter tab is left as it is.
     */
    public void updateTabSelection(int selectedId) {
        mRbAllCategory.setActivated(R.id.mRbAllCategory == selectedId);
        mRbComprehensiveRanking.setActivated(R.id.mRbComprehensiveRanking == selectedId);
        rbAll.setActivated(false);

    }

    /**
     * Hides the filter bar and clears all filters, showing allProducts again.
     */
    public void hideFilterBarAndReset() {
        radioFilter.setVisibility(View.GONE);
        resetAllFilters();
    }

    /**
     * Selected category id, set only by the category popup's callback; empty or null means no
     * category filter.
     */
    private String categoryId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ElectronicPlanDetailActivity) {
            activity = (ElectronicPlanDetailActivity) context;
        }
    }

    @Override
    public void onSwipe(int position) {

    }

    /**
     * Asks for confirmation first. The row is read when the confirm button is pressed, at the
     * position captured when the dialog opened.
     */
    @Override
    public void onDelete(final int position) {
        final CommonDialog2 dialog = new CommonDialog2(getBaseActivity());
        dialog.setTitle("\u5220\u9664");
        dialog.setMessage("\u60a8\u786e\u8ba4\u5220\u9664\u5417\uff1f");
        dialog.addNegativeButton("\u53d6\u6d88", null);
        dialog.addPositiveButton("\u786e\u5b9a", new OnItemClickListener() {
            @Override
            public void onClick(CommonDialog2 dg, int index) {
                String code = displayedProducts.get(position).code;
                String planningScheduleId = displayedProducts.get(position).planningScheduleId + "";
                if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(planningScheduleId)) {
                    deleteProduct(code, planningScheduleId, position);
                }
            }
        });
        dialog.show();
    }

    /**
     * Unregisters the receiver from onDataReceived; the null check covers a fragment destroyed
     * before setup ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cartReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(cartReceiver);
        }
    }

    @Override
    public void onPriceClick(int position) {

    }

    /**
     * The select-all row flips the checkbox and pushes the new state to all displayed rows; the
     * submit button sends the ticked products to the cart.
     */
    @OnClick({R.id.llSelectAll, R.id.tvSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llSelectAll:
                if (productAdapter != null) {
                    // The box is flipped first, so selectAll gets the new state: an unticked box
                    // becomes ticked and every displayed row is selected.
                    cbSelect.setChecked(!cbSelect.isChecked());
                    selectAll(cbSelect.isChecked());

                }
                break;
            case R.id.tvSubmit:
                submitCart();
                break;
        }
    }

    /**
     * Routes the filter-bar taps. The category and sort tabs mark themselves active, switch to the
     * checked icon and pass radioFilter to their popup; the popups' hide callbacks restore the
     * default icon.
     */
    @OnClick({R.id.rbAll, R.id.mRbAllCategory, R.id.mRbComprehensiveRanking, R.id.mTvShop, R.id.ivBack})
    public void tabClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // Uses the host captured in onAttach, passing 1 to its showFragment.
                activity.showFragment(1);
                break;
            case R.id.rbAll:
                resetAllFilters();
                break;
            case R.id.mRbAllCategory:
                hideSoftInput();
                updateTabSelection(R.id.mRbAllCategory);
                setDrawableTop(mRbAllCategory, R.drawable.sort_checked);
                showCategoryPopup();
                categoryPopup.selectPlanningScheduleId(radioFilter, planId);
                break;
            case R.id.mRbComprehensiveRanking:
                hideSoftInput();
                updateTabSelection(R.id.mRbComprehensiveRanking);
                setDrawableTop(mRbComprehensiveRanking, R.drawable.sort_checked);
                showSortPopup();
                sortPopup.showDropDown(radioFilter);

                break;
            case R.id.mTvShop:
                hideSoftInput();
                mTvShop.setActivated(true);
                rbAll.setActivated(false);
                showFilterDialog();
                // showFilterDialog guarantees filterDialog is non-null here.
                filterDialog.showPanel();
                break;
        }
    }

    /**
     * Sends the single row's new state to the server, then updates the counter. The select-all box
     * is re-evaluated only when a change could flip it. Ticking while the box is off turns it on
     * if no displayed row has isChecked 0, and unticking while it is on turns it off. For example,
     * with three rows, two ticked and the box off, ticking the third turns the box on.
     */
    @Override
    public void onCheckChanged(boolean isChecked, PlanProductInfoBean bean) {
        updateCheckedState(isChecked, bean);
        tvOrderNum.setText("\u5df2\u9009\u62e9" + productAdapter.getCheckedQuantities().size() + "\u4e2a");
        if (isChecked && !cbSelect.isChecked()) {
            boolean allSelected = true;
            for (PlanProductInfoBean productBean : displayedProducts) {
                if (productBean.isChecked == 0) {
                    allSelected = false;
                    break;
                }
            }
            if (allSelected) {
                cbSelect.setChecked(true);
            }
        } else if (!isChecked && cbSelect.isChecked()) {
            boolean hasUnselected = false;
            for (PlanProductInfoBean planProductInfoBean : displayedProducts) {
                if (planProductInfoBean.isChecked == 0) {
                    hasUnselected = true;
                    break;
                }
            }
            if (hasUnselected) {
                cbSelect.setChecked(false);
            }
        }

    }

    /**
     * Joins the chosen manufacturer names with '*' into manufacturerFilter: [X, Y] builds "X*Y*",
     * which is trimmed to "X*Y". A null or empty list yields an empty string, so no manufacturer
     * filter is sent.
     */
    private void buildManufacturerFilter(SearchFilterBean filter) {
        StringBuilder sb = new StringBuilder();
        if (filter.lastNames != null && filter.lastNames.size() > 0) {
            for (int i = 0; i < filter.lastNames.size(); i++) {
                sb.append(filter.lastNames.get(i)).append("*");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        manufacturerFilter = sb.toString();
    }

    public void showFilterBar() {
        radioFilter.setVisibility(View.VISIBLE);
    }

    /**
     * Filters allProducts rather than the current display, shows the result and returns the match
     * count. An empty key shows every product.
     */
    public int filterByKeyword(String code) {
        List<PlanProductInfoBean> filteredList = new ArrayList<>();
        if (TextUtils.isEmpty(code)) {
            filteredList = allProducts;
        } else {
            for (PlanProductInfoBean bean : allProducts) {
                // productName and manufacturer are matched case-sensitively on the raw key, while
                // zjm is matched against the key upper-cased; for example, key "ab" matches a zjm
                // containing "AB".
                if (bean.productName.contains(code) || bean.manufacturer.contains(code) || (!TextUtils.isEmpty(bean.zjm) && bean.zjm.contains(code.toUpperCase()))) {
                    filteredList.add(bean);
                }
            }
        }

        setProductList(filteredList);
        return filteredList.size();
    }


    /**
     * Reloads with no keyword, which also clears searchKey.
     */
    public void reloadProducts() {
        loadProducts(null);
    }

    /**
     * The checked map is keyed by product id as a string, since productId + "" is used to look it
     * up below. For example, {"12": "3"} is sent as the JSON text {"12":"3"}.
     */
    private void submitCart() {
        // A missing adapter means setup has not run, so there is nothing to submit.
        if (productAdapter == null) {
            ToastUtils.showShort("\u6ca1\u6709\u53ef\u6dfb\u52a0\u7684\u5546\u54c1");
            return;
        }
        final Map<String, String> products = productAdapter.getCheckedQuantities();
        if (products == null || products.isEmpty()) {
            ToastUtils.showShort("\u8bf7\u9009\u62e9\u9700\u8981\u6dfb\u52a0\u5230\u8d2d\u7269\u8f66\u7684\u5546\u54c1");
            return;
        }
        // This broadcast goes out before the request is sent, whatever its outcome.
        Intent i = new Intent(IntentKeys.addProductAction);
        i.putExtra("isAdd", true);
        LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(i);

        String merchantId = com.valrifen.utils.UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.putParam("merchantId", merchantId);
        params.putParam("productIds", new JSONObject(products).toString());

        HttpClient.getInstance().post(ApiUrls.batchAddProductToCartUrl, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> obj, EmptyBean d) {
                if (obj != null && obj.isSuccess()) {
                    LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.shopNumberAction));
                    // Marks as in-cart every allProducts entry whose productId, turned into a
                    // string, is a key of the submitted map.
                    for (PlanProductInfoBean planProductInfoBean : allProducts) {
                        if (products.containsKey(planProductInfoBean.productId + "")) {
                            Logger.debug("key:" + planProductInfoBean.productName);
                            planProductInfoBean.isCart = 1;
                        }
                    }

                    // After the cart update succeeds, the schedule's status is posted in a
                    // separate request.
                    addAllToCart();

                    productAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
            }
        });

    }

    /**
     * Posts the schedule id to the status endpoint and is skipped once the views are unbound. Only
     * a successful response shows a toast; a failure goes to the base handler alone.
     */
    private void addAllToCart() {
        if (mTvShop == null) {
            return;
        }
        String merchantId = com.valrifen.utils.UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.putParam("merchantId", merchantId);
        params.putParam("planningScheduleId", planId);

        HttpClient.getInstance().post(ApiUrls.updatePlanScheduleStatusUrl, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> obj, EmptyBean d) {
                if (obj != null && obj.isSuccess()) {

                    ToastUtils.showShort("\u6210\u529f\u52a0\u5165\u8d2d\u7269\u8f66");
                }
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
            }
        });
    }


    /**
     * Sends the new state for every displayed row in one request, then applies it locally right
     * away; if the request fails, updateCheckedState's failure handler reverts the rows.
     */
    private void selectAll(boolean checked) {
        updateCheckedState(checked, displayedProducts.toArray(new PlanProductInfoBean[0]));

        for (PlanProductInfoBean bean : displayedProducts) {
            if (bean != null) {
                bean.isChecked = checked ? 1 : 0;
            }
        }

        productAdapter.notifyDataSetChanged();
        tvOrderNum.setText("\u5df2\u9009\u62e9" + productAdapter.getCheckedQuantities().size() + "\u4e2a");

    }

    /**
     * Posts the rows' ids and the requested state. On success nothing changes locally. On failure
     * each row is set to the opposite of the requested state, and the counter and the select-all
     * box are rebuilt.
     */
    private void updateCheckedState(final boolean isChecked, final PlanProductInfoBean... beanInfos) {
        String merchantId = com.valrifen.utils.UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.putParam("merchantId", merchantId);

        // Comma-joins the ids without a trailing comma: ids 4, 9 and 12 give "4,9,12", and an
        // empty array sends an empty string.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < beanInfos.length; i++) {
            if (i == beanInfos.length - 1) {
                sb.append(beanInfos[i].id);
            } else {
                sb.append(beanInfos[i].id);
                sb.append(",");
            }
        }
        params.putParam("ids", sb.toString());
        params.putParam("isChecked", isChecked ? "1" : "0");
        params.putParam("planningScheduleId", planId);
        HttpClient.getInstance().post(ApiUrls.planningScheduleCheckedUrl, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onFailure(NetError error) {
                dismissHostProgress();
                for (PlanProductInfoBean beanInfo : beanInfos) {
                    beanInfo.isChecked = isChecked ? 0 : 1;
                }
                if (tvOrderNum == null || productAdapter == null) {
                    return;
                }
                productAdapter.notifyDataSetChanged();
                tvOrderNum.setText("\u5df2\u9009\u62e9" + productAdapter.getCheckedQuantities().size() + "\u4e2a");
                // Starts false for an empty list so the box is never ticked when there are no
                // rows.
                boolean allSelected = !displayedProducts.isEmpty();
                for (PlanProductInfoBean bean : displayedProducts) {
                    if (bean.isChecked != 1) {
                        allSelected = false;
                        break;
                    }
                }
                cbSelect.setChecked(allSelected);
            }

            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> obj, EmptyBean d) {
                dismissHostProgress();

            }


        });

    }

    /**
     * Deletes one product from the schedule on the server. On success it broadcasts the removal
     * with from == 2 and then removes the row locally.
     */
    private void deleteProduct(final String code, String planningScheduleId, final int position) {
        showHostProgress();
        String merchantId = com.valrifen.utils.UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.putParam("merchantId", merchantId);
        params.putParam("code", code);
        params.putParam("planningScheduleId", planningScheduleId);

        HttpClient.getInstance().post(ApiUrls.deletePlanningScheduleProductUrl, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> obj, EmptyBean d) {
                dismissHostProgress();
                if (obj != null && obj.isSuccess()) {
                    Intent i = new Intent(IntentKeys.planEditProductNumAction);
                    i.putExtra("code", code);
                    i.putExtra("num", -1);
                    i.putExtra("from", 2);
                    LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(i);

                    // Removes the last allProducts entry with this code and the same object from
                    // displayedProducts; the adapter is told that the row at the dialog's position
                    // went away.
                    int index = -1;
                    for (int j = 0; j < allProducts.size(); j++) {
                        PlanProductInfoBean bean = allProducts.get(j);
                        if (code.equals(bean.code)) {
                            index = j;
                        }
                    }
                    if (index >= 0) {
                        PlanProductInfoBean bean = allProducts.get(index);
                        allProducts.remove(index);
                        displayedProducts.remove(bean);
                        productAdapter.notifyItemRemoved(position);
                    }

                    // cbSelect is null once the views are unbound, in which case the checkbox
                    // update is skipped.
                    if (cbSelect == null) {
                        return;
                    }
                    cbSelect.setChecked(false);
                    if (displayedProducts == null) {
                        return;
                    }
                    if (displayedProducts.isEmpty()) {
                        return;
                    }
                    boolean allSelected = true;
                    for (PlanProductInfoBean bean : displayedProducts) {
                        if (bean.isChecked != 1) {
                            allSelected = false;
                            break;
                        }
                    }
                    if (allSelected) {
                        cbSelect.setChecked(true);
                    }

                } else {
                    ToastUtils.showShort("\u5220\u9664\u5931\u8d25");
                }
            }

            @Override
            public void onFailure(NetError error) {
                dismissHostProgress();
            }
        });
    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * Reloads with the last keyword, so a keyword search stays applied after a license-status
     * change.
     */
    @Override
    public void handleLicenseStatusChange(int status) {
        loadProducts(searchKey);
    }

    @Override
    public boolean onLicenseStatusEnable() {
        return true;
    }
}
