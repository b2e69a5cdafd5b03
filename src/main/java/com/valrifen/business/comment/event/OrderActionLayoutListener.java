/*
 * Handles taps on an order's action buttons, chosen by each button's visible label, and runs the
 * matching order action against one shared OrderActionBean that setOrderBean supplies. Most
 * actions find the foreground activity through BaseYBMApp and use it to host dialogs, show and
 * hide progress, and scope ViewModels. Some actions post straight to the server through
 * HttpClient, and others go through RemindViewModel or AfterSalesViewModel2 LiveData. Results come
 * back to the app in three ways: an orderListRefreshAction local broadcast carrying the updated
 * bean, a router URL opened through RoutersUtils, or a refreshData call on an OrderDetailActivity
 * that is in the foreground.
 */
package com.valrifen.business.comment.event;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pingan.pabrlib.R;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.activity.OrderDetailActivity;
import com.valrifen.activity.OrderProductPriceActivity;
import com.valrifen.activity.RemindProgressActivity;
import com.valrifen.bean.ApplyInvoiceCheckStatusBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CheckOrderDetailBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.ImPackUrlBean;
import com.valrifen.bean.OrderActionBean;
import com.valrifen.bean.PayForAnotherBean;
import com.valrifen.bean.ReasonBean;
import com.valrifen.bean.RemindSubmitBean;
import com.valrifen.business.comment.ui.CommentActivity;
import com.valrifen.business.comment.ui.CommentDetailActivity;
import com.valrifen.business.order.OrderBuyAgainManager;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.ResultCallback;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.Abase;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.YbmCommand;
import com.valrifen.utils.ShareImageRenderer;
import com.valrifen.utils.ShareUtils;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.view.RefundOrCancelOrderOptimizePopWindow;
import com.valrifen.view.ServiceNoticeDialog;
import com.valrifen.xyyreport.page.orderList.OrderListReport;
import com.valrifen.xyyreport.paramsInfo.IOrderListItem;

import app.viewmodel.RemindViewModel;
import app.viewmodel.AfterSalesViewModel2;

import java.util.List;

import app.net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.InvoiceNavigator;

import app.analytics.AppTracker;

import app.order.PayChannelDialog;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

import app.common.support.TaskExecutor;

import click.FastClickUtils;

import image.ImageLoader;

public class OrderActionLayoutListener implements View.OnClickListener {

    /**
     * Read only by cancelOrder's success path. When true, that path just broadcasts. When false,
     * it broadcasts, records the cancel event and finishes the foreground activity.
     */
    private boolean fromList;

    /**
     * The order every action reads and several actions change. onClick ignores every tap while
     * this is null.
     */
    private OrderActionBean orderBean;

    public static boolean sInitialized = false;

    /**
     * Used only for the buy-again click report, together with position. When listItem is null that
     * report is skipped, but the buy-again action still runs.
     */
    public IOrderListItem listItem;
    public int position;

    /**
     * Target of the cancel-reason popup's selection. The chosen reason's display text becomes the
     * cancelReason that cancelOrder sends.
     */
    private void cancelWithReason(ReasonBean bean) {
        cancelOrder(bean.getShowText());
    }

    /**
     * Handles the remind-delivery result. On a null or failed result it refreshes the foreground
     * activity when that activity is an OrderDetailActivity.
     */
    private void onRemindSubmitResult(BaseBean bean) {
        if (bean == null || !bean.isSuccess()) {
            if (BaseYBMApp.getApp().getCurrActivity() instanceof OrderDetailActivity) {
                ((OrderDetailActivity) BaseYBMApp.getApp().getCurrActivity()).refreshData();
            }
            return;
        }
        // On success, data is cast to RemindSubmitBean, and its message becomes the dialog body.
        ServiceNoticeDialog dialog = new ServiceNoticeDialog(getActivityContext(),
                ((RemindSubmitBean) bean.data).getMsg());
        dialog.setListener(new ConfirmDismissListener(this, dialog));
        dialog.show();
        // The dismiss listener refreshes the detail page whenever the dialog closes, including
        // when ConfirmDismissListener dismisses it after opening the chat.
        dialog.setOnDismissListener(new RefreshOnDismissListener(this));
    }

