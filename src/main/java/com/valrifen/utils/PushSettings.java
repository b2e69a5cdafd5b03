package com.valrifen.utils;

import com.normeno.app.push.PushManager;

import java.util.List;

import app.util.SpUtils;

/**
 * Whether the user takes push messages (on until turned off), and the merchant tags that push
 * messages are aimed by.
 */
public class PushSettings {
    private static final String KEY_PUSH_ENABLED = "sp_push_setting_key";

    public static void enable() {
        SpUtils.putBoolean(KEY_PUSH_ENABLED, true);
        PushManager.resumePush();
    }

    public static void disable() {
        SpUtils.putBoolean(KEY_PUSH_ENABLED, false);
        PushManager.stopPush();
    }

    public static boolean isEnabled() {
        return SpUtils.getBoolean(KEY_PUSH_ENABLED, true);
    }

    /** Binds the merchant's tags to the push channel; an empty list changes nothing. */
    public static void setTags(List<String> tags) {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        PushManager.setTags(tags);
    }

    public static void saveTags(List<String> tags) {
        setTags(tags);
    }
}
