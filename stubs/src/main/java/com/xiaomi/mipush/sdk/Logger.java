package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

/** Stand-in for the Xiaomi push SDK's log settings: keeps the app's logger and the file-log switch. */
public class Logger {
    private static LoggerInterface logger;
    private static boolean fileLog = true;

    public static void setLogger(Context context, LoggerInterface loggerInterface) {
        logger = loggerInterface;
    }

    public static void disablePushFileLog(Context context) {
        fileLog = false;
    }
}
