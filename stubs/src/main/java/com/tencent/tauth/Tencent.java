package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Tencent QQ Open SDK's Tencent entry: there is no QQ client to hand a share to,
 * so every share ends in onError.
 */
public class Tencent {
    /** Error code when no QQ client can take the request. */
    public static final int ERROR_QQ_NOT_AVAILABLE = -1;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_AVAILABLE, "QQ is not available", null));
        }
    }
}
