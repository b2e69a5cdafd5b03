/*
 * Routed list screen showing Rows2Bean items fetched for the signed-in merchant and an optional
 * orderNo. The route supplies orderNo, mobile and contactor, and tapping a row hands mobile,
 * contactor and the item to ApplyForConvoyActivity. getData and the refresh listener share rows
 * and pageIndex to decide whether results replace or extend the list. A local receiver is
 * registered in onCreate and removed in onDestroy; it closes the screen when a
 * finishTheEscortAction broadcast arrives.
 */
package com.valrifen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.xyyreport.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.Rows2Bean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.UserSessionStore;

import app.util.ErrorReporter;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

@Router({"selectapplyforgoods","selectapplyforgoods/:orderNo","selectapplyforgoods/:orderNo/:mobile/:contactor"})
public class selectApplyForGoodsActivity extends BaseActivity {

    @Bind(R.id.crv_list)
    CommonRecyclerView crvList;

    private List<Rows2Bean> rows = new ArrayList<>();
    private YBMBaseAdapter<Rows2Bean> adapter;
    // 6 dp converted to pixels when the field is initialised; used as the bottom offset of every
    // item.
    private int itemSpacing = ScreenUtils.dpToPx(6);
    private String orderNo,mobile,contactor;
    // pageIndex is 0 before any non-empty result. It becomes 1 after a non-empty first page and
    // grows by one with each non-empty appended page.
    private int pageSize = 10,pageIndex = 0;

    // setRefreshing is wrapped so an exception from the list view is reported and swallowed rather
    // than crashing the callback.
    private void hideRefresh() {
        if (crvList != null) {
            try {
                crvList.setRefreshing(false);
            } catch (Throwable e) {
                ErrorReporter.reportException(e);
            }
        }
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_apply_for_goods;
    }

    // Uses the application-context LocalBroadcastManager, matching the unregister call in
    // onDestroy.
    private void registerLocalReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(IntentKeys.finishTheEscortAction);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    // The request carries only merchantId and the optional orderNo. page only decides how the
    // result is merged: 0 or less replaces, more than 0 appends.
    public void getData(int page) {
        final String merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        if (!TextUtils.isEmpty(orderNo)) {
            params.putEncodedParam("orderNo", orderNo);
        }

        HttpClient.getInstance().request(ApiUrls.findOrdersEscortDetailUrl, params, new BaseResponse<List<Rows2Bean>>() {

            @Override
            public void onFailure(NetError error) {
                hideRefresh();
                if (crvList != null) {
                    // After a failure the current rows are handed back to the adapter 300 ms
                    // later, so whatever was loaded before stays visible.
                    crvList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (crvList != null) {
                                    adapter.setNewData(rows);
                                }
                            } catch (Throwable e) {
                                ErrorReporter.reportException(e);
                            }
                        }
                    }, 300);
                }
            }

            @Override
            public void onSuccess(String s, BaseBean<List<Rows2Bean>> baseBean, List<Rows2Bean> attachments) {
                hideRefresh();
                if (baseBean != null) {
                    if (baseBean.isSuccess()) {
                        if (attachments != null) {
                            if (attachments.size() > 0) {
                                // For example, a refresh returning data sets pageIndex to 1, and
                                // two load-mores returning data take it to 2 and then 3. Empty
                                // results leave it unchanged.
                                if(page<=0){
                                    pageIndex=1;
                                }else {
                                    pageIndex = pageIndex + 1;
                                }
                            }
                            if (page <= 0) {
                                if (rows == null) {
                                    rows = new ArrayList<>();
                                }
                                // Refresh merge: an empty list is filled; a non-empty list is
                                // replaced only when the new batch has items, so an empty refresh
                                // keeps the old rows.
                                if (rows.size() <= 0) {
                                    rows.addAll(attachments);
                                } else {
                                    if (attachments.isEmpty()) {
                                    } else {
                                        rows.clear();
                                        rows.addAll(attachments);
                                    }
                                }
                                adapter.setNewData(rows);
                                // Passes whether at least pageSize rows (10) are now shown; for
                                // example, 7 rows gives false.
                                adapter.notifyLoadMore(rows.size() >= pageSize);
                            } else {
                                // An empty appended batch only reports that there is no more to
                                // load and leaves rows unchanged.
                                if (attachments.size() <= 0) {
                                    adapter.notifyLoadMore(false);
                                } else {
                                    rows.addAll(attachments);
                                    adapter.setNewData(rows);
                                    // Here only this batch's size is compared with pageSize, so a
                                    // short batch of 4 ends further loading.
                                    adapter.notifyLoadMore(attachments.size() >= pageSize);
                                }
                            }
                        }
                    }else {
                        // An unsuccessful result re-sets the existing rows, so the list shows what
                        // it had before.
                        adapter.setNewData(rows);
                    }
                }
            }
        });
    }


    // 广播接收者
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (IntentKeys.finishTheEscortAction.equals(action)) {
                finish();
            }
        }
    };

    @Override
    protected void initData() {
        setTitle("选择申请商品");
        orderNo = getIntent().getStringExtra("orderNo");
        mobile = getIntent().getStringExtra("mobile");
        contactor = getIntent().getStringExtra("contactor");
        adapter = new YBMBaseAdapter<Rows2Bean>(R.layout.item_apply_for_goods,rows) {
            @Override
            protected void convertItem(YBMBaseHolder holder, final Rows2Bean item) {
                // The image URL is the base URL plus item.imageUrl. The unit price goes through
                // CommonUtils.formatPrice, while the subtotal is shown as-is.
                holder.loadImageWithPlaceholder(R.id.iv_product, ApiUrls.minProductImageBaseUrl + item.imageUrl, R.drawable.icon_load_default)
                        .setText(R.id.tv_product_name, item.productName)
                        .setText(R.id.tv_spec, "规格:" + item.spec)
                        .setText(R.id.tv_unit_price, "单价:¥" + CommonUtils.formatPrice(item.productPrice))
                        .setText(R.id.tv_amount, "数量:" + item.productAmount)
                        .setText(R.id.tv_subTotal, "小计:¥" + item.subTotal)
                        .getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplyForConvoyActivity.getInstance(selectApplyForGoodsActivity.this,mobile,contactor,item);
                    }
                });
            }
        };
        crvList.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets pageIndex first so that getData treats the result as a
                // replacement.
                pageIndex=0;
                getData(pageIndex);
            }

            @Override
            public void onLoadMore() {
                // Passes the current pageIndex, which is positive after a non-empty page, so the
                // result is appended. While it is still 0, load-more behaves like a refresh.
                getData(pageIndex);
            }
        });
        crvList.setEnabled(false);
        crvList.setAdapter(adapter);
        crvList.setEmptyViewContent(R.layout.empty_data_view,com.valrifen.xyyreport.R.drawable.icon_empty,"暂无可申请订单");
        // Load-more starts disabled; later results pass their own flag through notifyLoadMore.
        adapter.setEnableLoadMore(false);
        crvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = itemSpacing;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per instance here and unregistered in onDestroy, so each registration
        // has a matching removal.
        registerLocalReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls crvList, which is why the network callbacks check crvList for null
        // before touching it.
        ButterKnife.unbind(this);
        if(receiver!=null){
            LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(receiver);
        }
    }
}
