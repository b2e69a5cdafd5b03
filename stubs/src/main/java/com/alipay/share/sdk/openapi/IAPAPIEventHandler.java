package com.alipay.share.sdk.openapi;

/** Stand-in for the Alipay share SDK: receives what the Alipay client sends back. */
public interface IAPAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
