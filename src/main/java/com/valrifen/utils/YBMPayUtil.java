/*
 * Coordinates an in-app payment from request to final status. pay() checks the input, network and,
 * for "weixin", whether the chat app is installed, then calls requestPayParams(). That method
 * sends an encrypted, SHA-256-signed order request and stores the returned paymentKey on a
 * YBMPayParam. startStrategyPay() then picks a PayStrategy by payTypeForFrontKey and hands it the
 * key. Each strategy reports through a PaySdkCallback with a code in 1000/9999/3/99/2, which
 * handleSdkResult() turns into a listener error or a server status query. queryPayResult() and
 * retryOrderQuery() poll the server using the shared retryCount until a final state or the retry
 * limit is reached.
 */
package com.valrifen.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.alipay.sdk.app.PayTask;
import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.IAPApi;
import com.google.gson.Gson;
import com.pingan.bank.kyb_sdk.KybSdk;
import com.pingan.bank.kyb_sdk.bean.KybCallStatusInfo;
import com.pingan.bank.kyb_sdk.bean.KybStatusInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.msepay.sdk.openapi.MSEPayAPIFactory;
import com.tencent.msepay.sdk.openapi.MSEPayCallback;
import com.tencent.tddiag.logger.TDLog;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.activity.CommonH5Activity;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.PayResultBean;
import com.valrifen.bean.PingAnPayResult;
import com.valrifen.bean.ReqUrlJsonBean;
import com.valrifen.bean.YBMPayEntity;
import com.valrifen.bean.YBMPayParam;
import com.valrifen.bean.YMTPayEntity;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.wxapi.WXEntryActivity;
import com.valrifen.wxapi.WXPayEntryActivity;

import app.util.ErrorReporter;
import app.util.NetworkUtils;
import app.constant.ApiUrls;
import app.crypto.CryptoUtils;
import app.net.HttpClient;
import app.common.support.TaskExecutor;
import deviceinfo.DeviceInfoUtils;
import unionpay.UnionPayHelper;
import app.log.Logger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only one instance exists, through getInstance(), so retryCount, tipMessage, pingAnStrategy and
 * payTypeCallback are shared by every payment started through it; overlapping payments see each
 * other's counters.
 */
public class YBMPayUtil {

    /**
     * Counts failed or pending status queries for the current payment. queryPayResult() sends it
     * as reqCount (plus one) and shows progress only while it is 0, and retryOrderQuery() uses it
     * for both the delay and the stop condition.
     */
    private int retryCount = 0;//重试次数
    private final int maxRetryCount = 4;//最大重试次数
    private int initialRetry = 1;//初始重试
    private PayTypeCallback payTypeCallback;
    /**
     * Static so that dispatchSdkResult() can reach it without an instance; only the two union-pay
     * strategies set it, and clearSdkCallback() resets it.
     */
    private static PaySdkCallback sdkCallback;
    /**
     * Holds the PingAn strategy while it is registered on EventBus, so that startStrategyPay() can
     * unregister a leftover one before a new payment and the strategy can clear itself after its
     * final event.
     */
    public PayStrategy pingAnStrategy;
    /**
     * Bound to the main looper, so every listener call posted through it runs on the UI thread
     * whatever thread the SDK or HTTP callback used.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Overwritten by server or network error messages in requestPayParams() and then passed to
     * retrySettle(); it keeps the last message between payments.
     */
    public String tipMessage = "支付太频繁,请5秒后再试！";

    /**
     * Called when order creation gives no usable paymentKey or fails. It always hides the progress
     * indicator, and only for reqScene "settle" does it show it again and query the order status,
     * since in that scene the order may already exist; other scenes just stop here with no
     * listener call.
     */
    private void retrySettle(String tipMessage, final PayListener listener, final YBMPayParam payParam) {
        dismissCurrentActivityProgress();
        //结算场景重新查询支付结果
        if (!TextUtils.isEmpty(payParam.entity.reqScene) && TextUtils.equals(payParam.entity.reqScene, "settle")) {
            showCurrentActivityProgress();
            queryPayResult(payParam, listener, false);
        }
    }

    /**
     * One implementation per payment channel; payParams is the server's paymentKey, whose format
     * (JSON, URL, URI or SDK order string) depends on the channel, and the outcome must be
     * reported through sdkCallback.
     */
    public interface PayStrategy {
        void startPay(String payParams, PaySdkCallback sdkCallback);
    }

