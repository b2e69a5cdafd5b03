package com.alipay.share.sdk.openapi;

/** Stand-in for the Alipay share SDK: the Alipay client's answer; errCode 0 is success. */
public abstract class BaseResp {
    public int errCode;
}
