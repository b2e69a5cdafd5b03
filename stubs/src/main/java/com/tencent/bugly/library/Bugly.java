package com.tencent.bugly.library;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Tencent Bugly crash reporting SDK: nothing is uploaded; reported exceptions
 * go to the system log.
 */
public class Bugly {
    private static final String TAG = "Bugly";
    private static BuglyBuilder config;

    public static void init(Context context, BuglyBuilder builder) {
        config = builder;
    }

    public static void updateUserId(Context context, String userId) {
        if (config != null) {
            config.userId = userId;
        }
    }

    public static void handleCatchException(Thread thread, Throwable e, String message, byte[] extraData,
                                            boolean immediately) {
        Log.e(TAG, "caught in " + (thread == null ? "?" : thread.getName())
                + (message == null ? "" : ": " + message), e);
    }
}
