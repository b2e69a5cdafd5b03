package com.alipay.share.sdk.openapi;

/** Stand-in for the Alipay share SDK: a request to the Alipay client. */
public abstract class BaseReq {
    public String transaction;
}
