/*
 * Lists the merchant's points history in pages of 10. initData builds an adapter over orderRows
 * that shows each entry's title, formatted time and amount. It wires refresh to loadOrders(0) and
 * load-more to loadOrders(currentPage). loadOrders replaces the rows on a refresh and appends them
 * for later pages, keeping currentPage and totalCount in step with the response. The adapter is
 * given orderRows itself, so the list is changed in place rather than swapped for a new one.
 */
package com.valrifen.activity;

import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.calvaria.app.adapter.BaseViewHolder;
import com.calvaria.app.adapter.CommonAdapter;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.utils.UiUtils;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.bean.CheckOrderBean;
import com.valrifen.bean.CheckOrderListBean;
import com.valrifen.bean.CheckOrderRowsBean;
import com.valrifen.common.BaseActivity;
import app.net.HttpClient;
import com.valrifen.common.RequestParams;
import com.valrifen.common.ResponseCallback;
import app.constant.ApiUrls;
import com.valrifen.common.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MemberDetailActivity extends BaseActivity {


    @Bind(R.id.tvSign)
    TextView tvSign;
    @Bind(R.id.rvList)
    CommonRecyclerView rvList;
    int spacing = UiUtils.dp2px(2);
    /**
     * Holds the next page number for load-more; a refresh resets it to 1, and each full page of 10
     * raises it by one.
     */
    int currentPage = 1;
    /**
     * Stays -1 until the first successful response stores the server's total.
     */
    int totalCount = -1;
    List<CheckOrderRowsBean> orderRows = new ArrayList<>();
    CommonAdapter<CheckOrderRowsBean> orderAdapter;
    SimpleDateFormat dateFormat;

    @Override
    protected void initData() {
        setTitleText("积分明细");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        orderAdapter = new CommonAdapter<CheckOrderRowsBean>(MemberDetailActivity.this, R.layout.item_member_des, orderRows) {
            @Override
            protected void bindItemView(BaseViewHolder h, final CheckOrderRowsBean item) {
                h.setText(R.id.tvTitle, item.title);
                // addTime is read as milliseconds since the epoch and formatted with dateFormat,
                // so in a UTC time zone, 1000 shows as 1970-01-01 00:00:01.
                long mills = Long.valueOf(item.addTime);
                h.setText(R.id.tvDate, dateFormat.format(mills));
                h.setText(R.id.tvIntegral, item.amount);
            }
        };
        rvList.setEnabled(false);
        rvList.setListener(new CommonRecyclerView.Listener() {
            @Override
            public void retry() {

            }

            @Override
            public void onRefresh() {
                loadOrders(0);
            }

            @Override
            public void onLoadMore() {
                loadOrders(currentPage);
            }
        });

        rvList.bindAdapter(orderAdapter, new LinearLayoutManager(this));
        rvList.setEmptyView(R.layout_legacy.member_detail_empty);
        // The 10 here matches the limit that each request sends, so one full response fills one
        // page.
        orderAdapter.openLoadMore(10, true);

        rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //头不偏移
                if (parent.getChildLayoutPosition(view) == 0) {
                    return;
                } else {
                    outRect.bottom = spacing;
                }

            }
        });
    }


    public void loadOrders(final int page) {
        RequestParams params = new RequestParams();
        params.put("merchantId", merchant_id);
        params.put("limit", String.valueOf(10));
        params.put("offset", String.valueOf(0));
        params.put("status", "0");

        // Page 0, a refresh, keeps offset 0. Page 1 or higher sends the page number itself as the
        // offset, so load-more with currentPage 1 sends offset 1.
        if (page >= 1) {
            params.put("offset", String.valueOf(page));
        }

        HttpClient.getInstance().request(ApiUrls.INTEGRAL_DETAIL_LIST, params, new ResponseCallback<CheckOrderBean>() {

            @Override
            public void onSuccess(String url, CheckOrderBean result) {
                rvList.setRefreshing(false);
                if (result != null) {
                    if (result.isSuccess()) {
                        CheckOrderListBean orderList = result.getOrderList();
                        // A page below 1 means refresh: the rows are replaced, and currentPage
                        // goes back to 1.
                        if (page < 1) {
                            currentPage = 1;
                            if (orderRows == null) {
                                orderRows = new ArrayList<>();
                            }
                            orderRows.clear();
                            orderRows.addAll(orderList.getRows());
                            totalCount = orderList.getTotal();
                            orderAdapter.setNewData(orderRows);
                        } else {
                            // Rows equal to incoming ones are removed before the append, so an
                            // entry that comes back again moves to the end instead of being listed
                            // twice.
                            for (CheckOrderRowsBean row : orderList.getRows()) {
                                orderRows.remove(row);
                            }
                            orderRows.addAll(orderList.getRows());
                            // Only a full page of 10 advances currentPage and passes true to the
                            // adapter. For example, 7 rows leave currentPage as it is and pass
                            // false.
                            if (orderList.getRows().size() >= 10)
                                currentPage++;
                            totalCount = orderList.getTotal();
                            orderAdapter.notifyDataChangedAfterLoadMore(orderList.getRows().size() >= 10);
                        }
                    } else {
                        ToastUtils.showShort(result.getErrMsg());
                        // On an error response, and in onFailure, the adapter is given the current
                        // rows again, so what was already shown stays.
                        orderAdapter.setNewData(orderRows);
                    }
                }
            }

            @Override
            public void onFailure(NetError error) {
                rvList.setRefreshing(false);
                orderAdapter.setNewData(orderRows);
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_member_detail;
    }
}
