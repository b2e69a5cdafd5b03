package app.log;

/**
 * Debug log lines, with or without a tag of their own.
 */
public class LogUtils {

    public static void log(Object msg) {
        Logger.log(msg);
    }

    public static void log(String tag, Object msg) {
        Logger.debug(tag, msg);
    }

    public static void logInfo(String tag, Object msg) {
        Logger.logInfo(tag, msg);
    }
}
