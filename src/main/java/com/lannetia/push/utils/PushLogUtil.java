/*
 * Keeps a static debug flag, false until setDebug is called, behind a getter and setter; the i, d
 * and e logging methods take messages but have empty bodies, so calls log nothing.
 */
package com.lannetia.push.utils;

public class PushLogUtil {
    public static final String TAG = "PushLogUtil";
    private static boolean sDebug ;

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean sDebug) {
        PushLogUtil.sDebug = sDebug;
    }

    public static void i(String msg) {
    }
    public static void d(String msg) {
    }
    public static void d(String msg, Throwable tr) {
    }

    public static void e(String msg) {
    }
    public static void e(String msg, Throwable tr) {
    }

}
