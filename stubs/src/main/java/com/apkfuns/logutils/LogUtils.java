package com.apkfuns.logutils;

import android.util.Log;

/** Replacement for the LogUtils logging library (com.apkfuns.logutils): debug lines go to the system log. */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void d(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    /** A logger whose debug lines carry the given tag. */
    public static Printer tag(String tag) {
        return new Printer(tag);
    }

    public static class Printer {
        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        public void d(Object message) {
            Log.d(tag, String.valueOf(message));
        }
    }
}
