package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

/**
 * Stand-in for the vivo push SDK's client: push is not supported here, there is no reg id, and
 * turning push on or binding an alias ends in a failure state.
 */
public class PushClient {
    private static final int STATE_NOT_SUPPORTED = -1;
    private static PushClient instance;
    private IPushActionListener stateListener;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient();
        return instance;
    }

    public void checkManifest() throws VivoPushException {
    }

    public boolean isSupport() {
        return false;
    }

    public void setStateListener(IPushActionListener listener) {
        stateListener = listener;
    }

    public void turnOnPush() {
        if (stateListener != null) stateListener.onStateChanged(STATE_NOT_SUPPORTED);
    }

    public String getRegId() {
        return null;
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(STATE_NOT_SUPPORTED);
    }
}
