/*
 * Shows the tracking entries of one order's deliveries in a single list. initData sets the title,
 * the back button and the RecyclerView, then calls getData with the order number from the route.
 * getData posts the merchant id, plus the order number when there is one. On success every
 * parcel's detail list is flattened into the shared details list and the adapter is told to
 * redraw. A failed or unsuccessful response only hides the progress dialog.
 */
package com.valrifen.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvaria.app.bean.NetError;
import com.github.mzule.activityrouter.annotation.Router;
import com.valrifen.R;
import com.valrifen.adapter.LogisticsGroupListAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.LogisticsBean;
import com.valrifen.bean.OrderDeliveryLogisticsDetailList;
import com.valrifen.bean.OrderDeliveryMessageListBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.UserSessionStore;

import java.util.ArrayList;
import java.util.List;

import app.constant.ApiUrls;
import app.net.HttpClient;

/**
 * 物流详情: the delivery tracks of an order (route extra order_id holds the order number), every
 * parcel's tracking entries in one list.
 */
@Router({"logistics", "logistics/:order_id"})
public class LogisticsActivity extends BaseActivity {

    // The adapter is built on this same list instance, so it is cleared and refilled in place
    // rather than replaced.
    private final List<OrderDeliveryLogisticsDetailList> details = new ArrayList<>();
    private LogisticsGroupListAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_logistics;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText("物流详情");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LogisticsGroupListAdapter(details);
        recyclerView.setAdapter(adapter);
        // The request is sent only after the adapter exists, because the success callback calls
        // adapter.notifyDataSetChanged.
        getData(getIntent().getStringExtra("order_id"));
    }

    private void getData(String orderNo) {
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId());
        // With no order number, only merchantId is sent.
        if (!TextUtils.isEmpty(orderNo)) {
            params.putEncodedParam("orderNo", orderNo);
        }
        showProgress();
        HttpClient.getInstance().post(ApiUrls.orderDeliveryByOrderNoUrl, params, new BaseResponse<LogisticsBean>() {
            @Override
            public void onSuccess(String url, BaseBean<LogisticsBean> baseBean, LogisticsBean resultObj) {
                dismissProgress();
                // When any of these checks fails, the callback returns after hiding the progress,
                // and the entries already shown stay as they were.
                if (baseBean == null || !baseBean.isSuccess() || resultObj == null
                        || resultObj.orderDeliveryMessageList == null) {
                    return;
                }
                details.clear();
                // Entries from all parcels are joined in response order, and null messages or null
                // detail lists are skipped. For example, parcels with 3 and 2 entries and one null
                // message give 5 rows.
                for (OrderDeliveryMessageListBean message : resultObj.orderDeliveryMessageList) {
                    if (message != null && message.orderDeliveryLogisticsDetailList != null) {
                        details.addAll(message.orderDeliveryLogisticsDetailList);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }
        });
    }
}
