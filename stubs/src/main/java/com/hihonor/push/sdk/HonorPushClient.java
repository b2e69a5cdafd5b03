package com.hihonor.push.sdk;

import android.content.Context;

/**
 * Stand-in for the Honor push SDK's client: Honor push is not supported here, and there is no
 * push token, so token calls fail; switching notifications on or off succeeds.
 */
public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private static final int ERROR_NO_SERVICE = -1;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInitToken) {
    }

    public boolean isSupported(Context context) {
        return false;
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        callback.onFailure(ERROR_NO_SERVICE, "honor push service unavailable");
    }

    public void deletePushToken(HonorPushCallback<Void> callback) {
        callback.onFailure(ERROR_NO_SERVICE, "honor push service unavailable");
    }

    public void turnOnPush(HonorPushCallback<Void> callback) {
        callback.onSuccess(null);
    }

    public void turnOffPush(HonorPushCallback<Void> callback) {
        callback.onSuccess(null);
    }
}
