package com.tencent.msepay.sdk.openapi;

/** Stand-in for the Tencent MSEPay SDK's API handle. */
public interface IMSEPayAPI {
    void start(String payParams, MSEPayCallback callback);
}
