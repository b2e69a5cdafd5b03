package com.tencent.msepay.sdk.openapi;

import java.util.HashMap;

/** Stand-in for the Tencent MSEPay SDK's result callback. */
public interface MSEPayCallback {
    void onReceiveResult(int retCode, HashMap<String, Object> result);
}
