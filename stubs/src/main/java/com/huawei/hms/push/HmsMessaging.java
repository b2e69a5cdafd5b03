package com.huawei.hms.push;

import android.content.Context;

/**
 * Stand-in for the Huawei HMS push SDK's HmsMessaging: there is no HMS Core here; the switches
 * are kept and no message is delivered.
 */
public class HmsMessaging {
    private static final HmsMessaging instance = new HmsMessaging();
    private boolean autoInitEnabled;
    private boolean pushOn = true;

    public static HmsMessaging getInstance(Context context) {
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public void turnOnPush() {
        pushOn = true;
    }

    public void turnOffPush() {
        pushOn = false;
    }
}
