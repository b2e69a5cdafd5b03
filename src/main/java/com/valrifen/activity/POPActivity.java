/*
 * Shows a paged goods list for one third-party organisation, whose title and id come from the
 * route extras. initData builds the adapter and wires refresh to request page 0 and load-more to
 * request pageIndex. getLoadMoreResponse sends merchantId, orgId, limit and offset. Its callback
 * either replaces goodsList with the first page or appends a later page, and it advances pageIndex
 * only when rows arrive. Tapping a goods item opens ProductDetailActivity with that item's id.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.text.TextUtils;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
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

/**
 * The :title and :id placeholders of the second route match the "title" and "id" extras that
 * initData reads.
 */
@Router(value = {"popactivity", "popactivity/:title/:id"})
public class POPActivity extends BaseProductActivity {

    @Bind(R.id.collect_list_rv)
    CommonRecyclerView collectListLv;

    // Starts null; the first successful refresh creates it, and the adapter is then given this
    // same list on every update.
    private List<RowsBean> goodsList;
    private String emptyHint;

    private String rawUrl;

    @Override
    public int getContentViewId() {
        return R.layout.activity_pop;
    }

    private String orgId;

    @Override
    protected void initData() {
        super.initData();
        rawUrl = getIntent().getStringExtra(Routers.KEY_RAW_URL);
        String title = getIntent().getStringExtra("title");
        orgId = getIntent().getStringExtra("id");
        // Falls back to a fixed label when no title is passed or the title is empty.
        setTitle(TextUtils.isEmpty(title) ? "第三方" : title);
        emptyHint = "暂无商品!";
        // goodsList is still null at this point; only getLoadMoreResponse fills it.
        detailAdapter = new GoodsListAdapter(R.layout.item_goods, goodsList, false, false);
        collectListLv.setAdapter(detailAdapter);
        collectListLv.setEmptyViewContent(R.layout.layout_empty_view, R.drawable.icon_empty, emptyHint);
        collectListLv.setEnabled(false);
        // Uses the same pageSize that every request sends as its limit.
        detailAdapter.setLoadMoreEnabled(pageSize, true);
        collectListLv.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                getLoadMoreResponse(0);
            }

            @Override
            public void onLoadMore() {
                // After a refresh that returned rows, pageIndex is 1, so the first load-more asks
                // for page 1.
                getLoadMoreResponse(pageIndex);
            }
        });
        detailAdapter.setItemClickListener(new GoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RowsBean goods) {
                if (goods != null) {
                    Intent intent = new Intent(POPActivity.this, ProductDetailActivity.class);
                    intent.putExtra(IntentKeys.productId, goods.getId() + "");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected String getProductId() {
        return rawUrl;
    }


    private void stopRefreshing() {
        collectListLv.setRefreshing(false);
    }

    // pageSize is both the request limit and the fullness threshold that decides whether more
    // pages are offered.
    private int pageSize = 10;
    private int pageIndex = 0;

    public void getLoadMoreResponse(int page) {
        String merchantId = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("orgId", orgId);
        params.putEncodedParam("limit", String.valueOf(pageSize));
        // offset carries a page number, not a row count: the third page is sent as 2 with limit
        // 10.
        params.putEncodedParam("offset", String.valueOf(page));
        HttpClient.getInstance().request(ApiUrls.findThirdSkuInfoUrl, params, new BaseResponse<RowsListBean>() {
            @Override
            public void onFailure(NetError error) {
                stopRefreshing();
                // The field is null after unbind, so a failure that arrives after the view is
                // released leaves the adapter alone.
                if (POPActivity.this.collectListLv != null) {
                    detailAdapter.setNewData(goodsList);
                }
            }

            @Override
            public void onSuccess(String requestUrl, BaseBean<RowsListBean> baseBean, RowsListBean data) {
                stopRefreshing();
                if (baseBean == null) {
                    return;
                }
                // A failed business result redisplays the current list. A null body, null data or
                // null rows returns without changing the load-more state.
                if (!baseBean.isSuccess()) {
                    detailAdapter.setNewData(goodsList);
                    return;
                }
                if (data == null || data.rows == null) {
                    return;
                }
                // pageIndex moves only when rows came back. A refresh with 10 rows sets it to 1,
                // and a later load-more with rows raises it to 2. An empty page leaves it
                // unchanged.
                if (data.rows != null && data.rows.size() > 0) {
                    if (page <= 0) {
                        pageIndex = 1;
                    } else {
                        pageIndex++;
                    }
                }
                // A refresh replaces the list with the first page.
                if (page <= 0) {
                    if (goodsList == null) {
                        goodsList = new ArrayList<>();
                    }
                    goodsList.clear();
                    if (goodsList.size() <= 0) {
                        if (null != data.rows) {
                            goodsList.addAll(data.rows);
                        }
                    } else {
                        if (data != null && data.rows != null && !data.rows.isEmpty()) {
                            for (RowsBean group : data.rows) {
                                if (goodsList.contains(group)) {
                                    goodsList.remove(group);
                                }
                            }
                            goodsList.addAll(0, data.rows);
                        }
                    }
                    detailAdapter.setNewData(goodsList);
                    // More pages are offered only when the refreshed list is full: 10 rows with
                    // pageSize 10 gives true, 7 gives false.
                    detailAdapter.notifyLoadMore(goodsList.size() >= pageSize);
                } else {
                    if (data != null && data.rows != null && data.rows.size() > 0) {
                        // Items already present that equal an incoming row are removed first, so
                        // each appears once and moves to the end with the new page.
                        for (RowsBean goods : data.rows) {
                            if (goodsList.contains(goods)) {
                                goodsList.remove(goods);
                            }
                        }
                        goodsList.addAll(data.rows);
                        detailAdapter.setNewData(goodsList);
                        // A short page ends load-more: 4 rows against a pageSize of 10 gives
                        // false.
                        detailAdapter.notifyLoadMore(data.rows.size() >= pageSize);
                    } else {
                        // An empty page turns load-more off and leaves goodsList and pageIndex as
                        // they were.
                        detailAdapter.notifyLoadMore(false);
                    }
                }
            }

        });
    }
}
