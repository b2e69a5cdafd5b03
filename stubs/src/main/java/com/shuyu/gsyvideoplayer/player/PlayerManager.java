// Stand-in for GSYVideoPlayer: the player kernel's settings. The log level (Android's priorities,
// 4 = INFO) decides which of the player's messages reach the log.
package com.shuyu.gsyvideoplayer.player;

import android.util.Log;

public class PlayerManager {
    private static int logLevel = Log.WARN;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void log(int priority, String message) {
        if (priority >= logLevel) {
            Log.println(priority, "GSYVideoPlayer", message);
        }
    }
}
