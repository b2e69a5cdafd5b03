/*
 * Shows the user's frequently purchased goods as a paged list. initData sets up the adapter and
 * the list's refresh and load-more callbacks, and both callbacks call getLoadMoreResponse. That
 * method requests one page for the current merchant and merges the result into rowList.
 * currentPage is shared state: a refresh resets it through page 0, each non-empty later page
 * advances it, and onLoadMore reads it as the value for the next request. Tapping an item opens
 * the product detail screen with that item's id.
 */
package com.valrifen.activity;

import android.content.Intent;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.adapter.GoodsListAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.bean.RowsListBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.UserUtils;
import com.valrifen.xyyreport.R;

import app.util.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

@Router(value = {"commonprocureactivity"})
public class CommonProcureActivity extends BaseProductActivity {
    @Bind(R.id.common_lv)
    CommonRecyclerView commonLv;
    private List<RowsBean> rowList;
    private String emptyHint;
    // Number of rows asked for per request; a response with fewer rows than this turns load-more
    // off.
    private int pageSize = 10;//获取列表的长度
    // Next value sent as "offset" on load-more; it stays 0 until the first non-empty response.
    private int currentPage = 0;

    @Override
    protected String getProductId() {
        return "ybmpage://commonprocureactivity/";
    }

    // Stops the refresh spinner; both callbacks call it first, so the spinner stops whether the
    // request succeeds or fails.
    private void hideRefresh() {
        try {
            if (commonLv != null) {
                commonLv.setRefreshing(false);
            }
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable);
        }
    }

    public void getLoadMoreResponse(final int page) {
        String merchantId = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("limit", String.valueOf(pageSize));
        // The page counter, not a row count, is what gets sent as the offset.
        params.putEncodedParam("offset", String.valueOf(page + ""));
        HttpClient.getInstance().request(ApiUrls.ordersCommonUrl, params, new BaseResponse<RowsListBean>() {
            @Override
            public void onFailure(NetError e) {
                hideRefresh();
                if (null != commonLv) {
                    // On failure the adapter is given the rows already held after a short delay,
                    // so it leaves its loading state without losing data.
                    commonLv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (commonLv != null) {
                                    detailAdapter.setNewData(rowList);
                                }
                            } catch (Throwable throwable) {
                                ErrorReporter.report(throwable);
                            }
                        }
                    }, 300);
                }
            }

            @Override
            public void onSuccess(String result, BaseBean<RowsListBean> bean, RowsListBean data) {
                hideRefresh();
                if (null != bean) {
                    if (bean.isSuccess()) {
                        detailAdapter.setSourceInfo(mFlowData);
                        if (data != null) {
                            // Trace: a refresh that returns 10 rows sets currentPage to 1;
                            // load-more then sends 1 and gets 10, giving 2; it sends 2 and gets 3,
                            // giving 3, and load-more stops. An empty page leaves currentPage
                            // unchanged.
                            if (data.rows != null && data.rows.size() > 0) {
                                if (page <= 0) {
                                    currentPage = 1;
                                } else {
                                    currentPage++;
                                }
                            }
                            if (page <= 0) {
                                if (rowList == null) {
                                    rowList = new ArrayList<>();
                                }
                                // A refresh replaces the list instead of merging, so rows from
                                // earlier pages are dropped.
                                rowList.clear();
                                if (rowList.size() <= 0) {
                                    if (data.rows != null) {
                                        rowList.addAll(data.rows);
                                    }
                                } else if (data.rows != null && !data.rows.isEmpty()) {
                                    for (RowsBean rows : data.rows) {
                                        if (rowList.contains(rows)) {
                                            rowList.remove(rows);
                                        }
                                    }
                                    rowList.addAll(0, data.rows);
                                }
                                detailAdapter.setNewData(rowList);
                                // Load-more stays on only if the first page was full: 10 rows keep
                                // it on, 9 turn it off.
                                detailAdapter.notifyLoadMore(rowList.size() >= pageSize);
                            } else {
                                if (data.rows != null && data.rows.size() > 0) {
                                    // Rows already in the list, by RowsBean equality, are removed
                                    // and then re-added at the end, so a row repeated across pages
                                    // appears once, in its newest position.
                                    for (RowsBean rows : data.rows) {
                                        if (rowList.contains(rows)) {
                                            rowList.remove(rows);
                                        }
                                    }
                                    rowList.addAll(data.rows);
                                    detailAdapter.setNewData(rowList);
                                    detailAdapter.notifyLoadMore(data.rows.size() >= pageSize);
                                } else {
                                    // An empty later page means there is no more data.
                                    detailAdapter.notifyLoadMore(false);
                                }
                            }
                        }
                    } else {
                        // A response marked unsuccessful leaves the rows already held on screen
                        // unchanged.
                        detailAdapter.setNewData(rowList);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("常用采购");
        emptyHint = "单上空空?马上去采购商品吧!";
        // The adapter is created before any data is loaded; rows arrive later through setNewData
        // in getLoadMoreResponse.
        detailAdapter = new GoodsListAdapter(R.layout.row_cms_content, rowList, false, false);
        detailAdapter.setEmptyLayout(this, R.layout.view_of_recycler_view_empty, R.drawable.icon_empty, emptyHint);
        commonLv.setEnabled(true);
        commonLv.setAdapter(detailAdapter);
        detailAdapter.setEnableLoadMore(true);
        commonLv.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onLoadMore() {
                // Continues from currentPage, while onRefresh starts again from 0.
                getLoadMoreResponse(currentPage);
            }


            @Override
            public void onRefresh() {
                getLoadMoreResponse(0);
            }
        });
        detailAdapter.setItemClickListener(new GoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RowsBean rowsBean) {
                if (null != rowsBean) {
                    Intent intent = new Intent(CommonProcureActivity.this, ProductDetailActivity.class);
                    // The id is passed as a string extra under the productId key.
                    intent.putExtra(IntentKeys.productId, "" + rowsBean.getId());
                    startActivity(intent);
                }
            }
        });


    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_procure_common;
    }
}
