/*
 * A static logging front end that writes to Android's Log. Its many alias methods differ only in
 * priority, tag, and whether a Throwable is attached. Every path ends in print(), which does
 * nothing unless the shared Settings has debug on. print() can prefix the thread name and always
 * prepends the settings' tag prefix to the tag. Printer binds a tag so it can be reused, and
 * Settings is a single mutable object read on every print.
 */
package app.log;

import android.util.Log;

public final class Logger {
    private static final String DEFAULT_TAG = "app";
    /**
     * Shared by all output, so a change applies from the next printed line. Its fields are plain
     * and unsynchronized.
     */
    private static final Settings SETTINGS = new Settings();

    private Logger() {
    }

    /** How the app wants its log lines printed (BaseYBMApp sets it at start). */
    public static final class Settings {
        /**
         * Logging is on by default until setDebug(false) is called.
         */
        boolean debug = true;
        String tagPrefix = "";
        boolean showThreadInfo;
        int methodCount;

        public Settings setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Settings setTagPrefix(String tagPrefix) {
            // A null prefix is stored as empty so that tags never start with "null".
            this.tagPrefix = tagPrefix == null ? "" : tagPrefix;
            return this;
        }

        public Settings setShowThreadInfo(boolean showThreadInfo) {
            this.showThreadInfo = showThreadInfo;
            return this;
        }

        public Settings setMethodCount(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }
    }

    /** Prints under one tag. */
    public static final class Printer {
        private final String tag;

        /**
         * Package-private. Instances come from tag() or withTag(), and each call creates a new
         * Printer.
         */
        Printer(String tag) {
            this.tag = tag;
        }

        public void d(Object msg) {
            print(Log.DEBUG, tag, msg, null);
        }

        public void debug(Object msg) {
            print(Log.DEBUG, tag, msg, null);
        }

        public void log(Object msg) {
            print(Log.DEBUG, tag, msg, null);
        }

        public void warn(Object msg) {
            print(Log.WARN, tag, msg, null);
        }

        public void e(Object msg) {
            print(Log.ERROR, tag, msg, null);
        }

        public void error(Object msg) {
            print(Log.ERROR, tag, msg, null);
        }
    }

    public static Settings getSettings() {
        return SETTINGS;
    }

    public static Printer tag(String tag) {
        return new Printer(tag);
    }

    public static Printer withTag(String tag) {
        return new Printer(tag);
    }

    public static void log(Object msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg, null);
    }

    /**
     * Here the first argument is the message under the default tag, whereas in log(String, Object)
     * it is the tag. A call whose second argument is a Throwable selects this overload.
     */
    public static void log(String msg, Throwable error) {
        print(Log.DEBUG, DEFAULT_TAG, msg, error);
    }

    public static void log(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    /** Several values under one tag, printed on one line separated by spaces. */
    public static void log(String tag, Object... msgs) {
        StringBuilder line = new StringBuilder();
        for (Object msg : msgs) {
            if (line.length() > 0) line.append(' ');
            line.append(msg);
        }
        print(Log.DEBUG, tag, line, null);
    }

    public static void d(Object msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg, null);
    }

    public static void debug(Object msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg, null);
    }

    public static void debug(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void print(Object msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg, null);
    }

    public static void logMessage(Object msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg, null);
    }

    public static void info(Object msg) {
        print(Log.INFO, DEFAULT_TAG, msg, null);
    }

    public static void info(String tag, Object msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void logInfo(Object msg) {
        print(Log.INFO, DEFAULT_TAG, msg, null);
    }

    public static void logInfo(String tag, Object msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void warn(Object msg) {
        print(Log.WARN, DEFAULT_TAG, msg, null);
    }

    public static void warn(String tag, Object msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void error(Object msg) {
        print(Log.ERROR, DEFAULT_TAG, msg, null);
    }

    public static void error(String tag, Object msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, Object msg, Throwable error) {
        print(Log.ERROR, tag, msg, error);
    }

    public static void logError(Object msg) {
        print(Log.ERROR, DEFAULT_TAG, msg, null);
    }

    public static void logError(String tag, Object msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void logThrowable(Throwable error) {
        // With a null message, the output is the text "null" on the first line, followed by the
        // stack trace.
        print(Log.ERROR, DEFAULT_TAG, null, error);
    }

    public static void printException(Throwable error) {
        print(Log.ERROR, DEFAULT_TAG, null, error);
    }

    public static void report(Throwable error) {
        print(Log.ERROR, DEFAULT_TAG, null, error);
    }

    private static void print(int priority, String tag, Object msg, Throwable error) {
        if (!SETTINGS.debug) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (SETTINGS.showThreadInfo) {
            text.append('[').append(Thread.currentThread().getName()).append("] ");
        }
        // A Throwable passed as the message prints its full stack trace rather than its
        // toString().
        text.append(msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg));
        if (error != null) {
            text.append('\n').append(Log.getStackTraceString(error));
        }
        // A null or empty tag falls back to "app". With prefix "my-" and tag "net", the tag
        // written is "my-net".
        Log.println(priority, SETTINGS.tagPrefix + (tag == null || tag.isEmpty() ? DEFAULT_TAG : tag), text.toString());
    }
}
