package com.tencent.msepay.sdk.openapi;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the Tencent MSEPay SDK: no payment is made here; every payment answers unpaid
 * (cancelled by the user).
 */
public class MSEPayAPIFactory {
    /** Result code of a payment that was not made. */
    public static final int RESULT_CANCELLED = -2;

    public static IMSEPayAPI createMSEPayAPI(Context context, String appId, boolean debug) {
        return new IMSEPayAPI() {
            @Override
            public void start(String payParams, MSEPayCallback callback) {
                if (callback != null) {
                    callback.onReceiveResult(RESULT_CANCELLED, new HashMap<String, Object>());
                }
            }
        };
    }
}
