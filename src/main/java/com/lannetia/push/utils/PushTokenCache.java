/*
 * Keeps one string in a private SharedPreferences file so it outlives the process, and reads
 * return an empty string until something has been written.
 */
package com.lannetia.push.utils;

import android.content.Context;

/**
 * The token the push channel last handed out, kept across starts.
 */
public class PushTokenCache {
    private static final String PREFS = "push_token";
    private static final String KEY_TOKEN = "token";

    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }

    public static void putToken(Context context, String token) {
        // apply() updates the in-memory copy at once and writes the file in the background, so a
        // getToken right after this already sees the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply();
    }
}
