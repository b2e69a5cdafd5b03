package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK (MobclickAgent): nothing is sent; the signed-in user and
 * the page-duration switch are kept.
 */
public class MobclickAgent {
    private static boolean activityDurationTrack = true;
    private static String profileId;

    public static void openActivityDurationTrack(boolean open) {
        activityDurationTrack = open;
    }

    public static void onProfileSignIn(String id) {
        profileId = id;
    }

    /** Called before the app ends its process; there is nothing buffered to save. */
    public static void onKillProcess(Context context) {
    }
}
