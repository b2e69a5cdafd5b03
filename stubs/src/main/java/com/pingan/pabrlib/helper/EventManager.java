package com.pingan.pabrlib.helper;

import android.util.Log;

/** Stand-in for the Ping An face recognition SDK (pabrlib): its event and failure reports go to the system log. */
public class EventManager {
    private static final EventManager instance = new EventManager();

    public static EventManager getInstance() {
        return instance;
    }

    public void onEvent(String event, String detail) {
        Log.i("pabrlib", event + ": " + detail);
    }

    public void onFailed(String code, String message) {
        Log.w("pabrlib", "failed " + code + ": " + message);
    }
}
