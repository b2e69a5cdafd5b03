/*
 * Paged list of goods for the current merchant, fetched from the control-sales endpoint with
 * controlFlag 0. Pull-to-refresh calls requestList(0), which replaces displayRows with the first
 * page. Load-more calls requestList(pageIndex), which appends the returned page after dropping
 * rows already shown. The adapter is built over displayRows in initData. pageIndex moves on only
 * when a full page of pageSize rows arrives. Tapping a row opens the product detail screen, and
 * each resume redraws the adapter after a delay.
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

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

@Router("controlmarketactivity")
public class ControlMarketActivity extends BaseProductActivity {

    @Bind(R.id.lv)
    CommonRecyclerView lv;
    private List<RowsBean> rows;
    /**
     * Rows given to the adapter. A refresh clears and refills this list, and a load-more appends
     * to it.
     */
    private List<RowsBean> displayRows = new ArrayList<>();
    private int pageSize = 10;
    /**
     * Offset sent with the next load-more. A successful refresh sets it to 1, and each later full
     * page raises it by one.
     */
    private int pageIndex = 0;
    private String controlFlag = "0";

    private void hideRefreshing() {
        if (lv != null) {
            lv.setRefreshing(false);
        }
    }

    /**
     * Moves rows to the front of displays. Any equal row already present is removed first (by
     * equals), then all of rows is inserted at index 0 in order. For example, displays [A,B] and
     * rows [B,C] give [B,C,A].
     */
    private void mergeRows(List<RowsBean> rows, List<RowsBean> displays) {
        if (rows != null && rows.size() > 0) {
            if (displays == null) {
                displays = new ArrayList<>();
                displays.addAll(rows);
                return;
            }
            for (RowsBean bean : rows) {
                if (displays.contains(bean))
                    displays.remove(bean);
            }
            displays.addAll(0, rows);
        }
    }

    private void requestList(int page) {
        String merchantId = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("limit", String.valueOf(pageSize));
        // For page 1 or more, the page number itself is put as offset. For example, page 3 gives
        // offset 3, not 30.
        params.putEncodedParam("offset", String.valueOf(0));
        if (page >= 1) {
            params.putEncodedParam("offset", String.valueOf(page));
        }
        params.putEncodedParam("controlFlag", controlFlag);
        HttpClient.getInstance().request(ApiUrls.controlSalesFetchDataUrl, params, new BaseResponse<RowsListBean>() {
            @Override
            public void onFailure(NetError error) {
                // The response can arrive after unbind has cleared lv. In that case the callback
                // touches nothing.
                if (lv == null) {
                    return;
                }
                hideRefreshing();
            }

            @Override
            public void onSuccess(String tag, BaseBean<RowsListBean> response, RowsListBean chooseNiceListBean) {
                if (lv == null) {
                    return;
                }
                hideRefreshing();
                if (response != null && response.isSuccess() && chooseNiceListBean != null && chooseNiceListBean.rows != null) {
                        // A refresh resets pageIndex to 1, so the next load-more asks for offset
                        // 1. The shown list is then replaced by this page.
                        if (page < 1) {
                            pageIndex = 1;
                            rows = chooseNiceListBean.rows;
                            if (rows != null) {// 下拉刷新操作
                                displayRows.clear();
                                mergeRows(rows, displayRows);
                            }
                            detailAdapter.setNewData(displayRows);
                            // 刷新底部
                            if (rows != null && rows != null && rows.size() < pageSize) {
                                detailAdapter.notifyLoadMore(false);
                            }
                        } else {
                            rows = chooseNiceListBean.rows;
                            if (rows != null) {//上拉加载操作
                               int count = rows.size();
                                // Rows already shown are removed before appending. A row that
                                // comes back on a later page therefore moves to the end instead of
                                // showing twice.
                                for (RowsBean bean : rows) {
                                    if (displayRows.contains(bean)) {
                                        displayRows.remove(bean);
                                    }
                                }
                                displayRows.addAll(rows);
                                // Only a full page moves pageIndex on. After a short page, for
                                // example 4 rows, load-more is reported as finished and pageIndex
                                // stays the same.
                                if (count >= pageSize) {
                                    pageIndex++;
                                }
                                detailAdapter.notifyLoadMore(count >= pageSize);

                            }
                        }

                    }
                }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("我的控销");
        detailAdapter = new GoodsListAdapter(R.layout.item_goods, displayRows, false, false);
        detailAdapter.setEmptyLayout(this, R.layout.layout_empty_view, R.drawable.icon_empty, "这里没有可采购的控销商品\n我们去看看别的宝贝吧!");
        detailAdapter.setLoadMoreEnabled(pageSize, true);
        detailAdapter.setItemClickListener(new GoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RowsBean value) {
                if (value != null) {
                    Intent product = new Intent(ControlMarketActivity.this, ProductDetailActivity.class);
                    product.putExtra(IntentKeys.productId, "" + value.getId());
                    startActivity(product);
                }
            }
        });
        // Refresh always asks for the first page. Load-more uses pageIndex, which only the success
        // callback changes.
        lv.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                requestList(0);
            }

            @Override
            public void onLoadMore() {
                requestList(pageIndex);
            }
        });
        lv.setEnabled(true);
        lv.setAdapter(detailAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    public void refreshList() {
        if (lv != null) {
            // After 500 ms the adapter redraws its current rows if it has any. No request is sent
            // here.
            lv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (detailAdapter != null && detailAdapter.getData() != null &&
                            !detailAdapter.getData().isEmpty()) {
                        detailAdapter.notifyDataSetChanged();
                    }
                }
            }, 500);
        }
    }

    @Override
    protected String getProductId() {
        // A fixed route string serves as this screen's product id.
        return "ybmpage://controlmarketactivity/";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_control_market;
    }
}
