package com.valrifen.common;

import android.util.Log;

/**
 * Error log lines of the network layer, under one tag.
 */
public class LibLog {
    private static final String TAG = "ybm-lib";

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