    /**
     * Reached only after checkRefundEligibility gets a successful response. Only the positive
     * button starts a refund.
     */
    private void showRefundConfirmDialog() {
        new CommonDialog2(getActivityContext())
                .setMessage("您发起的退款订单目前只支持整单退款，订单中的相关优惠活动将在退款发起后无法退还，请您确认是否提交退款。\n" +
                        "注：目前您的订单已在仓库拣货打包中，拦截订单有风险，若拦截失败，订单会正常发货，请您随时关注订单拦截情况，若有疑问可联系客服。")
                .setMessageGravity(Gravity.LEFT)
                .addNegativeButton("取消", null)
                .addPositiveButton("确认", new CommonDialog2.SimpleDialogListener() {

                    @Override
                    public void onClick(CommonDialog2 dialog, int which) {
                        if (orderBean.getApplyAfterSaleHtmlUrl().isEmpty()) {
                            RoutersUtils.open("ybmpage://applyrefund/2/" + orderBean.id
                                    + "?status=" + orderBean.status
                                    + "&orderNo=" + orderBean.orderNo);
                        } else {
                            openAfterSaleH5();
                        }
                    }
                })
                .show();
    }

    /**
     * Shows progress on the foreground activity, then posts merchantId, id and the reason. Both
     * callbacks dismiss that progress before doing anything else.
     */
    private void cancelOrder(String cancelReason) {
        showCurrentActivityProgress();
        String merchantId = UserSessionStore.getMerchantId();

        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("id", String.valueOf(orderBean.id));
        params.putEncodedParam("cancelReason", cancelReason);
        HttpClient.getInstance().post(ApiUrls.cancelOrdersUrl, params, new BaseResponse<EmptyBean>() {

            @Override
            public void onFailure(NetError error) {
                // Guarded against a missing foreground activity. The cast assumes that any
                // foreground activity is a BaseActivity.
                if (BaseYBMApp.getApp().getCurrActivity() != null) {
                    ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).dismissProgress();
                }
            }

            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> baseBean, EmptyBean dataBean) {
                if (BaseYBMApp.getApp().getCurrActivity() != null) {
                    ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).dismissProgress();
                }
                // A null response does nothing beyond hiding the progress: no broadcast, no
                // tracking and no toast.
                if (baseBean != null) {
                    if (baseBean.isSuccess()) {
                        // From a list, the broadcast alone lets the list update the item. From a
                        // detail page, the code broadcasts, tracks the event and closes that page.
                        if (fromList) {
                            // 列表中发送广播到订单列表
                            Intent intent = new Intent(IntentKeys.orderListRefreshAction);
                            intent.putExtra("bean", orderBean);
                            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(intent);
                        } else {
                            if (BaseYBMApp.getApp().getCurrActivity() != null) {
                                // 刷新列表页
                                Intent intent = new Intent(IntentKeys.orderListRefreshAction);
                                intent.putExtra("bean", orderBean);
                                LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(intent);
                                // AppTracker 取消订单
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put("orderId", orderBean.id);
                                    obj.put("orderNo", orderBean.orderNo);
                                    // orderStatus 1 marks a cancel that the server accepted. The
                                    // rejected branch below records 2 under the same action.
                                    obj.put("orderStatus", 1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                AppTracker.trackWithProps(AppTracker.actionCancelOrder, obj);
                                ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).finish();
                            }
                        }
                        // The server's message is toasted after either success path, and only when
                        // it is non-empty.
                        if (!TextUtils.isEmpty(baseBean.msg)) {
                            ToastUtils.showShort(baseBean.msg);
                        }
                    } else {
                        // AppTracker 取消订单
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("orderId", orderBean.id);
                            obj.put("orderNo", orderBean.orderNo);
                            obj.put("orderStatus", 2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AppTracker.trackWithProps(AppTracker.actionCancelOrder, obj);
                    }
                }
            }
        });
    }

    /**
     * Asks the server, with a GET, whether this order can be refunded. Only a successful answer
     * opens the refund confirmation. A failure, or an answer that is not successful, shows
     * nothing.
     */
    private void checkRefundEligibility() {
        RequestParams params = RequestParams.builder()
                .url(ApiUrls.canRefundUrl)
                .param("orderId", orderBean.id)
                .build();

        HttpClient.getInstance().get(params, new BaseResponse<EmptyBean>() {
            @Override
            public void onFailure(NetError error) {
            }

            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> baseBean, EmptyBean dataBean) {
                if (baseBean.isSuccess()) {
                    showRefundConfirmDialog();
                }
            }
        });
    }

    private void navigateAfterSale() {
        String basePath = "ybmpage://choiceproduct/"
                + orderBean.status + "/"
                + orderBean.orderNo + "/";
        if (orderBean.status == 10) {
            if (orderBean.getApplyAfterSaleHtmlUrl().isEmpty()) {
                RoutersUtils.open(basePath + orderBean.id);
            } else {
                openAfterSaleH5();
            }
        } else if (orderBean.status == 2 || orderBean.status == 3) {
            if (orderBean.getApplyAfterSaleHtmlUrl().isEmpty()) {
                RoutersUtils.open("ybmpage://selectservicetype/"
                        + orderBean.status + "/"
                        + orderBean.orderNo + "/"
                        + orderBean.id + "/"
                        + orderBean.companyName);
            } else {
                openAfterSaleH5();
            }
        } else {
            if (orderBean.getApplyAfterSaleHtmlUrl().isEmpty()) {
                RoutersUtils.open(basePath + orderBean.id + "/" + 1);
            } else {
                openAfterSaleH5();
            }
        }
    }

    /**
     * Package-private so that ConfirmDismissListener can call it. It sends isThirdCompany as a
     * string and opens the merchant H5 page built from the returned IM_PACK_URL and the order's
     * orgId, orderNo and companyName. No failure handler is supplied here. Only a successful
     * response with data opens anything.
     */
    final void openImChat() {
        RequestParams params = new RequestParams();
        params.putEncodedParam("isThirdCompany", orderBean.isThirdCompany + "");
        HttpClient.getInstance().post(ApiUrls.imPackUrl, params, new BaseResponse<ImPackUrlBean>() {
            @Override
            public void onSuccess(String content, BaseBean<ImPackUrlBean> baseBean, ImPackUrlBean dataBean) {
                if (baseBean != null && baseBean.isSuccess() && dataBean != null) {
                    RoutersUtils.open(RoutersUtils.buildMerchantH5Url(dataBean.IM_PACK_URL, orderBean.orgId, orderBean.orderNo, orderBean.companyName));
                }
            }
        });
    }

    /**
     * Paired with hideProgress. Both do nothing when there is no foreground activity.
     */
    private void showCurrentActivityProgress() {
        if (BaseYBMApp.getApp().getCurrActivity() != null) {
            ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).showProgress();
        }
    }

    private void goToServiceType() {
        if (orderBean.getApplyAfterSaleHtmlUrl().isEmpty()) {
            RoutersUtils.open("ybmpage://selectservicetype/"
                    + orderBean.status + "/"
                    + orderBean.orderNo + "/"
                    + orderBean.id + "/"
                    + orderBean.companyName);
        } else {
            openAfterSaleH5();
        }
    }

    /**
     * The checks run in a fixed order. A paytype other than 1 or 3 only gets a toast to contact
     * service. A claimed balance (balanceStatus 1) only gets an explanation dialog. Status 7 on an
     * order that is not third-party must first pass checkRefundEligibility. Everything else goes
     * to navigateAfterSale.
     */
    private void applyRefund() {
        if (orderBean == null) {
            return;
        }
        if (orderBean.paytype != 1 && orderBean.paytype != 3) {
            ToastUtils.showShort("货到付款的订单退款请联系客服");
        } else {
            if (orderBean.balanceStatus == 1) {
                if (TextUtils.isEmpty(orderBean.refundText)) {
                    // The default text is written into the bean itself, so it is kept for later
                    // taps on the same order.
                    orderBean.refundText = "已经确认收货并领取余额，无法申请售后";
                }
                CommonDialog2 dialog = new CommonDialog2(getActivityContext());
                dialog.setMessage(orderBean.refundText);
                dialog.addNegativeButton("我知道了", null);
                dialog.show();
            } else {
                if (orderBean.status == 7 && orderBean.isThirdCompany != 1) {
                    checkRefundEligibility();
                } else {
                    navigateAfterSale();
                }
            }
        }

    }

    /**
     * The popup is built for this order number with type "4" and a title. Selecting a reason leads
     * to cancelWithReason and then cancelOrder.
     */
    private void showCancelReasonPopup(View view, String orderNo) {
        RefundOrCancelOrderOptimizePopWindow cancelPopupWindow = new RefundOrCancelOrderOptimizePopWindow(
                orderNo, "4", "取消订单原因");
        cancelPopupWindow.setOnReasonSelectedListener(this::cancelWithReason);
        cancelPopupWindow.showPopup(view);
    }

    /**
     * Warns the user to confirm only after receiving the goods. The finish-order request is sent
     * only from the positive button.
     */
    private void confirmReceipt() {
        final CommonDialog2 dialog = new CommonDialog2(getActivityContext());
        dialog.setMessage("请收到商品后，再确认收货，否则您将可能钱货两空。");
        dialog.addNegativeButton("我再想想", null);
        dialog.addPositiveButton("确认收货", new CommonDialog2.SimpleDialogListener() {
            @Override
            public void onClick(CommonDialog2 dialog2, int which) {
                showCurrentActivityProgress();
                RequestParams params = new RequestParams();
                params.putEncodedParam("merchantId", UserSessionStore.getMerchantId());
                params.putEncodedParam("orderId", orderBean.id);
                HttpClient.getInstance().post(ApiUrls.finishOrdersUrl, params, new BaseResponse<EmptyBean>() {

                    @Override
                    public void onFailure(NetError error) {
                        hideProgress();
                        // On failure the progress is hidden and the network error message is
                        // toasted. The bean is left unchanged.
                        ToastUtils.showShort(error.message);
                        ResultCallback result = orderBean.result;
                    }

                    @Override
                    public void onSuccess(String content, BaseBean<EmptyBean> baseBean, EmptyBean dataBean) {
                        hideProgress();
                        if (baseBean != null && baseBean.isSuccess()) {
                            // The flag is cleared before the broadcast, so the bean put in the
                            // intent already shows that receipt can no longer be confirmed.
                            orderBean.canConfirmReceipt = 0;
                            Intent intent = new Intent(IntentKeys.orderListRefreshAction);
                            intent.putExtra("bean", orderBean);
                            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(intent);
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    private void hideProgress() {
        if (BaseYBMApp.getApp().getCurrActivity() != null) {
            ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).dismissProgress();
        }
    }

    /**
     * Fills in a default explanation when the bean has none, and then asks for consent. The
     * balance request is sent only from the positive button.
     */
    private void claimBalance() {
        if (orderBean == null) {
            return;
        }
        if (TextUtils.isEmpty(orderBean.balanceText)) {
            orderBean.balanceText = "确认收货后，可领取余额，同时此订单将无法申请退款";
        }
        CommonDialog2 dialog = new CommonDialog2(getActivityContext());
        dialog.setMessage(orderBean.balanceText);
        dialog.addPositiveButton("同意并领取", new CommonDialog2.SimpleDialogListener() {
            @Override
            public void onClick(CommonDialog2 dialog2, int which) {
                showCurrentActivityProgress();
                RequestParams params = new RequestParams();
                params.putEncodedParam("merchantId", UserSessionStore.getMerchantId());
                params.putEncodedParam("orderId", orderBean.id);
                HttpClient.getInstance().post(ApiUrls.addBalanceJournalUrl, params, new BaseResponse<EmptyBean>() {

                    @Override
                    public void onSuccess(String content, BaseBean<EmptyBean> baseBean, EmptyBean dataBean) {
                        hideProgress();
                        if (baseBean != null && baseBean.isSuccess()) {
                            ToastUtils.showShort("领取余额成功");
                            // Setting balanceStatus to 1 makes later "apply refund" taps on this
                            // bean show the refund-blocked dialog instead of starting a refund.
                            orderBean.balanceStatus = 1;
                            Intent intent = new Intent(IntentKeys.orderListRefreshAction);
                            intent.putExtra("bean", orderBean);
                            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void onFailure(NetError error) {
                        hideProgress();
                    }
                });
            }
        });
        dialog.addNegativeButton("暂不领取", null);
        dialog.show();
    }

    /**
     * Falls back to the application context when there is no foreground activity. Dialogs and
     * launches in this class all take their context from here.
     */
    private Context getActivityContext() {
        if (BaseYBMApp.getApp().getCurrActivity() != null) {
            return BaseYBMApp.getApp().getCurrActivity();
        } else {
            return BaseYBMApp.getAppContext();
        }
    }

    /**
     * 找人代付
     */
    private void shareForAnotherPay(View v, String orderNo) {
        // Fetches the available pay-on-behalf share channels for the order. A successful, non-null
        // list is shown in a PayChannelDialog anchored to the tapped view.
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId());
        params.putEncodedParam("orderNo", orderNo);
        HttpClient.getInstance().post(ApiUrls.paymentShareUrlListUrl, params, new BaseResponse<List<PayForAnotherBean>>() {
            @Override
            public void onSuccess(String content, BaseBean<List<PayForAnotherBean>> baseBean, List<PayForAnotherBean> dataBean) {
                if (baseBean != null && baseBean.isSuccess() && dataBean != null) {
                    PayChannelDialog dialog = new PayChannelDialog(dataBean, payBean -> {
                        // The share card takes its shop name, amount and time text from the chosen
                        // channel entry.
                        ShareImageRenderer.ShareInfo shareInfo = new ShareImageRenderer.ShareInfo();
                        if (payBean != null) {
                            shareInfo.shopName = payBean.getShopName();
                            shareInfo.price = payBean.getPayAmountDesc();
                            shareInfo.subtitle = payBean.getCreateTimeDesc();
                        }
                        int channelType = payBean.getChannelType();
                        switch (channelType) {
                            // Channel 1 runs on a background task, because building the bitmap can
                            // block. It first tries the rendered share card, then loads the
                            // channel's image at 100x100 and waits for it, and on any load
                            // exception uses the app logo. isMiniProg() == 1 then picks a
                            // mini-program share, and any other value picks a web-page share.
                            case 1:
                                TaskExecutor.getInstance().execute(() -> {
                                    Bitmap bitmap = ShareImageRenderer.create(getActivityContext(), shareInfo);
                                    if (bitmap == null) {
                                        try {
                                            bitmap = ImageLoader
                                                    .with(getActivityContext())
                                                    .load(payBean.getImageUrl())
                                                    .asBitmap()
                                                    .placeholder(R.color.white)
                                                    .dontAnimate()
                                                    .dontTransform()
                                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                    .into(100, 100)
                                                    .get();
                                        } catch (Exception e) {
                                            bitmap = BitmapFactory.decodeResource(Abase.getResources(), R.drawable.logo);
                                        }
                                    }
                                    if (payBean.isMiniProg() == 1) {
                                        ShareUtils.shareMiniProgram(
                                                payBean.getTitle(),
                                                payBean.getShareUrl(),
                                                payBean.getPath(),
                                                payBean.getAppId(),
                                                payBean.getDesc(),
                                                bitmap,
                                                false);
                                    } else {
                                        ShareUtils.shareWebPageToWeChat(
                                                payBean.getTitle(),
                                                payBean.getShareUrl(),
                                                payBean.getDesc(),
                                                bitmap);
                                    }
                                });
                                break;
                            // Channel 2 shares the link from a background task. Any exception
                            // there is dropped, so a failed share gives no feedback.
                            case 2:
                                TaskExecutor.getInstance().execute(() -> {
                                    try {
                                        ShareUtils.shareLinkToAlipay(BaseYBMApp.getAppContext(),
                                                payBean.getTitle(),
                                                payBean.getShareUrl(),
                                                payBean.getDesc(),
                                                payBean.getImageUrl());
                                    } catch (Exception ignored) {
                                    }
                                });
                                break;
                            // Channel 3 copies the share URL and toasts on the callback thread.
                            // Unknown channel types do nothing.
                            case 3:
                                // 复制到粘贴板
                                YbmCommand.copyToClipboard(payBean.getShareUrl());
                                ToastUtils.showShort(getActivityContext().getString(R.string.share_link_copied));
                                break;
                            default:
                                break;
                        }
                    });
                    dialog.show(v);
                }
            }

            @Override
            public void onFailure(NetError error) {
                // Any failure to fetch the channel list only toasts a retry message.
                ToastUtils.showShort("获取订单支付链接失败，请重试");
            }
        });
    }

    /**
     * Scopes RemindViewModel to the foreground activity and routes the submit result to
     * onRemindSubmitResult. Any exception, including the cast failing when the foreground activity
     * is not a BaseActivity, is swallowed, and then the tap has no effect.
     */
    private void remindDelivery(View view) {
        try {
            RemindViewModel viewModel = new ViewModelProvider(
                    (BaseActivity) BaseYBMApp.getApp().getCurrActivity()).get(RemindViewModel.class);
            Observer<BaseBean> observer = this::onRemindSubmitResult;

            viewModel.submitRemind(orderBean.orderNo).observe(
                    (BaseActivity) BaseYBMApp.getApp().getCurrActivity(), observer);

        } catch (Exception ignored) {
        }
    }

    /**
     * A null jump URL means there is nowhere to go, so the detail page refreshes instead. That
     * refresh happens only when the foreground activity is an OrderDetailActivity.
     */
    private static void handleRouteOrRefresh(String url) {
        if (url != null) {
            RoutersUtils.open(url);
        } else if (BaseYBMApp.getApp().getCurrActivity() instanceof OrderDetailActivity) {
            ((OrderDetailActivity) BaseYBMApp.getApp().getCurrActivity()).refreshData();
        }
    }

    /**
     * Receives the invoice-check result and hides the progress that queryApplyStatus showed. A
     * count above 0 means an after-sale record already exists. That record opens natively by
     * afterSalesNo when no H5 detail URL is given, and otherwise as H5. A count of 0, a null
     * result or a failed result all fall through to requestInvoice with the bean's invoice URLs.
     */
    private void onInvoiceCheckResult(BaseBean bean) {
        hideProgress();
        if (bean != null && bean.isSuccess() && bean.data != null) {
            if (((ApplyInvoiceCheckStatusBean) bean.data).getCount() > 0) {
                if (TextUtils.isEmpty((((ApplyInvoiceCheckStatusBean) bean.data).getAfterSaleDetailHtmlUrl()))) {
                    RoutersUtils.open("ybmpage://aftersalesdetail?afterSalesNo="
                            + ((ApplyInvoiceCheckStatusBean) bean.data).getAfterSalesNo());
                } else {
                    RoutersUtils.open("ybmpage://commonh5activity?url="
                            + ((ApplyInvoiceCheckStatusBean) bean.data).getAfterSaleDetailHtmlUrl() + "&isShowCart=0");
                }
                return;
            }
            requestInvoice(orderBean.orderNo, orderBean.orgId, orderBean.companyName, orderBean.getApplyInvoiceHtmlUrl(), orderBean.getApplyInvoiceAfterSaleHtmlUrl());
        } else {
            requestInvoice(orderBean.orderNo, orderBean.orgId, orderBean.companyName, orderBean.getApplyInvoiceHtmlUrl(), orderBean.getApplyInvoiceAfterSaleHtmlUrl());
        }
    }

    /**
     * Builds a minimal CheckOrderDetailBean from orderNo, orgId and origName, and asks
     * AfterSalesViewModel2 for a jump URL with type 1 and the two invoice URLs.
     * handleRouteOrRefresh then opens that URL or refreshes the detail page. Exceptions are
     * swallowed, as in remindDelivery.
     */
    public void requestInvoice(String orderNo, String orgId, String origName, String applyInvoiceHtmlUrl, String applyInvoiceAfterSaleHtmlUrl) {
        try {
            AfterSalesViewModel2 viewModel = new ViewModelProvider(
                    (BaseActivity) BaseYBMApp.getApp().getCurrActivity()).get(AfterSalesViewModel2.class);
            CheckOrderDetailBean orderDetailBean = new CheckOrderDetailBean();
            orderDetailBean.orderNo = orderNo;
            orderDetailBean.orgId = orgId;
            orderDetailBean.origName = origName;
            Observer<String> observer = OrderActionLayoutListener::handleRouteOrRefresh;
            viewModel.getJumpUrl(orderDetailBean, 1, applyInvoiceHtmlUrl, applyInvoiceAfterSaleHtmlUrl).observe(
                    (BaseActivity) BaseYBMApp.getApp().getCurrActivity(), observer);
        } catch (Exception ignored) {
        }
    }

    /**
     * Shared by the "apply invoice" and "view apply progress" buttons. The progress it shows is
     * hidden in onInvoiceCheckResult once the LiveData emits.
     */
    public void queryApplyStatus() {
        showCurrentActivityProgress();
        RemindViewModel viewModel = new ViewModelProvider(
                (BaseActivity) BaseYBMApp.getApp().getCurrActivity()).get(RemindViewModel.class);
        Observer<BaseBean> observer = this::onInvoiceCheckResult;
        viewModel.checkInvoiceStatus(orderBean.orderNo).observe(
                (BaseActivity) BaseYBMApp.getApp().getCurrActivity(), observer);
    }

    @Override
    public void onClick(View v) {
        // Guards run in order: a missing bean, a fast repeat tap, a view that is not a TextView,
        // then an empty label. Any of them drops the tap.
        if (orderBean == null) {
            return;
        }
        if (FastClickUtils.isFastClick()) {
            return;
        }
        if (!(v instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) v;
        final String text = textView.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The pay and voucher labels are matched by containment and checked before the exact-label
        // switch. For example, "去支付" with paytype 1 opens the pay route, while any other paytype
        // goes through the buy-again flow.
        if (text.contains("立即支付") || text.contains("去支付")) {
            if (orderBean.paytype != 1) {
                OrderBuyAgainManager.Companion.buyAgain(textView, orderBean);
            } else {
                payOrder(orderBean, fromList);
            }
        } else if (text.contains("查看凭证") || text.contains("上传凭证")) {
            RoutersUtils.open(orderBean.transferInfoUrl);
        } else {
            // The remaining labels must match exactly, and unknown labels are ignored. "申请退货" and
            // "申请退款" share applyRefund. "申请发票" and "查看申请进度" share queryApplyStatus.
            switch (text) {
                case "取消订单":
                    showCancelReasonPopup(v, orderBean.orderNo);
                    break;
                case "查看发票":
                    fetchInvoiceDetail(orderBean.id, "1");
                    break;
                case "申请发票":
                    queryApplyStatus();
                    break;
                case "申请售后":
                    goToServiceType();
                    break;
                case "申请退货":
                    applyRefund();
                    break;
                case "退款/售后":
                    openRefundPage();
                    break;
                case "申请退款":
                    applyRefund();
                    break;
                case "查看申请进度":
                    queryApplyStatus();
                    break;
                case "确认收货":
                    confirmReceipt();
                    break;
                case "领取余额":
                    claimBalance();
                    break;
                case "找人代付":
                    shareForAnotherPay(v, orderBean.orderNo);
                    break;
                case "提醒发货":
                    remindDelivery(v);
                    break;
                case "提醒发货进度":
                    // Opens the remind-progress page directly with the order number as a string
                    // extra, without any request.
                    Intent intent = new Intent(getActivityContext(), RemindProgressActivity.class);
                    intent.putExtra(IntentKeys.orderNo, orderBean.orderNo + "");
                    getActivityContext().startActivity(intent);
                    break;
                case "查看余额":
                    openBalancePage();
                    break;
                case "查看评价":
                    openCommentDetail();
                    break;
                case "评价":
                    openComment();
                    break;
                case "再次购买":
                    // Reports the buy-again click only for list items, then runs the same
                    // buy-again flow as on the detail page.
                    if (listItem != null) {
                        OrderListReport.trackOrderItemBuyAgainBtnClick(getActivityContext(), listItem, position);
                    }
                    OrderBuyAgainManager.Companion.buyAgain(textView, orderBean);
                    break;
                case "查看入库价":
                    openPriceDetail();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts merchantId, plus id only when it is non-empty, with a fixed sceneType of "1". The
     * invoice list opens only for a successful, non-null detail when invoiceType is "1", and
     * onClick passes "1". Both callbacks hide the progress.
     */
    public void fetchInvoiceDetail(String orderId, final String invoiceType) {
        showCurrentActivityProgress();
        String merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        if (!TextUtils.isEmpty(orderId)) {
            params.putEncodedParam("id", orderId);
        }

        String sceneType = "1";
        params.putEncodedParam("sceneType", sceneType);

        HttpClient.getInstance().post(ApiUrls.orderDetailUrl, params, new BaseResponse<CheckOrderDetailBean>() {
            @Override
            public void onSuccess(String content, BaseBean<CheckOrderDetailBean> baseBean, final CheckOrderDetailBean dataBean) {
                hideProgress();
                if (baseBean != null && baseBean.isSuccess() && dataBean != null) {
                    if (baseBean.isSuccess() && invoiceType.equals("1")) {
                        InvoiceNavigator.INSTANCE.openInvoiceList(dataBean);
                    }
                }
            }

            @Override
            public void onFailure(NetError error) {
                hideProgress();
            }
        });
    }

    private void openComment() {
        CommentActivity.launch(getActivityContext(), orderBean.orderNo);
    }

    private void openCommentDetail() {
        CommentDetailActivity.launch(getActivityContext(), orderBean.orderNo);
    }

    private void openPriceDetail() {
        // Passes the bean's product rows and order id to the price page.
        OrderProductPriceActivity.getIntent2Me(getActivityContext(), orderBean.rowsBeans, orderBean.id);
    }

    private static void payOrder(final OrderActionBean dataBean, boolean fromList) {
        RoutersUtils.open("ybmpage://paywayactivity?orderId=" + dataBean.id
                + "&amount=" + dataBean.money
                + "&payRoute=1"
                + "&orderNo=" + dataBean.orderNo);
    }

    /**
     * Shared by the refund and after-sale paths whenever the bean carries an H5 after-sale URL.
     * The page opens with the cart hidden.
     */
    private void openAfterSaleH5() {
        RoutersUtils.open("ybmpage://commonh5activity?url=" + orderBean.getApplyAfterSaleHtmlUrl() + "&isShowCart=0");
    }

    private static void openBalancePage() {
        RoutersUtils.open("ybmpage://balanceactivity/");
    }

    /**
     * Must be called before any tap is handled. Pending callbacks read this field when they run,
     * so replacing the bean during a request makes those callbacks act on the new bean.
     */
    public void setOrderBean(OrderActionBean orderBean) {
        this.orderBean = orderBean;
    }

    /**
     * Opens the combined refund and after-sale list for this order number, without any request.
     */
    public void openRefundPage() {
        RoutersUtils.open("ybmpage://refundoraftersales?orderNo=" + orderBean.orderNo);
    }
}
