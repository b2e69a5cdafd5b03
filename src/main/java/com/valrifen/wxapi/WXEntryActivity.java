/*
 * Entry screen that hands an incoming intent to the shared WeChat API and closes. onCreate
 * schedules checkApiTask, which waits for YBMAppLike.mApi, passes the intent to the static
 * WxApiEventHandler, and then finishes. The handler opens routes and logs tracking events for
 * messages shown from WeChat, turns mini program results into pay callbacks, and maps response
 * codes to toasts and the auth callback. Callbacks sit in static fields, set before WeChat is
 * launched and read by whichever instance handles the reply.
 */
package com.valrifen.wxapi;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.common.YBMAppLike;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.WxAuthManager;
import com.valrifen.utils.YBMPayUtil;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AppTracker;

import app.log.Logger;

public class WXEntryActivity extends FragmentActivity {
    /**
     * Static, so a callback set before launching WeChat is still there when this activity is
     * created to receive the reply; nothing here clears it.
     */
    private static WxAuthManager.WxAuthCallback shareCallback;
    private static YBMPayUtil.PaySdkCallback payCallback;
    private static final WxApiEventHandler eventHandler = new WxApiEventHandler();
    private final Handler handler = new Handler();
    /**
     * Allows three checks in all, 500 ms apart.
     */
    private int retryCount = 3;

    /**
     * Decodes the whole string as UTF-8 first, then reads the pairs after the first '?', split on
     * '&' and at each pair's first '='. The last non-empty value for key wins: '?type=2&type='
     * gives '2'. Returns an empty string when nothing matches or decoding throws, including on
     * null input.
     */
    public static String getParamByKey(String allUrl, String key) {
        String parms = "";

        try {
            String end = URLDecoder.decode(allUrl, "utf-8");
            if (end.indexOf('?') != -1) {
                String[] parm = end.substring(end.indexOf('?') + 1).split("&");

                for(String p: parm) {
                    if (p.indexOf("=") < 0) continue;
                    String k = p.substring(0, p.indexOf("="));
                    String v = p.substring(p.indexOf("=") + 1);
                    if (k.equals(key) && !TextUtils.isEmpty(v)) {
                        parms = v;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parms;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first check runs after 500 ms, not at once.
        handler.postDelayed(checkApiTask, 500L);
    }

    private final Runnable checkApiTask = new Runnable() {
        @Override
        public void run() {
            // Each run either hands off the intent and finishes, or counts down. retryCount goes
            // from 3 to 2 at 500 ms and from 2 to 1 at 1000 ms; reaching 0 at 1500 ms finishes
            // without handling the intent.
            if (YBMAppLike.mApi != null) {
                try {
                    // Any exception from handleIntent is dropped, so the activity still finishes.
                    YBMAppLike.mApi.handleIntent(getIntent(), eventHandler);
                } catch (Exception e) {
                }

                finish();
            } else {
                if (--retryCount <= 0) {
                    finish();
                } else {
                    handler.postDelayed(this, 500L);
                }
            }
        }
    };


    public static void setPaySdkCallBack(YBMPayUtil.PaySdkCallback callback) {
        payCallback = callback;
    }

    public static void setSDKCallBack(WxAuthManager.WxAuthCallback callback) {
        shareCallback = callback;
    }

    static class WxApiEventHandler implements IWXAPIEventHandler {

        @Override
        public void onReq(BaseReq req) {
            // Acts only on messages shown from WeChat; other requests are ignored.
            if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && (req instanceof ShowMessageFromWX.Req)) {
                ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
                WXMediaMessage wxMsg = showReq.message;
                final String extraInfo = wxMsg.messageExt;
                Logger.log("wxentry", "extinfo:" + extraInfo);
                // messageExt is opened as an in-app route before any tracking, so a tracking
                // failure cannot block navigation.
                RoutersUtils.open(extraInfo);

                try {
                    // Each tracking block has its own try, so a failure in one does not skip the
                    // other.
                    String merchantId = getParamByKey(extraInfo, "merchantId");
                    String selectType = getParamByKey(extraInfo, "type");
                    HashMap<String, String> shareMap = new HashMap<String, String>();
                    shareMap.put("merchantId", merchantId);
                    shareMap.put("type", selectType);
                    AppTracker.trackMapEvent("action_Sharedlink_Click", shareMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String isWholesale = getParamByKey(extraInfo, "isWholesale");
                    // parseInt throws on a non-number and the catch absorbs it; only the value 1
                    // logs this event.
                    if (!TextUtils.isEmpty(isWholesale) && Integer.parseInt(isWholesale) == 1) {
                        String merchantId = getParamByKey(extraInfo, "merchantId");
                        String skuId = getParamByKey(extraInfo, "skuId");
                        HashMap<String, String> shareMap = new HashMap<String, String>();
                        shareMap.put("skuId", skuId);
                        shareMap.put("merchantId", merchantId);
                        AppTracker.trackMapEvent("launchYbmApp-FreeproductDetail-success", shareMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onResp(BaseResp resp) {
            // Only mini program launch replies reach the JSON step; the error-code switch below
            // runs for every response.
            if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
                String extraData = launchMiniProgramResp.extMsg;
                Logger.withTag("weixinmini").e(extraData);

                try {
                    JSONObject jsonObject = new JSONObject(extraData);
                    // optBoolean is false when 'success' is missing, so such an object is reported
                    // as a failure along with the raw extMsg.
                    boolean isSuccess = jsonObject.optBoolean("success");
                    String msg = jsonObject.optString("msg");
                    // Code 1000 marks success and 99 failure, the same codes the pay screen uses;
                    // an extMsg that is not JSON is only logged.
                    if (payCallback != null)
                        if (isSuccess) {
                            payCallback.onSdkResult(1000, BaseYBMApp.getApp().getResources().getString(R.string.tenpay_tips_success), "");
                        } else {
                            payCallback.onSdkResult(99, BaseYBMApp.getApp().getResources().getString(R.string.tenpay_tips_fail), extraData);
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Each error code shows its own toast, and a user cancel stays silent.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtils.showShort("认证失败");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    ToastUtils.showShort("一般错误");
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    ToastUtils.showShort("发送失败");
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    ToastUtils.showShort("不支持的错误");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // An auth reply passes its code to onSuccess; any other OK reply reports 1000
                    // through onError.
                    if (resp instanceof SendAuth.Resp) {
                        if (shareCallback != null)
                            shareCallback.onSuccess(((SendAuth.Resp) resp).code);
                    } else {
                        if (shareCallback != null)
                            shareCallback.onError(1000, "分享成功");
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    break;
                default:
                    ToastUtils.showShort("其他错误");
            }
        }
    }
}
