/*
 * Shows a paged product list for one of two tabs, chosen by the "tab" argument, which sets the
 * controlFlag sent to the server. onDataReceived wires up the adapter, the refresh and load-more
 * listener, and item clicks. A refresh calls loadProducts with 0, and load-more passes the current
 * tab's page counter. The response callback rebuilds or extends that tab's item list and page
 * counter, then tells the adapter whether more pages may follow. onResume schedules a delayed
 * redraw of the adapter.
 */
package com.valrifen.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.Bind;

import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.activity.ProductDetailActivity;
import com.valrifen.adapter.GoodsListAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.bean.RowsListBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.LoadingFragment;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.UserUtils;
import com.valrifen.xyyreport.R;

import java.util.ArrayList;
import java.util.List;

import app.constant.ApiUrls;
import app.constant.IntentKeys;
import app.net.HttpClient;

/** 控销会场 */
public class ControlMarketFragment extends LoadingFragment {
    @Bind(R.id.lv)
    CommonRecyclerView lv;
    private GoodsListAdapter adapter;
    private int pageSize = 10;
    private int tabIndex;
    /**
     * Page counters per tab start at 1 and grow only when a load-more response returns a full
     * page; a refresh resets both to 1.
     */
    private int pageTab0 = 1;
    private int pageTab1 = 1;
    private List<RowsBean> rowsTab0;
    private List<RowsBean> rowsTab1;
    /**
     * These lists are cleared and refilled in place rather than replaced, so the reference given
     * to the adapter stays current.
     */
    private List<RowsBean> itemsTab0 = new ArrayList<>();
    private List<RowsBean> itemsTab1 = new ArrayList<>();
    private String controlFlag = "1";//默认是控销商品

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected String getRequestUrl() {
        return null;
    }

    /**
     * 停止刷新
     */
    private void stopRefreshing() {
        // lv is nulled when the views unbind, so a network callback arriving later must not touch
        // it.
        if (null != lv) {
            lv.setRefreshing(false);
        }
    }

    /**
     * 列表中过滤掉重复数据，并把新数据放到列表前面
     *
     * @param rows  新加载的数据
     * @param items 已显示的数据
     */
    private void mergeRows(List<RowsBean> rows, List<RowsBean> items) {
        // Both callers pass a list they have just cleared, so the result is simply the new rows in
        // their order; null or empty rows leave items untouched.
        if (rows != null && rows.size() > 0) {
            if (items == null) {
                items = new ArrayList<>();
                items.addAll(rows);
            } else {
                // Older copies of incoming rows are dropped first, matched through RowsBean
                // equality in contains and remove, then the rows go in at index 0 in order: items
                // [A,B] with rows [B,C] become [B,C,A].
                for (RowsBean rowsTab : rows) {
                    if (items.contains(rowsTab)) {
                        items.remove(rowsTab);
                    }
                }
                items.addAll(0, rows);
            }
        }
    }

