package com.alipay.share.sdk.openapi;

import android.content.Intent;

/** Stand-in for the Alipay share SDK: the API handle. */
public interface IAPApi {
    boolean isZFBAppInstalled();

    boolean isZFBSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IAPAPIEventHandler handler);
}
