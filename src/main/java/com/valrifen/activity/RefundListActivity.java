/*
 * Shows a merchant's refund orders for one order id in a pull-to-refresh list, and lets the user
 * open a refund's detail page or cancel it. `initData` reads the order id from the intent, builds
 * an adapter over the shared `refundList`, wires refresh to `getRefundList(0)` and makes the first
 * request; `onResume` reloads on every resume after the first. `getRefundList` refills
 * `refundList` and stamps each row with the elapsed-realtime moment it arrived. `convertItem` uses
 * that stamp to reduce the server's countdown by the time since. A successful cancel reloads the
 * list, and so does a countdown that reaches its end.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.RefundBean;
import com.valrifen.bean.RefundOrderBean;
import com.valrifen.bean.RefundOrderListBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.RoutersUtils;

import kotlin.Unit;

import app.constant.ApiUrls;
import app.net.HttpClient;
import app.crypto.TagTextKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Router(value = {"refundlist/:order_id", "refundlist"})
public class RefundListActivity extends BaseActivity {

    @Bind(R.id.crv_list)
    CommonRecyclerView crvList;

    protected SimpleDateFormat dateFormat;
    protected String orderId;
    private String billType;
    // True from `initData` until the first `onResume`, so the resume that follows creation does
    // not repeat the request `initData` has just sent.
    private boolean firstLoad;

    // Backing list shared with the adapter; `getRefundList` changes it in place and then notifies
    // the adapter, instead of handing the adapter a new list.
    private List<RefundBean> refundList = new ArrayList<>();
    private YBMBaseAdapter adapter;

    // Reset to 1 on a full reload, and incremented only when an appended page comes back with at
    // least `pageSize` rows.
    private int pageIndex = 1;
    // Sent as the request limit; a returned page holding this many rows or more counts as full.
    private int pageSize = 20;

    // Bottom gap in pixels that the item decoration adds below every row, converted from 6dp once
    // when the field is initialized.
    private int itemSpacing = ConvertUtils.dp2px(6f);

    /**
     * 取消退款
     */
    private void cancelRefund(String id) {
        // Posts the cancel request for one refund order number, then rebuilds the whole list if
        // the server reports success.
        RequestParams requestParams = new RequestParams();
        requestParams.putEncodedParam("merchantId", merchant_id);
        requestParams.putEncodedParam("refundOrderNo", id);
        requestParams.putEncodedParam("cancelChannel", "2");
        HttpClient.getInstance().request(ApiUrls.cancelRefundOrderUrl, requestParams, new BaseResponse<EmptyBean>() {

            @Override
            public void onFailure(NetError error) {
                // `crvList` is nulled when the views are unbound, so a response arriving after
                // that returns here instead of touching a released view.
                if (crvList == null) {
                    return;
                }
                crvList.setRefreshing(false);
            }

            @Override
            public void onSuccess(String requestUrl, BaseBean<EmptyBean> baseBean, EmptyBean emptyBean) {
                if (crvList == null) {
                    return;
                }
                crvList.setRefreshing(false);
                // The server message is toasted only when non-empty, and a failed result leaves
                // the list as it is.
                if (baseBean != null && baseBean.isSuccess()) {
                    if (!TextUtils.isEmpty(baseBean.msg)) {
                        ToastUtils.showShort(baseBean.msg);
                    }
                    // Reloads from offset 0, so the cancelled refund is shown as the server now
                    // reports it.
                    getRefundList(0);
                }
            }
        });
    }

    /**
     * 展示联系客服弹框
     */
    private void showContactServiceDialog(CommonDialog2.SimpleDialogListener listener) {
        // The negative button only dismisses the dialog, while the positive button runs the
        // caller's listener. Key dismissal and cancel-on-outside-touch are switched off, and the
        // title is cleared.
        new CommonDialog2(this).setMessage("当前退款单客服已受理，如需取消请联系客服人员！").addNegativeButton("我知道了", new CommonDialog2.SimpleDialogListener() {
            @Override
            public void onClick(CommonDialog2 dialog, int which) {
                dialog.dismiss();
            }
        }).setKeyDismissEnabled(false).addPositiveButton("联系客服", listener).setCanceledOnTouchOutside2(false).setTitle(null).show();
    }

    /**
     * 展示取消确认弹框
     */
    private void showCancelConfirmDialog(CommonDialog2.SimpleDialogListener listener) {
        // Same dialog setup as the contact-service dialog, with confirmation texts; the caller's
        // listener sends the cancel request.
        new CommonDialog2(this).setMessage("确认取消当前退款单吗？").addNegativeButton("再想想", new CommonDialog2.SimpleDialogListener() {
            @Override
            public void onClick(CommonDialog2 dialog, int which) {
                dialog.dismiss();
            }
        }).setKeyDismissEnabled(false).addPositiveButton("确认取消", listener).setCanceledOnTouchOutside2(false).setTitle(null).show();
    }

    // Requests one page of refunds for `orderId`. An offset below 1 replaces the whole list, and
    // an offset of 1 or more appends the returned rows.
    public void getRefundList(int offset) {
        RequestParams requestParams = new RequestParams();
        requestParams.putEncodedParam("merchantId", merchant_id);
        requestParams.putEncodedParam("limit", pageSize + "");
        requestParams.putEncodedParam("orderId", orderId);
        // The offset is always sent as 0 first; a caller offset of 1 or more is then put again
        // under the same key.
        requestParams.putEncodedParam("offset", String.valueOf(0));
        if (offset >= 1) {
            requestParams.putEncodedParam("offset", String.valueOf(offset));
        }

        HttpClient.getInstance().request(ApiUrls.findRefundOrdersUrl, requestParams, new BaseResponse<RefundOrderListBean>() {

            @Override
            public void onFailure(NetError error) {
                if (crvList == null) {
                    return;
                }
                crvList.setRefreshing(false);
            }

            @Override
            public void onSuccess(String requestUrl, BaseBean<RefundOrderListBean> baseBean, RefundOrderListBean listBean) {
                if (crvList == null) {
                    return;
                }
                crvList.setRefreshing(false);
                // A failed or empty response stops the refresh spinner but leaves the current rows
                // untouched.
                if (baseBean == null || !baseBean.isSuccess() || listBean == null) {
                    return;
                }
                RefundOrderBean refundOrderListBean = listBean.refundOrderList;
                // Full reload: the list is cleared and refilled, so stale rows cannot survive a
                // refresh.
                if (offset < 1) {
                    pageIndex = 1;
                    if (refundList == null) {
                        refundList = new ArrayList<>();
                    }
                    refundList.clear();
                    if (refundOrderListBean != null && refundOrderListBean.getRows() != null) {
                        refundList.addAll(refundOrderListBean.getRows());
                        for (RefundBean refundBean : refundList) {
                            // Each row records when it arrived, so `convertItem` can subtract the
                            // time it has been held. `elapsedRealtime` does not jump when the wall
                            // clock is changed.
                            refundBean.localTime = SystemClock.elapsedRealtime();
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if (refundOrderListBean != null && refundOrderListBean.getRows() != null) {
                        // Rows already in the list are removed before the page is appended, so a
                        // row returned again moves to the end rather than appearing twice. The
                        // match uses `RefundBean.equals`.
                        for (RefundBean refundBean : refundOrderListBean.getRows()) {
                            refundList.remove(refundBean);
                        }
                        refundList.addAll(refundOrderListBean.getRows());
                        // A full page means more may follow; for example, 20 rows with `pageSize`
                        // 20 increments `pageIndex`. In that case every row, old ones included, is
                        // restamped with the current time.
                        if (refundOrderListBean.getRows().size() >= pageSize) {
                            pageIndex++;
                            for (RefundBean refundBean : refundList) {
                                refundBean.localTime = SystemClock.elapsedRealtime();
                            }
                        }
                    }
                    // More pages are offered to the adapter only when this page was full.
                    adapter.notifyLoadMore(refundOrderListBean.getRows().size() >= pageSize);
                }
            }
        });
    }

    @Override
    protected void initData() {
        setTitle("退款单列表");
        firstLoad = true;
        orderId = getIntent().getStringExtra("order_id");
        billType = getIntent().getStringExtra("billType");
        // Without an order id there is nothing to list, so the screen finishes before any adapter
        // or listener is set up.
        if (TextUtils.isEmpty(orderId)) {
            finish();
            ToastUtils.showShort("没有订单id");
            return;
        }
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Row binding: the status colours, the cancel button and the optional countdown all follow
        // the row's server fields.
        adapter = new YBMBaseAdapter<RefundBean>(R.layout.item_refundlist, refundList) {

            @Override
            protected void convertItem(YBMBaseHolder holder, RefundBean refundBean) {
                TextView tvRefundStatus = (TextView) holder.getView(R.id.tv_refund_status);
                tvRefundStatus.setText(refundBean.auditStatusName);
                // Both flags are cleared first, so a recycled holder does not keep the previous
                // row's status look.
                tvRefundStatus.setActivated(false);
                tvRefundStatus.setEnabled(false);
                // An `auditState` of -1 sets the status text activated, 1 sets it enabled, and any
                // other value leaves both off.
                if (refundBean.auditState == -1) {
                    tvRefundStatus.setActivated(true);
                } else if (refundBean.auditState == 1) {
                    tvRefundStatus.setEnabled(true);
                } else {
                    tvRefundStatus.setActivated(false);
                    tvRefundStatus.setEnabled(false);
                }
                // The image URL is `imageBaseUrl` joined to the row's `imageUrl`. The cancel
                // button's visibility depends on `auditState` 0, `refundChannel` 1 and
                // `auditProcessState` 0 together.
                holder.loadImageWithPlaceholder(R.id.iv_header, ApiUrls.imageBaseUrl + refundBean.imageUrl, R.drawable.icon_y_image)
                        .setText(R.id.tv_refund_money, "退款金额：¥" + refundBean.cashPayAmount)
                        .setText(R.id.tv_order_code, "退货单号:" + refundBean.refundOrderNo)
                        .setText(R.id.tv_good_num, refundBean.refundVarietyNum + "件商品")
                        .setText(R.id.tv_refund_time, "申请时间：" + refundBean.applyRefundTime)
                        .setOnClickListener(R.id.cl_item, v -> onItemClick(refundBean, v))
                        .setOnClickListener(R.id.tv_lookorderdetail, v -> onDetailClick(refundBean, v))
                        .setOnClickListener(R.id.tv_cancel_refund, v -> onCancelClick(refundBean, v))
                        .setGone(R.id.tv_cancel_refund, refundBean.auditState == 0 && refundBean.refundChannel == 1 && refundBean.auditProcessState == 0);
                // The countdown block and the status description appear only when the server's
                // countdown value is positive; otherwise the description is blanked.
                boolean showCountDown = refundBean.toBeConfirmedCountDownTime > 0;
                holder.setVisible(R.id.ll_auto_receive, showCountDown);
                holder.setText(R.id.tv_refund_status_desc, showCountDown ? refundBean.auditStatusName : "");
                if (showCountDown) {
                    TextView tvCountDown = (TextView) holder.getView(R.id.tv_count_down);
                    long currElapsedRealtime = SystemClock.elapsedRealtime();
                    long localInterval = currElapsedRealtime - refundBean.localTime;
                    // The server value is multiplied by 1000 and the time since the row arrived is
                    // subtracted. For example, 120 with a row stamped 30000 ms ago gives 120000 −
                    // 30000 = 90000 ms.
                    long realTime = refundBean.toBeConfirmedCountDownTime * 1000 - localInterval;
                    // When the countdown finishes, `onCountDownFinish` reloads the whole list.
                    TagTextKt.startCountdownDhms(tvCountDown, realTime, null, null, () -> onCountDownFinish());
                }
            }

            private void onItemClick(RefundBean refundBean, View v) {
                // Opens the refund detail route with the row id and refund order number in the
                // path, and `billType` from the launching intent as a query parameter.
                RoutersUtils.open("ybmpage://refunddetail" + "/" + refundBean.id + "/" + refundBean.refundOrderNo + "?billType=" + billType);
            }

            private void onCancelClick(RefundBean refundBean, View view) {
                // This reads `audit_process_state`: a value of 0 leads to the cancel confirmation,
                // and any other value to the dialog that offers a call to customer service.
                if (refundBean.audit_process_state == 0) {
                    showCancelConfirmDialog((commonDialog, which) -> onCancelConfirmed(refundBean, commonDialog, which));
                } else {
                    showContactServiceDialog((commonDialog, which) -> callService(commonDialog, which));
                }
            }

            private void callService(CommonDialog2 commonDialog, int which) {
                // `ACTION_DIAL` opens the dialer with the service number filled in without placing
                // the call. It is started from the app's current activity.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + RoutersUtils.servicePhone));
                BaseYBMApp.getApp().getCurrActivity().startActivity(intent);
            }

            private void onCancelConfirmed(RefundBean refundBean, CommonDialog2 commonDialog, int which) {
                cancelRefund(refundBean.refundOrderNo);
            }

            //倒计时结束
            private Unit onCountDownFinish() {
                // Reloading from the first page fetches the rows again with fresh countdown values
                // and fresh arrival stamps.
                getRefundList(0);
                return null;
            }

            private void onDetailClick(RefundBean refundBean, View v) {
                // Same destination as tapping the whole row.
                RoutersUtils.open("ybmpage://refunddetail" + "/" + refundBean.id + "/" + refundBean.refundOrderNo + "?billType=" + billType);
            }
        };
        // Pull-to-refresh reloads from offset 0; load-more has no action here.
        crvList.setListener(new CommonRecyclerView.RefreshListener() {

            @Override
            public void onRefresh() {
                getRefundList(0);
            }

            @Override
            public void onLoadMore() {
            }
        });

        crvList.setAdapter(adapter);
        crvList.setEmptyView(R.layout.layout_empty_with_header);
        // With load-more off, every `getRefundList` call in this activity passes 0, so the append
        // branch is not reached from here.
        adapter.setEnableLoadMore(false);
        // Adds `itemSpacing` below every row, the last one included.
        crvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = itemSpacing;
            }
        });
        // First load; the `firstLoad` flag keeps the following `onResume` from sending the same
        // request again.
        getRefundList(0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume only clears the flag. Every later resume reloads, so changes made on
        // other screens, such as the detail page, appear when the user comes back.
        if (firstLoad) {
            firstLoad = false;
        } else {
            getRefundList(0);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_refundlist;
    }
}
