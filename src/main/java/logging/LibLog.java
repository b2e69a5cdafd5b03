/*
 * Both methods log msg at error level under the tag LibLog; a null msg is logged as "null".
 */
package logging;

import android.util.Log;

/**
 * Error log of the network layer.
 */
public class LibLog {

    private static final String TAG = "LibLog";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