    /**
     * begin 开启支付
     *
     * @param yBMPayEntity
     * @param listener
     */
    public void pay(final YBMPayEntity yBMPayEntity, final PayListener listener) {
        // 重置计数
        retryCount = 0;
        // pay() is the only place that resets the retry state, so every new payment starts with
        // four status queries available.
        initialRetry = 1;
        // A null entity is reported synchronously on the caller's thread with code 2, unlike the
        // checks below, which post their errors to the main thread.
        if (yBMPayEntity == null) {
            if (listener != null)
                listener.onPayError(2, "参数错误");
            return;
        }
        // A network type of 0 is treated as offline, matching the message passed to the listener;
        // the check needs a current activity from the app object.
        if (NetworkUtils.getNetworkType(BaseYBMApp.getApp().getCurrActivity()) == 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onPayError(1, "请检查网络状态");
                }
            });
            return;
        }

        // Only the "weixin" key is checked here; other chat-app channels such as the mini-program
        // one are reached only if the server returns that key later.
        if ("weixin".equals(yBMPayEntity.payTypeForFrontKey)) {
            if (!isWeixinInstalled()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null)
                            listener.onPayError(2, "使用微信支付，请先安装微信");
                    }
                });
                return;
            }
        }
        // Progress is shown before the channel check, so the rejection branch below has to dismiss
        // it again.
        showCurrentActivityProgress();
        // Case-sensitive whitelist of 13 keys. Three of them (kingDee, duxiaoman, xydLoan) are
        // later handed to the listener instead of a strategy, and "pcredit" has no strategy
        // branch, so it only goes through if the server answers with another key.
        if (!yBMPayEntity.payTypeForFrontKey.equals("alipay")
                && !yBMPayEntity.payTypeForFrontKey.equals("weixin")
                && !yBMPayEntity.payTypeForFrontKey.equals("unionpay")
                && !yBMPayEntity.payTypeForFrontKey.equals("gfbaitiao")
                && !yBMPayEntity.payTypeForFrontKey.equals("pingancredit")
                && !yBMPayEntity.payTypeForFrontKey.equals("jdCardPay")
                && !yBMPayEntity.payTypeForFrontKey.equals("abchinaLoan")
                && !yBMPayEntity.payTypeForFrontKey.equals("pcredit")
                && !yBMPayEntity.payTypeForFrontKey.equals("kingDee")
                && !yBMPayEntity.payTypeForFrontKey.equals("duxiaoman")
                && !yBMPayEntity.payTypeForFrontKey.equals("tencentWeiqiPay")
                && !yBMPayEntity.payTypeForFrontKey.equals("xydLoan")
                && !yBMPayEntity.payTypeForFrontKey.equals("cloudunionpay")
        ) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismissCurrentActivityProgress();
                    if (listener != null)
                        listener.onPayError(2, "请选择正确的支付方式");
                }
            });
            return;
        }

        // A fresh YBMPayParam carries the entity plus everything the server and SDK return for
        // this one payment through the rest of the flow.
        YBMPayParam payParam = new YBMPayParam();
        payParam.entity = yBMPayEntity;
        requestPayParams(payParam, listener);
    }

    /**
     * Entry point for code outside this class (such as the union-pay result handling) to forward
     * an SDK result to whichever callback a union-pay strategy last stored; it does nothing if
     * none is stored.
     */
    public static void dispatchSdkResult(int sdk_ret, String ret_msg, String ret_raw) {
        if (sdkCallback != null)
            sdkCallback.onSdkResult(sdk_ret, ret_msg, ret_raw);
    }

    /**
     * All methods can be called on the main thread via mainHandler, though some paths call them
     * directly from HTTP callbacks.
     */
    public interface PayListener {
        void onPayFinished();

        /**
         * ybm_ret uses the same numbers as the SDK results (3 cancel, 99 failure) plus 1, 2 for
         * local errors, 199/299 for status-query failures and 1000 when the server reports a
         * success code.
         */
        void onPayError(int ybm_ret, String ret_msg);

        void onOrderCreated(String orderNo, String orderKey);//下单成功

        void onDuxiaomanPay(String paymentKey);//度小满支付

        void onKingDeePay(String paymentKey);//金蝶支付

        void onXydLoanPay(String paymentKey);
    }

    public interface PaySdkCallback {
        void onSdkResult(int sdk_ret, String ret_msg, String ret_raw);//支付SDK有结果
    }

    public interface PayTypeCallback {
        void onCallback(String payType);//支付方式
    }

    /**
     * Sends a native in-app payment request built from the JSON returned as paymentKey; the final
     * result arrives later through WXPayEntryActivity.
     */
    private class WeixinStrategy implements PayStrategy {
        @Override
        public void startPay(String payParams, PaySdkCallback sdkCallback) {
            try {
                JSONObject object = new JSONObject(payParams);

                // "appid" is the only key checked up front; any of the other six keys missing
                // makes getString throw JSONException, which is reported with the same code 2 as a
                // missing appid.
                if (object.has("appid")) {
                    PayReq req = new PayReq();
                    req.appId = object.getString("appid");
                    req.partnerId = object.getString("partnerid");
                    req.prepayId = object.getString("prepayid");
                    req.nonceStr = object.getString("noncestr");
                    req.timeStamp = object.getString("timestamp");
                    req.packageValue = object.getString("package");
                    req.sign = object.getString("sign");

                    IWXAPI api = WXAPIFactory.createWXAPI(BaseYBMApp.getAppContext(), null);
                    api.registerApp(req.appId);
                    api.sendReq(req);

                    // Registers the callback together with the appId so the entry activity can
                    // route the SDK response back into startStrategyPay()'s callback.
                    WXPayEntryActivity.setPaySDKCallBack(sdkCallback, req.appId);
                } else {
                    sdkCallback.onSdkResult(2, "支付服务返回数据错误", null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                sdkCallback.onSdkResult(2, "支付服务返回数据错误", null);
            }
        }
    }

    private void openPayWayPage(String orderId, String amount, String orderNo) {
        String url = "ybmpage://paywayactivity?";
        url += "orderId=" + orderId;
        url += "&amount=" + amount;
        url += "&payRoute=1";
        url += "&orderNo=" + orderNo;
        RoutersUtils.open(url);
        BaseYBMApp.getApp().getCurrActivity().finish();
    }

    /**
     * Launches a released mini program whose user name and path come from the paymentKey JSON; its
     * result comes back through WXEntryActivity.
     */
    private class WeixinAppletsStrategy implements PayStrategy {
        @Override
        public void startPay(String payParams, PaySdkCallback sdkCallback) {
            try {
                Logger.tag("payment").e(payParams);
                JSONObject data = new JSONObject(payParams);
                // optString turns missing keys into empty strings instead of throwing, so only
                // invalid JSON reaches the catch block.
                String appid = data.optString("Appid");
                IWXAPI api = WXAPIFactory.createWXAPI(BaseYBMApp.getApp().getCurrActivity(), appid);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = data.optString("WXMiniUserName");
                req.path = data.optString("WXMiniPath");
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
                WXEntryActivity.setPaySdkCallBack(sdkCallback);
            } catch (Exception e) {
                e.printStackTrace();
                sdkCallback.onSdkResult(2, "支付服务返回数据错误", null);
            }
        }
    }

    /**
     * Starts the union-pay SDK in mode "00" with paymentKey as the order string. The result is
     * delivered later through dispatchSdkResult(), which is why the callback is kept in the static
     * field.
     */
    private class UnionPayStrategy implements PayStrategy {
        @Override
        public void startPay(String payParams, PaySdkCallback sdkCallback) {
            try {
                UnionPayHelper.INSTANCE.startPay(BaseYBMApp.getApp().getCurrActivity(), payParams, "00");
                // Stored only after startPay returns normally; if the SDK throws, the catch
                // reports code 2, which startStrategyPay() turns into a generic SDK error.
                YBMPayUtil.sdkCallback = sdkCallback;
            } catch (Throwable e) {
                Logger.logError(e);
                ErrorReporter.report(e);
                sdkCallback.onSdkResult(2, "银联支付错误", null);
            }
        }
    }


    //支付宝支付
    private class AlipayStrategy extends PayTask implements PayStrategy {

        /**
         * Binds the alipay PayTask to whatever activity is current when the strategy is created.
         */
        public AlipayStrategy() {
            super(BaseYBMApp.getApp().getCurrActivity());
        }

        @Override
        public void startPay(final String payParams, final PaySdkCallback sdkCallback) {
            // payV2 blocks until the alipay app returns, so it runs on the task executor; every
            // callback below therefore fires on that worker thread, and startStrategyPay() posts
            // to the main thread where needed.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> result = payV2(payParams, true);
                    if (sdkCallback == null) {
                        Logger.log("回调null");
                        return;
                    }
                    String ResultCode = "";
                    String Result = "";//完整的信息
                    String msg = "";//详细信息
                    // A null or empty result map gives code 2, which ends the payment as an SDK
                    // error without a server query.
                    if (result == null || result.size() <= 0) {
                        sdkCallback.onSdkResult(2, "支付SDK返回参数异常", "");
                        return;
                    }

                    for (String key : result.keySet()) {
                        if (TextUtils.equals(key, "resultStatus")) {
                            ResultCode = result.get(key);
                        } else if (TextUtils.equals(key, "result")) {
                            Result = result.get(key);
                        } else if (TextUtils.equals(key, "memo")) {
                            msg = result.get(key);
                        }
                    }
                    // Raw result is "resultStatus;result;memo", e.g. "6001;;cancelled", and is
                    // stored as ret_raw on the payment param.
                    StringBuffer ret_raw = new StringBuffer();
                    ret_raw.append(ResultCode);
                    ret_raw.append(";");
                    ret_raw.append(Result);
                    ret_raw.append(";");
                    ret_raw.append(msg);


                    // Maps alipay status codes to internal ones: 9000 → 1000 and 8000 → 9999, both
                    // of which lead to a server status query, 6001 → 3 (cancel), and 6002 or any
                    // other code → 99, both reported straight to the listener as errors.
                    if (TextUtils.equals(ResultCode, "9000")) {
                        sdkCallback.onSdkResult(1000, getStringRes(R.string.payment_finish), ret_raw.toString());
                    } else if (TextUtils.equals(ResultCode, "8000")) {
                        sdkCallback.onSdkResult(9999, getStringRes(R.string.payment_process), ret_raw.toString());
                    } else if (TextUtils.equals(ResultCode, "6001")) {
                        sdkCallback.onSdkResult(3, getStringRes(R.string.payment_user_cancel), ret_raw.toString());
                    } else if (TextUtils.equals(ResultCode, "6002")) {
                        sdkCallback.onSdkResult(99, getStringRes(R.string.payment_network_exception), ret_raw.toString());
                    } else {
                        sdkCallback.onSdkResult(99, getStringRes(R.string.payment_failure), ret_raw.toString());
                    }
                }
            });
        }
    }

    //支付宝小程序支付
    private class AlipayAppletsStrategy implements PayStrategy {
        @Override
        public void startPay(String payParams, PaySdkCallback sdkCallback) {
            // Opens paymentKey as a URI for the alipay app to handle. If the app is missing it
            // only shows a toast and returns without calling sdkCallback, so no result reaches the
            // listener on that path.
            IAPApi iapApi = APAPIFactory.createZFBApi(BaseYBMApp.getAppContext(), ShareUtils.alipayAppId, false /* debug */);

            boolean isZFBInstalled = iapApi.isZFBAppInstalled();
            if (!isZFBInstalled) {
                ToastUtils.showShort("请安装支付宝");
                return;
            }
            // The intent has only data and no action or component, so the system resolves it from
            // the URI alone.
            Intent intent = new Intent();
            intent.setData(Uri.parse(payParams));
            BaseYBMApp.getApp().getCurrActivity().startActivity(intent);
        }
    }

    //腾讯微企支付
    private class TencentWeiqiStrategy implements PayStrategy {
        @Override
        public void startPay(String payParams, final PaySdkCallback sdkCallback) {
            String weichatAppid = "YOUR_WECHAT_APP_ID";

            // Starts the payment with the app id given here and paymentKey as the order data.
            MSEPayAPIFactory.createMSEPayAPI(BaseYBMApp.getAppContext(), weichatAppid, false/*debug*/).start(payParams, new MSEPayCallback() {
                @Override
                public void onReceiveResult(int retCode, HashMap<String, Object> result) {
                    // int retCode, 错误码
                    // HashMap<String, Object> result 数据结果
                    TDLog.e("payLog", "onReceiveResult retCode==" + retCode);
                    TDLog.e("payLog", "onReceiveResult result==" + result);
                    // Every retCode is reported as 9999 (processing), so the outcome of this
                    // channel is always decided by the server status query rather than by the SDK
                    // code.
                    sdkCallback.onSdkResult(9999, getStringRes(R.string.payment_process), null);
                }
            });
        }
    }

    //H5页面支付
    private class H5PayStrategy implements PayStrategy {
        @Override
        public void startPay(String payParams, PaySdkCallback sdkCallback) {
            try {
                // Opens paymentKey as a URL in CommonH5Activity without decoding and with the top
                // menu off; the page reports the result through the callback set statically on
                // that activity.
                Intent intent = new Intent(BaseYBMApp.getApp().getCurrActivity(), CommonH5Activity.class);
                intent.putExtra(CommonH5Activity.ext_url, payParams);
                intent.putExtra(CommonH5Activity.needDecode, false);
                intent.putExtra("photo", "1");
                intent.putExtra("head_menu", "0");//顶部菜单
                // The callback is set before starting the activity so it is in place before the
                // page can report anything.
                CommonH5Activity.setPaySDKCallBack(sdkCallback);
                BaseYBMApp.getApp().getCurrActivity().startActivity(intent);
            } catch (Throwable e) {
                Logger.logError(e);
                ErrorReporter.report(e);
                sdkCallback.onSdkResult(2, "白条支付错误", null);
            }
        }
    }

    /**
     * checkCode holds the pToken from the order response; callback is the startStrategyPay()
     * callback kept until the final status event arrives.
     */
    private class PingAnCreditStrategy implements PayStrategy {

        String checkCode = "";
        PaySdkCallback callback = null;

        public PingAnCreditStrategy(String pToken) {
            this.checkCode = pToken;
        }

        @Override
        public void startPay(String payParams, PaySdkCallback sdkCallback) {
            callback = sdkCallback;
            // Registering makes both @Subscribe methods below receive the SDK's events; they stay
            // registered until a KybStatusInfo event, or until startStrategyPay() replaces this
            // strategy.
            EventBus.getDefault().register(this);
            KybSdk.startWithYunReceiveMoney(BaseYBMApp.getApp().getCurrActivity(), payParams);
        }

        /**
         * Answers the SDK's verification request: for channel "CCSS-CLOUDPAY" the checkCode must
         * equal the merchant id, for "KYB" it must equal this strategy's pToken, and any other
         * channel or unparsable JSON gives "error".
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void receviedKybStatusInfo(@NonNull KybCallStatusInfo kybCallInfo) {
            String jsonStr = kybCallInfo.getJsonData();
            boolean checkOk = false;
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONObject jsonParams = jsonObject.getJSONObject("params");
                if (TextUtils.equals(jsonParams.getString("channelId"), "CCSS-CLOUDPAY")) {
                    checkOk = TextUtils.equals(jsonParams.getString("checkCode"), UserUtils.getMerchantId());

                } else if (TextUtils.equals(jsonParams.getString("channelId"), "KYB")) {
                    checkOk = TextUtils.equals(jsonParams.getString("checkCode"), this.checkCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A reply is sent even when parsing failed, so the SDK always gets an answer; "msg" is
            // set only on success.
            JSONObject json = new JSONObject();
            try {
                if (checkOk) {
                    json.put("status", "ok");
                    json.put("msg", "");
                } else {
                    json.put("status", "error");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            KybSdk.hostCallbackH5(json);
        }

        /**
         * Final result event. It maps OrderStatus to internal codes and always unregisters this
         * strategy and clears pingAnStrategy, even when parsing throws.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void receviedKybStatusInfo(@NonNull KybStatusInfo kybInfo) {
            String dataStr = kybInfo.getData();
            try {
                Gson gson = new Gson();
                PingAnPayResult ret = gson.fromJson(dataStr, PingAnPayResult.class);
                // Stays -1 when the JSON has no valueMap, which falls into the failure branch
                // (99).
                int orderStatus = -1;
                if (ret != null && ret.valueMap != null) {
                    orderStatus = ret.valueMap.OrderStatus;
                }

                if (callback != null) {
                    // OrderStatus 1 → 1000 (done), 0/2/3 → 9999 (processing), 4 → 3 (cancel),
                    // anything else → 99; for example OrderStatus 2 leads to a server status
                    // query, while 5 is reported as a failure.
                    if (orderStatus == 1) {
                        callback.onSdkResult(1000, getStringRes(R.string.payment_finish), dataStr);
                    } else if (orderStatus == 0 || orderStatus == 2 || orderStatus == 3) {
                        callback.onSdkResult(9999, getStringRes(R.string.payment_process), dataStr);
                    } else if (orderStatus == 4) {
                        callback.onSdkResult(3, getStringRes(R.string.payment_user_cancel), dataStr);

                    } else {
                        callback.onSdkResult(99, getStringRes(R.string.payment_failure), dataStr);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onSdkResult(2, "支付服务返回数据错误", dataStr);
                }
            } finally {
                EventBus.getDefault().unregister(this);
                pingAnStrategy = null;
            }
        }
    }

    /**
     * Starts no SDK: it goes straight to polling the order status, with withProgress false, so it
     * shows progress itself.
     */
    private class JdCardPayStrategy implements PayStrategy {
        private YBMPayParam payParam;
        private PayListener listener;

        public JdCardPayStrategy(YBMPayParam payParam, PayListener listener) {
            this.payParam = payParam;
            this.listener = listener;
        }

        @Override
        public void startPay(String payParams, PaySdkCallback sdkCallback) {
            // queryPayResult() only shows progress when withProgress is true, so without this call
            // no indicator would be visible while this channel polls.
            showCurrentActivityProgress();
            //调用订单状态查询接口
            queryPayResult(payParam, listener, false);
        }
    }

    /**
     * Starts no SDK either: it shows a dialog chosen by the bizCode the server returned, and for
     * the scenes, the bizCode "0" cases, and the second-button cases shown here, the user's button
     * choice leads on to the order list, another payment method or the bank app.
     */
    private class AbchinaLoanStrategy implements PayStrategy {
        private YBMPayParam payParam;
        private PayListener listener;

        public AbchinaLoanStrategy(YBMPayParam payParam, PayListener listener) {
            this.payParam = payParam;
            this.listener = listener;
        }

        @Override
        public void startPay(final String payParams, PaySdkCallback sdkCallback) {
            // reqScene "settle" dialogs let the user go to the order list or back to the
            // payment-method page; "cashier" dialogs mostly only inform. An unknown bizCode or
            // scene shows nothing.
            if (payParam.entity.reqScene.equals("settle")) {
                switch (payParam.entity.bizCode) {
                    case "9111":
                        AlertDialogUtils.showPayStateDialog(BaseYBMApp.getApp().getCurrActivity(), "支付失败", "农行链e贷额度过期或冻结，暂不可用。请选用其他支付渠道进行支付", "", "", "稍后支付", "选用其他支付渠道", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openOrderList();
                            }
                        }, null);
                        break;
                    case "9112":
                        AlertDialogUtils.showPayStateDialog(BaseYBMApp.getApp().getCurrActivity(), "支付失败", "农行链e贷可用余额不足，暂不可用。请选择其他支付渠道进行支付。\n如需查询可用额度，额度申请人可前往【中国农业银行】app查询", "", "", "稍后支付", "选用其他支付渠道", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openOrderList();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openPayWayPage(payParam.entity.order_id, "", payParam.entity.orderNo);
                            }
                        });
                        break;
                    case "9113":
                        AlertDialogUtils.showPayStateDialog(BaseYBMApp.getApp().getCurrActivity(), "支付失败", "农行链e贷受托支付异常，暂不可用。请选用其他支付渠道进行支付", "", "", "稍后支付", "选用其他支付渠道", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openOrderList();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openPayWayPage(payParam.entity.order_id, "", payParam.entity.orderNo);
                            }
                        });
                        break;
                    case "9114":
                        AlertDialogUtils.showPayStateDialog(BaseYBMApp.getApp().getCurrActivity(), "支付失败", "农行链e贷已被订单锁定待支付或付款中，暂不可用。请选用其他支付渠道进行支付", "", "", "稍后支付", "选用其他支付渠道", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openOrderList();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openPayWayPage(payParam.entity.order_id, "", payParam.entity.orderNo);
                            }
                        });
                        break;
                    // bizCode "0" means the order went through; the second button opens the bank
                    // app from the paymentKey JSON and then starts polling, so the status is
                    // checked while the user pays there.
                    case "0":
                        AlertDialogUtils.showPayStateDialog(BaseYBMApp.getApp().getCurrActivity(), "已通过申请", "提单成功，请额度申请人前往【中国农业银行】App，在消息中找到待支付订单，尽快完成支付", "", "", "稍后支付", "打开农行APP", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openOrderList();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳农行
                                openAppByScheme(payParams);
                                showCurrentActivityProgress();
                                queryPayResult(payParam, listener, false);
                            }
                        });
                        break;
                }
            } else if (payParam.entity.reqScene.equals("cashier")) {
                switch (payParam.entity.bizCode) {
                    case "9111":
                        AlertDialogUtils.showPayStateDialog(BaseYBMApp.getApp().getCurrActivity(), "支付失败", "农行链e贷额度过期或冻结，暂不可用。请选用其他支付渠道进行支付", "", "", "", "选用其他支付渠道", null, null);
                        break;
                    case "9112":
                        AlertDialogUtils.showPayStateDialog(BaseYBMApp.getApp().getCurrActivity(), "支付失败", "农行链e贷可用余额不足，暂不可用。请选择其他支付渠道进行支付。\n如需查询可用额度，额度申请人可前往【中国农业银行】app查询", "", "", "去农行app查额度", "选用其他支付渠道", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳农行
                                openAppByScheme(payParams);
                            }
                        }, null);
                        break;
                    case "9113":
                        AlertDialogUtils.showPayStateDialog(BaseYBMApp.getApp().getCurrActivity(), "支付失败", "农行链e贷受托支付异常，暂不可用。请选用其他支付渠道进行支付", "", "", "", "选用其他支付渠道", null, null);
                        break;
                    case "9114":
                        AlertDialogUtils.showPayStateDialog(BaseYBMApp.getApp().getCurrActivity(), "支付失败", "农行链e贷已被订单锁定待支付或付款中，暂不可用。请选用其他支付渠道进行支付", "", "", "", "选用其他支付渠道", null, null);
                        break;
                    case "0":
                        AlertDialogUtils.showPayStateDialog(BaseYBMApp.getApp().getCurrActivity(), "前往【中国农业银行】App支付", "请额度申请人前往【中国农业银行】App，在消息中找到待支付订单，尽快完成支付", "", "", "稍后支付", "打开农行APP", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳农行
                                openAppByScheme(payParams);
                                showCurrentActivityProgress();
                                queryPayResult(payParam, listener, false);
                            }
                        });
                        break;
                }
            }
        }
    }

    //云闪付支付
    private class CloudUnionPayStrategy implements PayStrategy {
        /**
         * Same flow as UnionPayStrategy, differing only in its error text; it shares the static
         * callback with that strategy.
         */
        @Override
        public void startPay(String payParams, PaySdkCallback sdkCallback) {
            try {
                UnionPayHelper.INSTANCE.startPay(BaseYBMApp.getApp().getCurrActivity(), payParams, "00");
                YBMPayUtil.sdkCallback = sdkCallback;
            } catch (Throwable e) {
                Logger.logError(e);
                ErrorReporter.report(e);
                sdkCallback.onSdkResult(2, "云闪付支付错误", null);
            }
        }
    }

    /**
     * Reached only from requestPayParams() with a non-empty paymentKey. It matches the (possibly
     * server-updated) key case-insensitively, so it also accepts "alipay_applets" and
     * "weixin_applets", which pay() never lets in directly.
     */
    private void startStrategyPay(final YBMPayParam payParam, final PayListener listener) {
        PayStrategy strategy = null;
        if ("alipay".equalsIgnoreCase(payParam.entity.payTypeForFrontKey)) {
            strategy = new AlipayStrategy();
        } else if ("alipay_applets".equalsIgnoreCase(payParam.entity.payTypeForFrontKey)) {
            strategy = new AlipayAppletsStrategy();
        } else if ("weixin".equalsIgnoreCase(payParam.entity.payTypeForFrontKey)) { //微信
            strategy = new WeixinStrategy();
        } else if ("tencentWeiqiPay".equalsIgnoreCase(payParam.entity.payTypeForFrontKey)) { //腾讯支付
            strategy = new TencentWeiqiStrategy();
        } else if ("weixin_applets".equalsIgnoreCase(payParam.entity.payTypeForFrontKey)) {  //微信小程序支付
            strategy = new WeixinAppletsStrategy();
        } else if ("unionpay".equalsIgnoreCase(payParam.entity.payTypeForFrontKey)) {  //银联支付
            strategy = new UnionPayStrategy();
        } else if ("gfbaitiao".equalsIgnoreCase(payParam.entity.payTypeForFrontKey)) {  //白条支付
            strategy = new H5PayStrategy();
        } else if ("pingancredit".equalsIgnoreCase(payParam.entity.payTypeForFrontKey)) {
            // Unregistering the old PingAn strategy first keeps two instances from both receiving
            // the SDK's EventBus events.
            if (pingAnStrategy != null) {
                EventBus.getDefault().unregister(pingAnStrategy);
                pingAnStrategy = null;
            }
            strategy = new PingAnCreditStrategy(payParam.pToken);
            pingAnStrategy = strategy;
        } else if ("jdCardPay".equalsIgnoreCase(payParam.entity.payTypeForFrontKey)) { //京东卡支付
            strategy = new JdCardPayStrategy(payParam, listener);
        } else if ("abchinaLoan".equalsIgnoreCase(payParam.entity.payTypeForFrontKey)) { //农行支付
            strategy = new AbchinaLoanStrategy(payParam, listener);
        } else if ("cloudunionpay".equalsIgnoreCase(payParam.entity.payTypeForFrontKey)) { //云闪付支付
            strategy = new CloudUnionPayStrategy();
        }
        // Reached for keys with no strategy, e.g. "pcredit" when the server returns it unchanged;
        // this error is not posted to the main thread.
        if (strategy == null) {
            if (listener != null) listener.onPayError(2, "支付参数异常，不能进行支付");
            return;
        }
        // The shared callback records message and raw text on payParam, then lets
        // handleSdkResult() handle the four known codes; anything else, such as the code 2 that
        // strategies use for bad data, becomes a generic SDK error.
        strategy.startPay(payParam.paymentKey, new PaySdkCallback() {
            @Override
            public void onSdkResult(int sdk_ret, String ret_msg, String ret_raw) {
                payParam.ret_msg = buildRetMessage(payParam.entity.payTypeForFrontKey, ret_msg, ret_raw);
                payParam.ret_raw = ret_raw;
                switch (sdk_ret) {
                    case 1000:
                    case 9999:
                    case 99:
                    case 3:
                        payParam.sdk_ret = sdk_ret;
                        handleSdkResult(payParam, listener);
                        break;
                    default:
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onPayError(2, "支付SDK异常，支付无法进行");
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Builds the order JSON, encrypts it into "data", signs the parameter string, and on a good
     * response copies the server's key, type, order number and bizCode into payParam before
     * dispatching to a strategy or the listener.
     */
    private void requestPayParams(final YBMPayParam payParam, final PayListener listener) {
        String timestamp = "" + System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("deviceStatus", UserUtils.isPayFingerprintEnabled() ? "1" : "0");
            jsonObject.put("deviceId", DeviceInfoUtils.getUuid(BaseYBMApp.getAppContext()));
            jsonObject.put("paycode", payParam.entity.payTypeForFrontKey);
            jsonObject.put("orderId", payParam.entity.order_id);
            jsonObject.put("orderNo", payParam.entity.orderNo);
            jsonObject.put("payRoute", payParam.entity.payRoute);
            jsonObject.put("merchantId", UserUtils.getMerchantId());
            if (!TextUtils.isEmpty(payParam.entity.payChannel))
                jsonObject.put("directPay", payParam.entity.payChannel);
            if (!TextUtils.isEmpty(payParam.entity.token))
                jsonObject.put("token", payParam.entity.token);

            if (!TextUtils.isEmpty(payParam.entity.tranNo))
                jsonObject.put("tranNo", payParam.entity.tranNo);

            if (!TextUtils.isEmpty(payParam.entity.cardId))
                jsonObject.put("cardId", payParam.entity.cardId);

            if (!TextUtils.isEmpty(payParam.entity.bankShowName))
                jsonObject.put("bankCardInfo", payParam.entity.bankShowName);

            if (!TextUtils.isEmpty(payParam.entity.reqScene)) {
                jsonObject.put("reqScene", payParam.entity.reqScene);
            }
            // Amount and rechargeType are sent only for recharge types "2" and "3"; a JSON error
            // only skips the remaining fields, and the request is still sent.
            if (payParam.entity.rechargeType != null && (payParam.entity.rechargeType.equals("2") || payParam.entity.rechargeType.equals("3"))) {
                jsonObject.put("amount", payParam.entity.amount);
                jsonObject.put("rechargeType", payParam.entity.rechargeType);
            }
            if (payParam.entity.useVirtualGold) {
                jsonObject.put("useVirtualGold", payParam.entity.useVirtualGold);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The signature uses the raw ciphertext while the sent parameter has "+" replaced by
        // "%2B", so a literal plus sign survives form encoding and the server can rebuild the same
        // string to check it.
        String data = CryptoUtils.encryptSecondKey(jsonObject.toString());
        String dataUrl = data.replace("+", "%2B");
        StringBuilder sb = new StringBuilder();
        sb.append("charset=").append("UTF-8")
                .append("&").append("data=").append(data)
                .append("&").append("formatType=").append("JSON")
                .append("&").append("signType=").append("SHA-256")
                .append("&").append("timestamp=").append(timestamp)
                .append("&").append("version=").append("1.0")
                .append("&key=SIGN_KEY_PLACEHOLDER");
        // Signing input is the alphabetical name=value list plus the key suffix, upper-cased with
        // Locale.ROOT so a device locale such as Turkish cannot change the result, then hashed
        // with SHA-256.
        String sign = CryptoUtils.sha256(sb.toString().toUpperCase(Locale.ROOT));

        RequestParams p = RequestParams.builder()
                .url(ApiUrls.paymentV3Url)
                .put("data", dataUrl)
                .put("sign", sign)
                .put("charset", "UTF-8")
                .put("formatType", "JSON")
                .put("version", "1.0")
                .put("signType", "SHA-256")
                .add("timestamp", timestamp)
                .build();
        //请求下单
        HttpClient.getInstance().request(p, new BaseResponse<YMTPayEntity>() {
            @Override
            public void onSuccess(String msg, BaseBean<YMTPayEntity> baseBean, YMTPayEntity data) {
                if (baseBean != null && baseBean.isSuccess()) {
                    dismissCurrentActivityProgress();
                    // isQueryPay 0 ends the flow after hiding progress, with no listener call.
                    if (data.isQueryPay == 0) {
                        return;
                    }
                    payParam.paymentKey = data.paymentKey;
                    payParam.pinganLoginCheckUrl = data.pinganLoginCheckUrl;
                    // The server may replace the payment type, so strategy selection and later
                    // status queries use the returned key rather than the one the user chose.
                    payParam.entity.payTypeForFrontKey = data.payTypeForFrontKey;
                    payParam.entity.orderNo = data.orderNo;
                    if (listener != null) {
                        listener.onOrderCreated(data.orderNo, data.payReqNo);
                    }
                    if (!TextUtils.isEmpty(data.bizCode))
                        payParam.entity.bizCode = data.bizCode;
                    if (payTypeCallback != null)
                        payTypeCallback.onCallback(data.payTypeForFrontKey);
                    // A non-empty paymentKey continues the payment: three channels are handed to
                    // the listener by key, the rest go through startStrategyPay(); pToken is only
                    // needed by the PingAn strategy.
                    if (!TextUtils.isEmpty(payParam.paymentKey)) {
                        if (!TextUtils.isEmpty(data.pToken)) payParam.pToken = data.pToken;
                        if ("xydLoan".equalsIgnoreCase(payParam.entity.payTypeForFrontKey)) {
                            if (listener != null) {
                                listener.onXydLoanPay(payParam.paymentKey);
                            }
                        } else if ("kingDee".equalsIgnoreCase(payParam.entity.payTypeForFrontKey)) {
                            if (listener != null) {
                                listener.onKingDeePay(payParam.paymentKey);
                            }
                        } else if ("duxiaoman".equalsIgnoreCase(payParam.entity.payTypeForFrontKey)) {
                            if (listener != null) {
                                listener.onDuxiaomanPay(payParam.paymentKey);
                            }
                        } else {
                            startStrategyPay(payParam, listener);
                        }
                    } else {
                        if (data.jumpType != null && data.jumpType.equals("2")) {
                            RoutersUtils.open("ybmpage://main/3");
                        } else {
                            if (!TextUtils.isEmpty(baseBean.msg)) tipMessage = baseBean.msg;
                            retrySettle(tipMessage, listener, payParam);

                        }
                    }
                } else {
                    // A rejected response and a network failure both end in retrySettle(), which
                    // queries the status only in the settle scene.
                    if (baseBean != null && !TextUtils.isEmpty(baseBean.msg))
                        tipMessage = baseBean.msg;
                    retrySettle(tipMessage, listener, payParam);
                }
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                if (error != null && !TextUtils.isEmpty(error.message))
                    tipMessage = error.message;
                retrySettle(tipMessage, listener, payParam);
            }
        });
    }

    /**
     * Confirm action for the retry-limit dialog: opens the order list, dismisses the dialog and
     * finishes the current activity.
     */
    private static void openOrderListOnConfirm(CommonDialog2 dialog, int which) {
        RoutersUtils.open("ybmpage://myorderlist/0");
        dialog.dismiss();
        BaseYBMApp.getApp().getCurrActivity().finish();
    }

    private void openOrderList() {
        RoutersUtils.open("ybmpage://myorderlist/0");
        BaseYBMApp.getApp().getCurrActivity().finish();
    }

    /**
     * paymentKey here is JSON with an app package name and a fallback URL; the package's launch
     * intent is used when there is one, otherwise the URL is opened through the router.
     */
    private void openAppByScheme(String payParams) {
        //跳农行
        ReqUrlJsonBean bean = new Gson().fromJson(payParams, ReqUrlJsonBean.class);
        String androidScheme = "";
        if (bean.getAndroidScheme() != null) androidScheme = bean.getAndroidScheme();
        PackageManager mPackageManager = BaseYBMApp.getAppContext().getPackageManager();
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, which is what sends the user to the fallback URL.
        Intent mIntent = mPackageManager.getLaunchIntentForPackage(androidScheme);
        if (mIntent != null)
            BaseYBMApp.getAppContext().startActivity(mIntent);
        else {
            RoutersUtils.open(bean.getAbchinaDirectUrl());
        }
    }

    private static YBMPayUtil sharedInstance;

    /**
     * Double-checked creation inside a lock on the class, so concurrent first calls share one
     * instance.
     */
    public static YBMPayUtil getInstance() {
        if (sharedInstance == null) {
            synchronized (YBMPayUtil.class) {
                if (sharedInstance == null) {
                    sharedInstance = new YBMPayUtil();
                }
            }
        }
        return sharedInstance;
    }

    private YBMPayUtil() {
    }

    public void setPayTypeCallback(PayTypeCallback callback) {
        payTypeCallback = callback;
    }

    /**
     * Resolves strings through the application context, so it works on SDK worker threads and
     * after the starting activity has finished.
     */
    private String getStringRes(@StringRes int id) {
        return BaseYBMApp.getAppContext().getString(id);
    }

    /**
     * Schedules another status query with a growing delay, or gives up. With retryCount starting
     * at 0 from pay(), the failures give delays of 2 s, 3 s and 4 s and reqCount 2 to 4; the
     * fourth failure makes retryCount 4, which stops the polling.
     */
    private void retryOrderQuery(final YBMPayParam payParam, final PayListener listener, final boolean withProgress) {

        retryCount = retryCount + 1;

        // Delay is (retryCount + 1) seconds, e.g. retryCount 3 → 4000 ms.
        if (retryCount < maxRetryCount) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryPayResult(payParam, listener, withProgress);
                }
            }, (retryCount + 1) * 1000);
            return;
        }


        dismissCurrentActivityProgress();

        // The order-list dialog appears only when the count goes above 4 in the settle scene,
        // which needs further queries after the limit without a reset by pay(); at exactly 4 the
        // listener gets the last stored ybm_ret and ret_msg instead.
        if (retryCount > maxRetryCount && !TextUtils.isEmpty(payParam.entity.reqScene) && TextUtils.equals(payParam.entity.reqScene, "settle")) {
            CommonDialog2 commonDialog2 = new CommonDialog2(BaseYBMApp.getApp().getCurrActivity());
            commonDialog2.setMessage("网络异常，请在订单列表重新支付。")
                    .addNegativeButton("确定", YBMPayUtil::openOrderListOnConfirm)
                    .setKeyDismissEnabled(false)
                    .setCanceledOnTouchOutside2(false)
                    .setTitle("温馨提示")
                    .show();
            return;
        }

        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPayError(payParam.ybm_ret, payParam.ret_msg);
                }
            });
        }
    }


    /**
     * Same as queryPayResult() but asks for the progress indicator on the first query.
     */
    public void queryPayResultNotify(final YBMPayParam payParam, final PayListener listener) {
        queryPayResult(payParam, listener, true);
    }

    /**
     * begin查询支付状态
     *
     * @param payParam
     * @param listener
     */

    public void queryPayResult(final YBMPayParam payParam, final PayListener listener, final boolean withProgress) {
        // Progress appears only on the first query of a payment, so scheduled retries do not show
        // it again.
        if (withProgress && retryCount == 0) {
            showCurrentActivityProgress();
        }
        // payRoute "3" selects the virtual-goods status URL; reqCount is 1 on the first query and
        // tells the server which attempt this is.
        RequestParams params = RequestParams.builder()
                .url("3".equalsIgnoreCase(payParam.entity.payRoute) ? ApiUrls.virtualGoodsQueryPayUrl : ApiUrls.queryPayUrl)
                .put("paycode", payParam.entity.payTypeForFrontKey)
                .put("orderId", payParam.entity.order_id)
                .put("orderNo", payParam.entity.orderNo)
                .put("reqScene", payParam.entity.reqScene)
                .put("reqCount", "" + (retryCount + 1))//次数
                .put("showdialog", "0")//不用提示框
                .put("merchantId", HttpClient.getInstance().getMerchantId())
                .build();
        HttpClient.getInstance().request(params, new BaseResponse<PayResultBean>() {
            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                payParam.ret_msg = getStringRes(R.string.payment_query_failure);
                payParam.ybm_ret = 299;
                retryOrderQuery(payParam, listener, withProgress);
            }


            @Override
            public void onSuccess(String msg, BaseBean<PayResultBean> baseBean, PayResultBean payResult) {
                if (baseBean != null && baseBean.isSuccess()) {
                    // isFinish 1 means the order is still awaiting payment, so polling continues.
                    if (payResult.isFinish == 1) {
                        //待支付
                        retryOrderQuery(payParam, listener, withProgress);
                    } else if (payResult.isFinish == 3) {
                        if (listener != null) listener.onPayFinished();
                        dismissCurrentActivityProgress();
                    } else {
                        // A payCode.tn of 1 counts as success but is reported through onPayError()
                        // with code 1000 and the finish message, so listeners must check that
                        // code.
                        if (payResult.payCode != null && payResult.payCode.tn == 1) {
                            dismissCurrentActivityProgress();
                            if (listener != null)
                                listener.onPayError(1000, getStringRes(R.string.payment_finish));
                        } else {
                            // Other states keep polling; if the limit is reached, the listener
                            // gets 199 for "gfbaitiao" with the payment-failure text, or 299 with
                            // the query-failure text for every other channel.
                            if (payParam.entity.payTypeForFrontKey.equals("gfbaitiao")) {
                                payParam.ybm_ret = 199;
                                payParam.ret_msg = getStringRes(R.string.payment_failure);
                                retryOrderQuery(payParam, listener, withProgress);
                            } else {
                                payParam.ybm_ret = 299;
                                payParam.ret_msg = getStringRes(R.string.payment_query_failure);
                                retryOrderQuery(payParam, listener, withProgress);
                            }
                        }
                    }
                } else {
                    payParam.ret_msg = getStringRes(R.string.payment_query_failure);
                    payParam.ybm_ret = 299;
                    retryOrderQuery(payParam, listener, withProgress);
                }
            }
        });
    }

    /**
     * Drops the union-pay callback kept in the static field so a late dispatchSdkResult() call is
     * ignored.
     */
    public static void clearSdkCallback() {
        sdkCallback = null;
    }

    /**
     * Cancel (3) and failure (99) go straight to the listener on the main thread; done (1000) and
     * processing (9999) are both confirmed by polling the server, since neither SDK answer is
     * taken as final.
     */
    private void handleSdkResult(final YBMPayParam payParam, final PayListener listener) {
        switch (payParam.sdk_ret) {
            case 3:
            case 99:
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPayError(payParam.sdk_ret, payParam.ret_msg);
                        }
                    }
                });
                break;
            case 1000:
            case 9999:
                showCurrentActivityProgress();
                queryPayResultNotify(payParam, listener);
                break;
        }
    }

    /**
     * Returns ret_msg unchanged; the type and raw text are accepted but not used.
     */
    private String buildRetMessage(String payTypeForFrontKey, String ret_msg, String ret_raw) {
        return ret_msg;
    }

    /**
     * 判断是否安装微信客户端，出错时按已安装处理
     */
    public boolean isWeixinInstalled() {
        // Failures while creating the API are reported, and the app is then treated as installed,
        // so the payment continues and the SDK call itself decides.
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(BaseYBMApp.getAppContext(), null);
            return api.isWXAppInstalled();
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return true;
        }
    }

    /**
     * Works from any thread: on the main thread it acts directly, otherwise it posts to
     * mainHandler. It only affects a current activity that extends BaseActivity, so on other
     * screens it does nothing.
     */
    public void showCurrentActivityProgress() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (BaseYBMApp.getApp().getCurrActivity() != null && BaseYBMApp.getApp().getCurrActivity() instanceof BaseActivity) {
                ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).showProgress();
            }
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (BaseYBMApp.getApp().getCurrActivity() != null && BaseYBMApp.getApp().getCurrActivity() instanceof BaseActivity) {
                        ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).showProgress();
                    }

                }
            });
        }
    }

    public void dismissCurrentActivityProgress() {
        // Same threading and activity rule as showCurrentActivityProgress.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (BaseYBMApp.getApp().getCurrActivity() != null && BaseYBMApp.getApp().getCurrActivity() instanceof BaseActivity) {
                ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).dismissProgress();
            }
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (BaseYBMApp.getApp().getCurrActivity() != null && BaseYBMApp.getApp().getCurrActivity() instanceof BaseActivity) {
                        ((BaseActivity) BaseYBMApp.getApp().getCurrActivity()).dismissProgress();
                    }
                }
            });

        }
    }

}
