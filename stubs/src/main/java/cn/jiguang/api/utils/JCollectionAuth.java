package cn.jiguang.api.utils;

import android.content.Context;

/** Stand-in for the Jiguang (JCore) SDK's data-collection consent switch: keeps the setting. */
public class JCollectionAuth {
    private static boolean auth;

    public static void setAuth(Context context, boolean isAuth) {
        auth = isAuth;
    }
}
