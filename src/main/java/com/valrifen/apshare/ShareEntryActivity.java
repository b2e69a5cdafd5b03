/*
 * Receives the result of a share made through the Alipay share SDK. onCreate builds an API object
 * from the app context and ShareUtils.alipayAppId, then passes it the launching intent with this
 * activity as handler. The SDK calls back onResp, which shows a success or failure toast and
 * closes the screen.
 */
package com.valrifen.apshare;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.BaseReq;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.alipay.share.sdk.openapi.IAPApi;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.ShareUtils;

public class ShareEntryActivity extends Activity implements IAPAPIEventHandler {

    @Override
    protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IAPApi api = APAPIFactory.createZFBApi(getApplicationContext(), ShareUtils.alipayAppId, false);
        api.handleIntent(ShareEntryActivity.this.getIntent(), ShareEntryActivity.this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.errCode == 0) {
            ToastUtils.showShort("分享成功");
        } else {
            ToastUtils.showShort("分享失败");
        }
        // Called on both branches, so the activity closes as soon as any response arrives.
        finish();
    }
}
