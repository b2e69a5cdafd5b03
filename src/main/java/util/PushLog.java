/*
 * Thin wrappers over android.util.Log. debug ignores its context and logs under the fixed PushLog
 * tag, while the others use the caller's tag.
 */
package util;

import android.content.Context;
import android.util.Log;

/**
 * Log lines of the push client, under the caller's tag.
 */
public class PushLog {
    private static final String TAG = "PushLog";

    public static void debug(Context context, String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
