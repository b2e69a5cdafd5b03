/*
 * Shows a paged list of goods the merchant buys often, kept in one rows list that the adapter
 * displays. onDataReceived builds the adapter and wires the recycler view; refresh, load-more and
 * license changes then all go through loadPage. On success loadPage replaces or extends rows and
 * tells the adapter whether more pages may exist; on failure or empty data it only ends the
 * spinner or footer. Tracking data from the first successful response is sent with every later
 * request.
 */
package com.valrifen.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.calvaria.app.view.refresh.RecyclerRefreshLayout;
import com.valrifen.R;
import com.valrifen.adapter.GoodsListAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.bean.RowsListBeanWrapper;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.LicenseStatusFragment;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.AdapterUtils;
import com.valrifen.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import app.analytics.FlowDataKt;
import app.analytics.TrackingKt;

import app.constant.ApiUrls;

import app.net.HttpClient;

public class DiscoverTabOftenBuyFragment extends LicenseStatusFragment implements RecyclerRefreshLayout.OnRefreshListener,
        GoodsListAdapter.OnItemClickListener, CommonRecyclerView.RefreshListener {

    @Bind(R.id.mRecyclerView)
    CommonRecyclerView mRecyclerView;
    /**
     * Shared with the adapter, which is built on this same list, so rows must be changed in place
     * rather than reassigned.
     */
    private List<RowsBean> rows = new ArrayList<>();
    private GoodsListAdapter adapter;

    @Override
    protected String getRequestUrl() {
        return null;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected void onDataReceived(String data) {
        // The adapter is created here, so stopLoading and loadPage expect onDataReceived to have
        // run before any refresh or load-more.
        adapter = new GoodsListAdapter(R.layout.item_homepage_buy, rows);
        adapter.setItemClickListener(this);
        adapter.setShowSalesAmount(false);
        adapter.setLoadMoreEnabled(pageSize, true);
        adapter.setShowReserved(hideTitle);
        mRecyclerView.setListener(this);
        mRecyclerView.setLoadMoreEnable(true);
        mRecyclerView.setEmptyViewContent(R.layout.view_empty_content, R.drawable.ic_empty_common,"清单中暂无商品，赶快加购吧");
        mRecyclerView.setAdapter(adapter);
        if (!hideTitle) {
            ll_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Index of the last page loaded successfully; it only advances in onSuccess, so a failed
     * load-more retries the same next page.
     */
    private int currentPage = 0;
    private final int pageStart = 0;
    private final int pageSize = 10;

    @Override
    protected void initViews() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_buy;
    }

    public static DiscoverTabOftenBuyFragment newInstance() {
        return new DiscoverTabOftenBuyFragment();
    }


    /**
     * A refresh ends the pull spinner; a load-more instead closes the adapter footer, reporting no
     * further pages.
     */
    private void stopLoading(boolean isRefresh) {
        if (isRefresh) {
            mRecyclerView.setRefreshing(false);
        } else {
            adapter.notifyLoadMore(false);
        }
    }

    @Override
    public void onRefresh() {
        loadPage(pageStart);
    }

    @Override
    public void onLoadMore() {
        loadPage(currentPage + 1);
    }

    /**
     * Sends the page index as offset, not a row count: with pageSize 10, page 2 posts offset "2"
     * and limit "10".
     */
    private void loadPage(final int page) {
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", UserUtils.getMerchantId());
        params.putEncodedParam("offset", String.valueOf(page));
        params.putEncodedParam("limit", String.valueOf(pageSize));
        params.putEncodedParam("spFrom", "2");
        // Once the first response has set the flow data, later requests carry the same tracking
        // fields.
        if (trackingSent) {
            FlowDataKt.fillParamsSimple(params, tracker);
        }
        HttpClient.getInstance().post(ApiUrls.orderSellNoUrl, params, new BaseResponse<RowsListBeanWrapper>() {
            @Override
            public void onFailure(NetError error) {
                dismissHostProgress();
                stopLoading(page == pageStart);


            }

            @Override
            public void onSuccess(String content, BaseBean<RowsListBeanWrapper> bean, RowsListBeanWrapper data) {
                dismissHostProgress();
                mRecyclerView.setRefreshing(false);
                if (data != null && data.pageData != null && data.pageData.rows != null) {
                    // The license listener is passed only for a first-page load, so load-more
                    // pages register the status without it.
                    registerLicenseListener(data.licenseStatus, page == pageStart ? getLicenseListener() : null);
                    if (!trackingSent && data.pageData != null) {
                        FlowDataKt.setFlowData(tracker, data.sptype, data.spid, data.sid, null);
                        TrackingKt.trackCommodityList(tracker);
                        adapter.setSourceInfo(tracker);
                        trackingSent = true;
                    }
                    currentPage = page;
                    // Page 0 replaces the list and any later page appends; either way a full page
                    // (10 of 10 rows) keeps load-more open, while a short page such as 7 rows
                    // closes it.
                    if (page == pageStart) {
                        rows.clear();
                        rows.addAll(data.pageData.rows);
                        adapter.notifyLoadMore(data.pageData.rows.size() >= pageSize);
                    } else {
                        rows.addAll(data.pageData.rows);
                        adapter.notifyLoadMore(data.pageData.rows.size() >= pageSize);
                    }

                    // Only this page's rows are passed, after they are already in the shared list.
                    AdapterUtils.INSTANCE.fetchAfterDiscountPrice(data.pageData.rows, adapter);
                } else {
                    // Null data, page data or rows is treated like a failure and just ends the
                    // loading indicator.
                    stopLoading(page == pageStart);
                }
            }

        });

    }

    @Bind(R.id.ll_title)
    RelativeLayout ll_title;


    private boolean hideTitle = true;
    private boolean trackingSent = false;

    @Override
    public void onItemClick(RowsBean rowsBean) {
        if (rowsBean != null) {
            recordEvent("ybmpage://productdetail/" + rowsBean.getId());
        }
    }


    @Override
    public boolean onLicenseStatusEnable() {
        return true;
    }

    /**
     * A license status change reloads from the first page, discarding appended pages.
     */
    @Override
    public void handleLicenseStatusChange(int status) {
        loadPage(pageStart);
    }

}
