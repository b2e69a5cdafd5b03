package pushlog;

import android.content.Context;

import util.PushLog;

/**
 * Log lines for the push events the receivers get, one per event, naming the push channel.
 */
public class PushLogger {
    public static void logMessageReceived(Context context, String pushType, String message) {
        PushLog.debug(context, "[" + pushType + "] message received: " + message);
    }

    public static void logNotificationReceived(Context context, String pushType, String message) {
        PushLog.debug(context, "[" + pushType + "] notification received: " + message);
    }

    public static void logNotificationOpened(Context context, String pushType, String message) {
        PushLog.debug(context, "[" + pushType + "] notification opened: " + message);
    }
}
