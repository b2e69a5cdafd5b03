package com.pingan.bank.kyb_sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.pingan.bank.kyb_sdk.bean.KybStatusInfo;
import com.pingan.extend.KybInitListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Stand-in for the Ping An bank KYB (cloud receive-money) SDK: no payment page is opened and no
 * payment is made; every payment answers unpaid, posting a status event whose order status is 3
 * (awaiting payment) on the EventBus from the main thread, as the SDK posts its results.
 */
public class KybSdk {
    /** Order status of a payment that has not been made. */
    public static final int ORDER_STATUS_AWAITING_PAYMENT = 3;

    private static String environment;

    public static void init(Application application, String env, String appId, KybInitListener listener) {
        environment = env;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public static void startWithYunReceiveMoney(Activity activity, String url) {
        KybStatusInfo unpaid = new KybStatusInfo(
                "{\"valueMap\":{\"OrderStatus\":" + ORDER_STATUS_AWAITING_PAYMENT + "}}");
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(unpaid));
    }

    /** The host's answer to a call of the SDK's page; with no page open it has no receiver. */
    public static void hostCallbackH5(JSONObject json) {
    }
}
