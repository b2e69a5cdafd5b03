package com.apkfuns.logutils;

import android.util.Log;

/** Replacement for the LogUtils logging library (com.apkfuns.logutils): debug lines go to the system log. */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void d(Object message) {
        Log.d(TAG, String.valueOf(message));
    }
}
