/*
 * Shows the products of one plan in a list, loaded from the server and then narrowed by product
 * status, by the filter popup or by a keyword. allProducts holds the latest server list, while
 * displayedProducts is the list the adapter draws; showProducts copies a chosen subset into it and
 * updates the count label. currentStatus records the active status so tab clicks, the filter popup
 * and reloads can reapply it. Count edits and deletes are posted to the server and announced
 * through a local broadcast, and the receiver registered in onDataReceived applies broadcasts
 * whose from value is 2. onDataReceived has to run before filtering or editing, since it reads the
 * plan arguments and creates the adapter.
 */
package com.valrifen.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.DialogUtils;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.utils.BlankHandler;
import com.valrifen.view.SearchFilterPopup2;
import com.valrifen.view.BaseFilterPopup2;
import com.valrifen.view.FilterCallbackHelper;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

public class PlanAllFragment extends LicenseStatusFragment implements PlanProductAdapter.SwipeListener, PlanProductAdapter.ItemActionListener {

    @Bind(R.id.crv_product)
    CommonRecyclerView crvProduct;
    @Bind(R.id.rb_all_product)
    RadioButton rbAllProduct;
    @Bind(R.id.rb_sale_product)
    RadioButton rbSaleProduct;
    @Bind(R.id.rb_all)
    TextView rbAll;
    @Bind(R.id.tv_total_count)
    TextView tvTotalCount;
    @Bind(R.id.rb_yh)
    TextView rbYh;
    @Bind(R.id.rb_qh)
    TextView rbQh;
    @Bind(R.id.rb_wh)
    TextView rbWh;
    @Bind(R.id.ll_filter)
    LinearLayout llFilter;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.radio_filter)
    RadioGroup radioFilter;
    @Bind(R.id.Rl_totalAndFiltrate)
    RelativeLayout RlTotalAndFiltrate;

    private PlanProductAdapter adapter;
    /**
     * Full list from the last successful load, replaced wholesale by the server list rather than
     * copied. Every filter reads from it; only deletes remove entries.
     */
    private List<PlanProductInfoBean> allProducts = new ArrayList<>();
    /**
     * The adapter's backing list, kept as one instance: showProducts clears and refills it rather
     * than replacing it, so positions reported by the adapter index into it.
     */
    private List<PlanProductInfoBean> displayedProducts = new ArrayList<>();
    /**
     * Read from the plan_id argument in onDataReceived, sent as planningScheduleId on each load
     * and built into router paths.
     */
    private String planId;
    private String planName;
    /**
     * Read from plan_type and sent as the status parameter on every load; Bundle.getInt gives 0
     * when the key is absent.
     */
    private int planType;
    /**
     * Set only when the host is an ElectronicPlanDetailActivity; otherwise it stays null.
     */
    private ElectronicPlanDetailActivity detailActivity;
    private BroadcastReceiver productReceiver;
    /**
     * Last key passed to loadProducts, reused when the license status changes so the same search
     * is repeated.
     */
    private String keyword = "";

    /**
     * A null bundle gives a fragment with no arguments, so planId and planName stay null and
     * planType stays 0.
     */
    public static PlanAllFragment newInstance(Bundle bundle) {
        if (bundle == null) {
            return new PlanAllFragment();
        }
        PlanAllFragment planAllFragment = new PlanAllFragment();
        planAllFragment.setArguments(bundle);
        return planAllFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plan_all;
    }

    @OnClick({R.id.tv_capture, R.id.tv_replenish, R.id.iv_filtrate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_capture:
                // The path is planId and planName joined by '-'; for example id 12 and name A give
                // captureactivity_plan/12-A.
                RoutersUtils.open("ybmpage://captureactivity_plan/" + planId + "-" + planName);
                break;
            case R.id.tv_replenish:
                // Without a plan id there is nothing to replenish, so the click is ignored.
                if (TextUtils.isEmpty(planId))
                    return;
                RoutersUtils.open("ybmpage://replenishproduct/1/" + planId + "/" + planName);
                break;
            case R.id.iv_filtrate:
                // Only after onDataReceived has created the adapter and while the anchor view is still
                // bound.
                if (adapter == null || RlTotalAndFiltrate == null)
                    return;
                // The popup is built once and reused, dropped down below the total-and-filter bar.
                initFilterPopup();
                filterPopup.showDropDown(RlTotalAndFiltrate);
                break;
            default:
        }
    }

    /**
     * 按商品状态切换列表
     */
    @OnClick({R.id.rb_order, R.id.rb_all, R.id.rb_yh, R.id.rb_qh, R.id.rb_wh})
    public void tabClick(View view) {
        // Starting from currentStatus means an id not listed below leaves status unchanged, so the
        // list is not rebuilt.
        int status = currentStatus;
        switch (view.getId()) {
            case R.id.rb_order:
                // This tab switches the host to another fragment instead of filtering, and relies
                // on detailActivity having been set in onAttach.
                detailActivity.showFragment(2);
                return;
            case R.id.rb_all:
                // Tab statuses match productStatus values: rb_all 0 (everything), rb_yh 1, rb_qh
                // 2, rb_wh 3.
                status = 0;
                break;
            case R.id.rb_yh:
                status = 1;
                break;
            case R.id.rb_qh:
                status = 2;
                break;
            case R.id.rb_wh:
                status = 3;
                break;
        }
        // Clicking the active tab does nothing. For example rb_qh keeps only status-2 products,
        // and status 0 passes allProducts itself, which showProducts copies. The source is always
        // allProducts, so an active keyword filter is dropped.
        if (status != currentStatus) {
            List<PlanProductInfoBean> filtered = new ArrayList<>();
            if (status != 0) {
                for (PlanProductInfoBean planProduct : allProducts) {
                    if (planProduct.productStatus == status) {
                        filtered.add(planProduct);
                    }
                }
            } else {
                filtered = allProducts;
            }
            showProducts(filtered);
            currentStatus = status;
        }
    }

    @Override
    public void onDelete(int position) {
        CommonDialog2 dialog = new CommonDialog2(getBaseActivity());
        dialog.setTitle("删除");
        dialog.setMessage("您确认删除吗？");
        dialog.addNegativeButton("取消", null);
        dialog.addPositiveButton("确定", new OnItemClickListener() {
            @Override
            public void onClick(CommonDialog2 dialog, int which) {
                // The product is read from displayedProducts at confirm time, using the adapter
                // position from the swipe.
                String code = displayedProducts.get(position).code;
                String planningId = displayedProducts.get(position).planningScheduleId + "";
                if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(planningId)) {
                    // The adapter position is passed on so the removal can be animated at that
                    // row.
                    deleteProduct(code, planningId, position);
                }
            }
        });
        dialog.show();
    }

    /**
     * 调整进货数量
     */
    @Override
    public void onPriceClick(final int position) {
        // Refuses a position past the end of the list, for example after a reload has shortened
        // it.
        if (displayedProducts == null || position >= displayedProducts.size())
            return;
        // The current count and price prefill the dialog; a null price is shown as empty.
        String count = displayedProducts.get(position).purchaseNumber + "";
        String price = displayedProducts.get(position).getPrice();
        if (price == null)
            price = "";
        DialogUtils.showReplenishDialog(getBaseActivity(), count, price, new DialogUtils.InputDialogCallback() {
            @Override
            public void showSoftInput(View view) {
                if (detailActivity != null && !detailActivity.isFinishing()) {
                    InputMethodManager inputMethodManager = (InputMethodManager) detailActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }

            @Override
            public void cancel() {
                hideSoftInput();
            }

            @Override
            public void confirm(String input) {
                // The dialog returns count and price joined by '&'. The input must contain '&' and
                // be more than '&' alone; for example '5&12.5' gives count 5 and price 12.5.
                if (TextUtils.isEmpty(input) || input.equals("&") || !input.contains("&")) {
                    ToastUtils.showShort("请输入正确内容");
                    return;
                }
                hideSoftInput();
                // String.split drops trailing empty parts, so '5&' yields just ['5'] and the price
                // stays empty, while '&3' gives an empty count that modifyPurchaseNumber refuses.
                String[] split = input.split("&");
                if (split == null)
                    return;
                String num = split[0];
                String price = "";
                // More parts, as in '1&2&3', also leave the price empty.
                if (split.length == 2) {
                    price = split[1];
                }
                modifyPurchaseNumber(num, price, position);
            }

            @Override
            public void onDismiss() {
                BlankHandler.handle(this);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ElectronicPlanDetailActivity) {
            detailActivity = (ElectronicPlanDetailActivity) context;
        }
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onSwipe(int position) {
    }

    @Override
    protected void onDataReceived(String content) {
        // Builds the list once the base fragment calls back: it reads the plan arguments, creates
        // the adapter over displayedProducts, starts the first load, then registers the broadcast
        // receiver.
        Bundle arguments = getArguments();
        if (arguments != null) {
            planId = arguments.getString("plan_id");
            planName = arguments.getString("plan_name");
            planType = arguments.getInt("plan_type");
        }
        adapter = new PlanProductAdapter(R.layout.list_item_plan_all_product, displayedProducts);
        // The empty view is inflated against the list's parent without attaching it, so the
        // adapter can show it whenever displayedProducts is empty.
        View empty = getBaseActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) crvProduct.getParent(), false);
        adapter.setEmptyView(empty);
        adapter.setOnItemListener(this);
        adapter.setOnSwipeListener(this);
        // All products come in one response, so load-more paging and pull-to-refresh are both
        // turned off.
        adapter.setEnableLoadMore(false);

        crvProduct.setRefreshEnable(false);
        crvProduct.setShowAutoRefresh(false);
        crvProduct.setAdapter(adapter);

        YBMAppLike.changeThemeBg(R.drawable.base_header_dynamic_bg, radioGroup);
        // Placeholder count until the first load calls showProducts.
        tvTotalCount.setText("数量：0种");

        // The load is asynchronous, so the receiver below is already registered before the
        // response arrives.
        refreshProducts();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(IntentKeys.planEditProductNumAction);
        productReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // num -1 marks a deletion and any other value is a new purchase count. Only
                // broadcasts with from 2 are applied; this fragment sends its own with from 1, so
                // it skips its own edits.
                int num = intent.getIntExtra("num", 0);
                int from = intent.getIntExtra("from", 0);
                String code = intent.getStringExtra("code");
                if (!TextUtils.isEmpty(code) && from == 2) {
                    int deleteIndex = -1;
                    if (num == -1) {
                        // The scan keeps the last match, so when codes repeat only the last such
                        // product is removed.
                        for (int i = 0; i < allProducts.size(); i++) {
                            if (code.equals(allProducts.get(i).code)) {
                                deleteIndex = i;
                            }
                        }
                        if (deleteIndex >= 0) {
                            PlanProductInfoBean planProductInfoBean = allProducts.get(deleteIndex);
                            allProducts.remove(deleteIndex);
                            // The same bean is removed from displayedProducts as well, if it is
                            // shown there.
                            displayedProducts.remove(planProductInfoBean);
                            adapter.notifyDataSetChanged();
                        }
                        // The count label is refreshed even when no product matched.
                        tvTotalCount.setText("数量：" + displayedProducts.size() + "种");
                    } else {
                        // Every product with this code gets the new count. The displayed list
                        // holds the same bean objects as allProducts, so the visible rows change
                        // too.
                        for (PlanProductInfoBean planProductInfoBean : allProducts) {
                            if (code.equals(planProductInfoBean.code)) {
                                planProductInfoBean.purchaseNumber = num;
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }
        };
        // Registered once per onDataReceived. It is paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(productReceiver, intentFilter);
    }

    @Override
    protected String getRequestUrl() {
        // Returns null; this fragment loads its list itself through loadProducts.
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // productReceiver is null if onDataReceived never ran, and then there is nothing to
        // unregister.
        if (productReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(productReceiver);
        }
    }

    public void refreshProducts() {
        // An empty key also resets keyword, so a later license change reloads without a search.
        loadProducts("");
    }

    public void loadProducts(String key) {
        this.keyword = key;
        String merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("planningScheduleId", planId);
        params.putEncodedParam("status", planType + "");
        // The host progress indicator stays up until either callback dismisses it.
        showHostProgress();
        HttpClient.getInstance().post(ApiUrls.planningScheduleProductListUrl, params, new BaseResponse<PlanProductInfoData>() {
            @Override
            public void onSuccess(String content, BaseBean<PlanProductInfoData> baseBean, PlanProductInfoData data) {
                dismissHostProgress();
                if (baseBean != null && baseBean.isSuccess()) {
                    // Registers the license status from the response with the listener from
                    // getLicenseListener.
                    registerLicenseListener(data.licenseStatus, getLicenseListener());
                    // A null list from the server is stored as empty, so later filters and counts
                    // never see null. The list for the current status is shown first, and a non-empty
                    // key is then applied on top of it.
                    if (data.list == null) {
                        data.list = new ArrayList<>();
                    }
                    allProducts = data.list;
                    if (currentStatus != 0) {
                        List<PlanProductInfoBean> filtered = new ArrayList<>();
                        for (PlanProductInfoBean p : allProducts) {
                            if (p.productStatus == currentStatus) filtered.add(p);
                        }
                        showProducts(filtered);
                    } else {
                        showProducts(allProducts);
                    }
                    // filterByKeyword searches allProducts, so with a key the list shows matches
                    // across all statuses instead of the status subset.
                    if (!TextUtils.isEmpty(key)) {
                        filterByKeyword(key);
                    }
                }
            }

            @Override
            public void onFailure(NetError error) {
                // On failure only the progress is dismissed; the list on screen stays as it was.
                dismissHostProgress();
            }
        });
    }

    /**
     * Matches case-sensitively in productName or manufacturer, or in zjm against the upper-cased
     * key; for example key 'ab' matches a zjm of 'XABY'. An empty key shows all products.
     * currentStatus is left unchanged. Returns how many products are now shown.
     */
    public int filterByKeyword(String key) {
        List<PlanProductInfoBean> filtered;
        filtered = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            filtered = allProducts;
        } else {
            for (PlanProductInfoBean planProduct : allProducts) {
                // && binds tighter than ||, so each field is tested only when it is non-empty.
                if (!TextUtils.isEmpty(planProduct.productName) && planProduct.productName.contains(key)
                        || !TextUtils.isEmpty(planProduct.manufacturer) && planProduct.manufacturer.contains(key)
                        || !TextUtils.isEmpty(planProduct.zjm) && planProduct.zjm.contains(key.toUpperCase())
                ) {
                    filtered.add(planProduct);
                }
            }
        }
        showProducts(filtered);
        return filtered.size();
    }

    /** 当前筛选的商品状态，0 表示全部 */
    public int currentStatus;
    /**
     * Created on the first filter click and kept for the life of the fragment.
     */
    private SearchFilterPopup2 filterPopup;

    /** 创建筛选弹窗 */
    private void initFilterPopup() {
        if (filterPopup == null) {
            filterPopup = new SearchFilterPopup2();
            filterPopup.updateFilters(SearchFilterPopup2.getStockOptions());
            filterPopup.setCallback(new BaseFilterPopup2.FilterCallback() {
                @Override
                public void onFilterSelected(SearchFilterBean filter) {
                    int status;
                    int prev = currentStatus;
                    try {
                        // The chosen option's id is parsed as the status; an id that is not a
                        // number falls back to 0, which shows every product.
                        status = Integer.parseInt(filter.id);
                    } catch (NumberFormatException e) {
                        status = 0;
                    }
                    if (status != currentStatus) {
                        List<PlanProductInfoBean> filtered = new ArrayList<>();
                        if (status != 0) {
                            for (PlanProductInfoBean p : allProducts) {
                                // Here any status other than 1 counts as 3, so option 1 keeps
                                // status-1 products, option 3 keeps all the rest, and option 2
                                // matches nothing.
                                int pStatus = p.productStatus != 1 ? 3 : p.productStatus;
                                if (pStatus == status) filtered.add(p);
                            }
                        } else {
                            filtered = allProducts;
                        }
                        showProducts(filtered);
                        currentStatus = status;
                    }
                }

                @Override public void onRangeSelected(String min, String max) {
                    // Range and text events go to FilterCallbackHelper; confirmed text is ignored.
                    FilterCallbackHelper.notifyTextPair(this, min, max);
                }
                @Override public void onTextChanged(String text) {
                    FilterCallbackHelper.notifyText(this, text);
                }
                @Override public void onTextConfirmed(String text) {}
            });
        }
    }

    private void showProducts(List<PlanProductInfoBean> src) {
        // Does nothing once the views are unbound. Otherwise it copies src instead of adopting it,
        // so src may be allProducts and the two lists stay separate; a null or empty src clears
        // the list.
        if (tvTotalCount == null) return;
        displayedProducts.clear();
        if (src != null && !src.isEmpty()) {
            displayedProducts.addAll(src);
        }
        if (adapter != null) {
            adapter.setNewData(displayedProducts);
        }
        if (displayedProducts != null) {
            tvTotalCount.setText("数量：" + displayedProducts.size() + "种");
        }
    }

    /**
     * 修改数量
     */
    private void modifyPurchaseNumber(final String num, final String price, final int position){
        // Out-of-range positions and null rows are ignored without a message.
        if(displayedProducts!=null&&position<displayedProducts.size()&&displayedProducts.get(position)!=null){
            // Counts below 1 are refused with a message, and no request is sent.
            if(!TextUtils.isEmpty(num)&&Integer.parseInt(num)>=1){
                RequestParams params = new RequestParams();
                params.putEncodedParam("merchantId", UserSessionStore.getMerchantId());
                params.putEncodedParam("code", displayedProducts.get(position).code);
                params.putEncodedParam("planningScheduleId", displayedProducts.get(position).planningScheduleId+"");
                params.putEncodedParam("purchaseNumber", num);
                // The bean is changed and its row redrawn before the request; if the request
                // fails, refreshProducts reloads the list from the server in place of the local
                // change.
                final PlanProductInfoBean productInfoBean = displayedProducts.get(position);
                if (!TextUtils.isEmpty(price)) {
                    params.putEncodedParam("price", price);
                    productInfoBean.price = price;
                }else{
                    // An empty price is sent as -1 and cleared on the bean.
                    params.putEncodedParam("price", "-1");
                    productInfoBean.price = "";
                }
                productInfoBean.purchaseNumber = Integer.parseInt(num);
                adapter.notifyItemChanged(position);
                HttpClient.getInstance().post(ApiUrls.editPlanningScheduleProductNumUrl,params,new BaseResponse<EmptyBean>(){

                    @Override
                    public void onSuccess(String content, BaseBean<EmptyBean> baseBean, EmptyBean data) {
                        if(baseBean!=null&&baseBean.isSuccess()){
                            ToastUtils.showShort("修改成功");
                            // Success is broadcast with from 1, which this fragment's own receiver
                            // skips.
                            Intent intent = new Intent(IntentKeys.planEditProductNumAction);
                            intent.putExtra("code", productInfoBean.code);
                            intent.putExtra("num", productInfoBean.purchaseNumber);
                            intent.putExtra("from", 1);
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                        }else{
                            ToastUtils.showShort("修改失败");
                            refreshProducts();
                        }
                    }

                    @Override
                    public void onFailure(NetError error) {
                        super.onFailure(error);
                        ToastUtils.showShort("修改失败");
                        refreshProducts();
                    }
                });
            }else{
                ToastUtils.showShort("登记数量应大于0");
            }
        }
    }

    private void deleteProduct(final String code, String planningScheduleId, final int position) {
        // On success it broadcasts num -1 with from 1, then removes the product with this code
        // from both lists; on failure or error only the progress is dismissed.
        showHostProgress();
        final String merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("code", code);
        params.putEncodedParam("planningScheduleId", planningScheduleId);
        HttpClient.getInstance().post(ApiUrls.deletePlanningScheduleProductUrl, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> baseBean, EmptyBean data) {
                dismissHostProgress();
                if (baseBean != null && baseBean.isSuccess()) {
                    Intent intent = new Intent(IntentKeys.planEditProductNumAction);
                    intent.putExtra("code", code);
                    intent.putExtra("num", -1);
                    intent.putExtra("from", 1);
                    LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(intent);
                    int deleteIndex = -1;
                    // As in the receiver, the last product with this code is the one removed.
                    for (int i = 0; i < allProducts.size(); i++) {
                        if (code.equals(allProducts.get(i).code)) {
                            deleteIndex = i;
                        }
                    }
                    if (deleteIndex >= 0) {
                        PlanProductInfoBean planProductInfoBean = allProducts.get(deleteIndex);
                        allProducts.remove(deleteIndex);
                        displayedProducts.remove(planProductInfoBean);
                        // notifyItemRemoved uses the row position from the dialog, not
                        // deleteIndex, which indexes allProducts.
                        adapter.notifyItemRemoved(position);
                    }
                    // The views may already be unbound by the time the response arrives.
                    if (tvTotalCount == null) return;
                    tvTotalCount.setText("数量：" + displayedProducts.size() + "种");
                } else {
                    ToastUtils.showShort("删除失败");
                }
            }

            @Override
            public void onFailure(NetError error) {
                dismissHostProgress();
            }
        });
    }

    @Override
    public void handleLicenseStatusChange(int licenseStatus) {
        // Reloads with the last key so the same search is applied after the license status
        // changes.
        loadProducts(keyword);
    }

    @Override
    public boolean onLicenseStatusEnable() {
        return true;
    }

    public void showFilterBar() {
        radioFilter.setVisibility(View.VISIBLE);
    }

    public void hideFilterAndReset() {
        radioFilter.setVisibility(View.GONE);
        // performClick runs the rbAll listener, which switches the list back to status 0 unless
        // that is already the current status.
        rbAll.performClick();
    }

}
