/*
 * Lists the suppliers for the merchant id kept in UserSessionStore in a refreshable recycler,
 * requesting ten rows at a time from the supplier list endpoint. initData finds the recycler,
 * attaches the adapter and its empty view, and makes the first request. Refresh reloads from
 * offset 0, and load more requests with currentPage + 1, where currentPage is taken from the last
 * reply. Each reply either replaces or appends rows and tells the adapter whether more remain. Row
 * actions open a shop route or a qualification screen for the tapped supplier.
 */
package com.valrifen.activity;

import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.calvaria.app.view.refresh.RecyclerRefreshLayout;
import com.valrifen.adapter.MySupplierAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.RequestSupplierBean;
import com.valrifen.bean.RequestSupplierBean.SupplierBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.R;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;

@Router("mysupplier")
public class MySupplierActivity extends BaseActivity implements MySupplierAdapter.SupplierActionListener, RecyclerRefreshLayout.OnRefreshListener, CommonRecyclerView.RefreshListener {
    /**
     * Looked up with findViewById in initViews rather than bound, so it stays null until initData
     * has run initViews.
     */
    CommonRecyclerView recyclerView;
    private MySupplierAdapter adapter;
    private List<SupplierBean> supplierList = new ArrayList<>();

    /**
     * Holds the page number the server reported in the last successful reply; onLoadMore sends it
     * plus one as the offset.
     */
    private int currentPage = 0;
    private int pageSize = 10;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_supplier;
    }

    private void loadSuppliers(int offset) {
        String merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("name", "");
        params.putEncodedParam("offset", String.valueOf(offset));
        params.putEncodedParam("limit", String.valueOf(pageSize));
        HttpClient.getInstance().post(ApiUrls.supplierListUrl, params, new BaseResponse<RequestSupplierBean>() {
            @Override
            public void onSuccess(String response, BaseBean<RequestSupplierBean> baseBean, RequestSupplierBean data) {
                dismissProgress();
                recyclerView.setRefreshing(false);
                // A reply with no body, data or rows ends the load. Only a load-more request
                // (offset above 0) tells the user there is nothing more; a first load shows no
                // toast.
                if (baseBean == null || baseBean.getData() == null || data.getRows() == null) {
                    if (offset > 0) {
                        ToastUtils.showShort("没有更多数据");
                    }
                    return;
                }
                currentPage = data.getCurrentPage();
                // Offset 0 replaces the whole list, so a refresh drops any appended pages; any
                // higher offset appends.
                if (offset <= 0) {
                    adapter.setNewData(data.getRows());
                } else {
                    adapter.addData(data.getRows());
                }
                // More is offered while the shown items are fewer than the server total; for
                // example, 10 of 25 gives true and 25 of 25 gives false.
                adapter.notifyLoadMore(adapter.getItemCount() < data.getTotal());
            }

            @Override
            public void onFailure(NetError error) {
                // Progress and the refresh spinner are stopped here as well, so a failed request
                // leaves neither running.
                super.onFailure(error);
                dismissProgress();
                ToastUtils.showShort(error.message);
                recyclerView.setRefreshing(false);
            }
        });
    }

    @Override
    protected void initData() {
        initViews();
        setTitle("我的供应商");
        adapter = new MySupplierAdapter(R.layout.item_my_supplier, supplierList, this);
        adapter.setEmptyLayout(this, R.layout.layout_empty_view, R.drawable.icon_empty, getResources().getString(R.string.supplier_empty));
        recyclerView.setAdapter(adapter);
        recyclerView.setListener(this);
        // Load more starts switched off; from the first reply on, notifyLoadMore decides whether
        // it is offered.
        recyclerView.setLoadMoreEnable(false);
        showProgress("请求中...");
        loadSuppliers(0);
    }


    @Override
    public void onRefresh() {
        loadSuppliers(0);
    }

    @Override
    public void onLoadMore() {
        loadSuppliers(currentPage + 1);
    }

    @Override
    public void onActionIntoShop(SupplierBean supplierBean) {
        // The supplier's orgId is added as a query parameter to the shop route URL opened through
        // RoutersUtils.
        String url = "ybmpage://shopactivity?orgId=" + supplierBean.getOrgId();
        RoutersUtils.open(url);
    }

    @Override
    public void onActionLookMore(SupplierBean supplierBean) {
        Bundle bundle = new Bundle();
        // The whole bean is passed as a Serializable under the key supplierBean, which the target
        // screen must read under that same key.
        bundle.putSerializable("supplierBean", supplierBean);
        gotoAtivity(LookSupplierQualificationActivity.class, bundle);
    }

    protected void initViews() {
        recyclerView = (CommonRecyclerView) findViewById(R.id.recycler_view);
    }

}
