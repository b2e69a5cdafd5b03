package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * Stand-in for the OPPO (HeyTap) push SDK's manager: push is not supported here, registration
 * fails and there is no register id.
 */
public class HeytapPushManager {
    private static final int CODE_NOT_SUPPORTED = -1;
    private static ICallBackResultService callback;

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService resultService) {
        callback = resultService;
        if (resultService != null) resultService.onRegister(CODE_NOT_SUPPORTED, null);
    }

    public static String getRegisterId() {
        return null;
    }

    public static void unRegister() {
        if (callback != null) callback.onUnRegister(CODE_NOT_SUPPORTED);
    }

    public static void pausePush() {
    }

    public static void resumePush() {
    }

    public static void requestNotificationPermission() {
    }
}