    @Override
    protected void onDataReceived(String json) {
        // A missing "tab" key reads as 0, which selects the controlled-sales tab.
        Bundle bundle = getArguments();
        tabIndex = bundle.getInt("tab");

        // Any other tab value leaves controlFlag unchanged, initially "1".
        switch (tabIndex){//0、控销商品，1、非控销商品；
            case 0:
                controlFlag = "1";//控销
                break;
            case 1:
                controlFlag = "0";//非控销
                break;
        }
        // The adapter starts on itemsTab0; a refresh on tab 1 later hands it itemsTab1 through
        // setNewData.
        adapter = new GoodsListAdapter(R.layout.item_market_product, itemsTab0, false, false);
        lv.setListener(new CommonRecyclerView.RefreshListener(){
            @Override
            public void onRefresh() {
                loadProducts(0);
            }

            @Override
            public void onLoadMore() {
                // Load-more sends the current tab's page counter, which loadProducts puts in the
                // offset parameter.
                if(tabIndex==0){
                    loadProducts(pageTab0);
                }
                if(tabIndex==1){
                    loadProducts(pageTab1);
                }

            }
        });
        lv.setEnabled(true);
        lv.setAdapter(adapter);
        // Load-more uses the same pageSize of 10 that each request sends as its limit.
        adapter.setLoadMoreEnabled(pageSize, true);
        lv.setEmptyViewContent(R.layout.advanced_filter_empty, R.drawable.icon_empty, "这里没有可采购的控销商品\n我们去看看别的宝贝吧!");

        adapter.setItemClickListener(new GoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RowsBean b) {
                // Null items are ignored; the product id is passed as a string extra.
                if(b != null){
                    Intent intent = new Intent(getBaseActivity(), ProductDetailActivity.class);
                    intent.putExtra(IntentKeys.productId, b.getId()+ "");
                    startActivity(intent);
                }
            }
        });
    }

    private void loadProducts(final int pager) {

        String id = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", id);
        params.putEncodedParam("limit", String.valueOf(pageSize));
        // offset defaults to "0" and is replaced by the raw pager value when pager is at least 1:
        // pager 2 sends offset "2" with limit "10".
        params.putEncodedParam("offset", "0");
        if(pager >= 1){
            params.putEncodedParam("offset", String.valueOf(pager));
        }
        // After onDataReceived, controlFlag is "1" or "0", so it is normally sent.
        if (!TextUtils.isEmpty(controlFlag)) {
            params.putEncodedParam("controlFlag",controlFlag);
        }


        HttpClient.getInstance().request(ApiUrls.controlSalesFetchDataUrl , params, new BaseResponse<RowsListBean>() {
            @Override
            public void onFailure(NetError error) {
                // On failure only the refresh spinner stops; the lists and page counters keep
                // their values.
                if (null == lv) {
                    return;
                }
                stopRefreshing();
            }

            @Override
            public void onSuccess(String url, BaseBean<RowsListBean> bean, RowsListBean rowdata) {
                if (null == lv) {
                    return;
                }
                stopRefreshing();
                // A missing, unsuccessful or row-less response changes nothing beyond stopping the
                // spinner.
                if (bean == null || !bean.isSuccess() || rowdata == null || rowdata.rows == null) {

                } else {
                    // Refresh replaces the tab's list with the response's rows.
                    if(pager < 1){
                        // A refresh resets the page counters of both tabs, not only the current
                        // one.
                        pageTab0 = 1;
                        pageTab1 = 1;
                        if(tabIndex == 0){
                            rowsTab0 = rowdata.rows;
                            if (rowsTab0 != null) {
                                itemsTab0.clear();
                                mergeRows(rowsTab0, itemsTab0);
                            }

                            adapter.setNewData(itemsTab0);
                            // A first page shorter than pageSize turns load-more off; a full page
                            // leaves the adapter's load-more state as it was.
                            if (rowsTab0 != null && rowsTab0 != null && rowsTab0.size() < pageSize) {
                                adapter.notifyLoadMore(false);
                            }
                        }else if(tabIndex==1){
                            rowsTab1 = rowdata.rows;
                            if (rowsTab1 != null) {
                                itemsTab1.clear();
                                mergeRows(rowsTab1, itemsTab1);
                            }

                            adapter.setNewData(itemsTab1);
                            if (rowsTab1 != null && rowsTab1 != null && rowsTab1.size() < pageSize) {
                                adapter.notifyLoadMore(false);
                            }
                        }

                    }else{
                        if(tabIndex==0) {
                            rowsTab0 = rowdata.rows;
                            if (rowsTab0 != null) {
                                int rowSize = rowsTab0.size();
                                // Load-more removes older copies of the incoming rows and then
                                // appends them, so a repeated row moves to the end.
                                for (RowsBean rowTab : rowsTab0) {
                                    if (itemsTab0.contains(rowTab)) {
                                        itemsTab0.remove(rowTab);
                                    }
                                }
                                itemsTab0.addAll(rowsTab0);

                                // With pageSize 10, a 10-row page moves pageTab0 from 1 to 2 and
                                // keeps load-more on. A 4-row page leaves the counter as it is and
                                // turns load-more off.
                                if (rowSize >= pageSize) {
                                    pageTab0++;
                                }
                                adapter.notifyLoadMore(rowSize < pageSize ? false : true);
                            }
                        }else if(tabIndex==1){
                            // Tab 1 follows the same steps using itemsTab1 and pageTab1.
                            rowsTab1 = rowdata.rows;
                            if (rowsTab1 != null) {
                                int rowSize = rowsTab1.size();
                                for (RowsBean rowTab : rowsTab1) {
                                    if (itemsTab1.contains(rowTab)) {
                                        itemsTab1.remove(rowTab);
                                    }
                                }
                                itemsTab1.addAll(rowsTab1);

                                if (rowSize >= pageSize) {
                                    pageTab1++;
                                }
                                adapter.notifyLoadMore(rowSize < pageSize ? false : true);
                            }
                        }

                    }

                }
            }
        });


    }


    @Override
    protected void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    /**
     * 延迟刷新列表数据
     */
    public void refreshAdapter() {
        if(null != lv) {
            // Redraws the list 500 ms after the call, and only when the adapter holds data; the lv
            // check skips this once the views are unbound.
            lv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        if (adapter.getData() != null) {
                            if (!adapter.getData().isEmpty()) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume schedules the delayed redraw.
        refreshAdapter();
    }
}
