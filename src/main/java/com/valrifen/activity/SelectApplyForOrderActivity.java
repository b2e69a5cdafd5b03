/*
 * Lists the merchant's orders that can be chosen for an application, loading them page by page
 * from the server into a refreshable list. initData builds the adapter over the shared rows list
 * and connects pull-to-refresh and load-more to getData. getData posts the merchant id, page size
 * and an offset, then replaces the rows when the offset is zero or below and appends them
 * otherwise. pageIndex counts the non-empty pages received and is what load-more passes as the
 * next offset. A local broadcast with finishTheEscortAction closes the screen; its receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.valrifen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CheckOrderListBean;
import com.valrifen.bean.CheckOrderRowsBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserUtils;

import app.util.ErrorReporter;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

/**
 * 选择申请订单
 */
@Router(value = {"selectapplyfororder"})
public class SelectApplyForOrderActivity extends BaseActivity {

    @Bind(R.id.rl_protect_price)
    RelativeLayout rlProtectPrice;
    @Bind(R.id.list)
    CommonRecyclerView list;

    private SelectApplyForOrderAdapter adapter;
    // This is the same list instance given to the adapter. getData changes it in place and passes
    // it back through setNewData.
    private List<CheckOrderRowsBean> rows = new ArrayList<>();
    private int itemSpacing = ScreenUtils.dp2px(6);
    // Sent as the request limit, and also the threshold for deciding whether another page may
    // exist.
    private int pageSize = 10;
    // Starts at 0, becomes 1 after a non-empty first page, and goes up by one for each non-empty
    // later page. Empty pages leave it unchanged.
    private int pageIndex = 0;

    // Both network callbacks call this first. The null check covers a list already cleared by
    // unbind, and any error is reported instead of thrown.
    private void stopRefreshing() {
        if (null != list) {
            try {
                list.setRefreshing(false);
            } catch (Throwable e) {
                ErrorReporter.report(e);
            }
        }
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any other action reaching this receiver is ignored.
            if (IntentKeys.finishTheEscortAction.equals(action)) {
                finish();
            }
        }
    };

    private void registerFinishReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(IntentKeys.finishTheEscortAction);

        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app process
        // reach it.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(finishReceiver, filter);
    }

    @OnClick({R.id.rl_protect_price})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.rl_protect_price:
                //保价
                RoutersUtils.open("ybmpage://commonh5activity?cache=0&url=https://app-v4.shop.example/static/h5vue/temp/baojiahuhangrule.html");
                break;
        }
    }

    public void getData(final int offset) {
        String merchantId = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("limit", String.valueOf(pageSize));
        params.putEncodedParam("offset", String.valueOf(offset));
        HttpClient.getInstance().post(ApiUrls.findOrdersEscortUrl, params, new BaseResponse<CheckOrderListBean>() {
            @Override
            public void onSuccess(String content, BaseBean<CheckOrderListBean> status, CheckOrderListBean data) {
                stopRefreshing();
                // A null status does nothing beyond stopping the refresh indicator.
                if (status != null) {
                    if (status.isSuccess()) {
                        if (data != null) {
                            if (data.getRows() != null && data.getRows().size() > 0) {
                                // A refresh that returns rows sets pageIndex to 1 whatever its
                                // earlier value was, so paging restarts from the first page.
                                if (offset <= 0) {
                                    pageIndex = 1;
                                } else {
                                    ++pageIndex;
                                }
                            }
                            //加载数据
                            if (offset <= 0) {
                                if (rows == null) {
                                    rows = new ArrayList<>();
                                }
                                // On refresh the list is cleared and refilled with the returned
                                // page, so rows then holds exactly that page.
                                rows.clear();
                                if (rows.size() <= 0 && data.getRows() != null) {
                                    rows.addAll(data.getRows());

                                } else {
                                    if (data.getRows() != null && !data.getRows().isEmpty()) {
                                        rows.addAll(0, data.getRows());
                                    }
                                }
                                adapter.setNewData(rows);

                                // Load-more stays on only when the first page was full: 10 rows
                                // leaves it on, and 7 turns it off.
                                adapter.notifyLoadMore(rows.size() >= pageSize);

                            } else {
                                // Later pages are appended. An empty or missing page turns
                                // load-more off.
                                if (data.getRows() != null && data.getRows().size() > 0) {
                                    rows.addAll(data.getRows());
                                    adapter.setNewData(rows);
                                    adapter.notifyLoadMore(data.getRows().size() >= pageSize);

                                } else {
                                    adapter.notifyLoadMore(false);
                                }
                            }
                        }
                    } else {
                        // A non-success status redisplays the current rows unchanged.
                        adapter.setNewData(rows);
                    }
                }
            }


            @Override
            public void onFailure(NetError error) {
                stopRefreshing();
                if (list != null) {
                    // After a failure, the current rows are pushed back to the adapter 300 ms
                    // later. list is checked again inside because the screen may have been
                    // destroyed during the delay.
                    list.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (null != list) {
                                    adapter.setNewData(rows);
                                }
                            } catch (Throwable e) {
                                ErrorReporter.report(e);
                            }
                        }
                    }, 300);
                }
            }
        });
    }

    @Override
    protected void initData() {
        setTitle("选择申请订单");
        setRigthImg(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RoutersUtils.open("ybmpage://selectapplyforordersearch");

            }
        }, R.drawable.ic_search);

        adapter = new SelectApplyForOrderAdapter(R.layout.item_select_apply_for_order, rows);
        // Refresh resets pageIndex to 0, so getData takes the replace path.
        list.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                getData(pageIndex);
            }

            @Override
            public void onLoadMore() {
                // The page counter is passed as the offset: after one non-empty page the request
                // sends offset "1".
                getData(pageIndex);
            }
        });
        list.setEnabled(false);
        list.setAdapter(adapter);
        list.setEmptyViewContent(R.layout.abc_an_empty, com.valrifen.xyyreport.R.drawable.icon_empty, "暂无可申请订单");
        adapter.setLoadMoreEnabled(10, true);

        // Adds itemSpacing below every item, including the last one.
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = itemSpacing;
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate keeps the close broadcast active for the whole life of the
        // activity, matching the unregister call in onDestroy.
        registerFinishReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets list and rlProtectPrice to null, which is why the network callbacks check
        // list before using it.
        ButterKnife.unbind(this);
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(finishReceiver);
        }

    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_apply_for_order;
    }
}
