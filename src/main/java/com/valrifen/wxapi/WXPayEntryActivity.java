/*
 * Screen that receives the result of a WeChat payment and reports it to the caller's callback.
 * setPaySDKCallBack must be called before WeChat returns here, since onCreate builds the API from
 * APP_ID. The result arrives in onResp through handleIntent, and the screen finishes after any
 * response. The callback is cleared on stop and on destroy, so each payment needs it set again.
 */
package com.valrifen.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.StringRes;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.common.BaseActivity;
import com.valrifen.utils.YBMPayUtil;

import app.log.Logger;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;
    private static YBMPayUtil.PaySdkCallback payCallback;
    /**
     * Empty until setPaySDKCallBack runs; read once, when the API object is created.
     */
    public static String APP_ID = "";

    public static void setPaySDKCallBack(YBMPayUtil.PaySdkCallback callback, String appId) {
        payCallback = callback;
        APP_ID = appId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID);
        if (wxApi != null)
            try {
                wxApi.handleIntent(getIntent(), this);
            } catch (Exception e) {
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        payCallback = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one.
        setIntent(intent);
        try {
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
        }
    }


    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Logger.print("wxpay errorCode = " + baseResp.errCode);
            // Maps the result: 0 gives 1000 for success, -2 gives 3 for cancel, and any other code
            // gives 99 for failure; responses of other types send nothing.
            if (baseResp.errCode == 0) {
                if (payCallback != null)
                    payCallback.onSdkResult(1000, getResString(R.string.tenpay_tips_success), "");
            } else if (baseResp.errCode == -2) {
                if (payCallback != null)
                    payCallback.onSdkResult(3, getResString(R.string.tenpay_tips_cancel), "");
            } else {
                if (payCallback != null)
                    payCallback.onSdkResult(99, getResString(R.string.tenpay_tips_fail), "");
            }
        }
        // Finishes for every response type, not only payments.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Because the callback is cleared here, a result handled after the screen stops is not
        // delivered.
        payCallback = null;
    }

    private String getResString(@StringRes int id) {
        // Strings come from the application context, not from this activity.
        return BaseYBMApp.getAppContext().getString(id);
    }

    @Override
    public int getContentViewId() {
        return -1;
    }

    @Override
    protected void initData() {

    }

}
