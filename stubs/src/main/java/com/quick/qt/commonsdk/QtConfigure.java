package com.quick.qt.commonsdk;

import android.content.Context;

/**
 * Stand-in for the QuickTracking analytics SDK's configuration: nothing is sent, so no device id
 * is issued; the settings are kept.
 */
public class QtConfigure {
    private static String appKey;
    private static String channel;
    private static String domain;
    private static boolean logEnabled;

    public static void setCustomDomain(String primaryDomain, String standbyDomain) {
        domain = primaryDomain;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
    }

    /** No device id: empty. */
    public static String getUMIDString(Context context) {
        return "";
    }
}
