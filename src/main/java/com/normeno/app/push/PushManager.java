/*
 * Static helper over the JPush SDK. It initialises the SDK, caches the registration id in a static
 * field backed by SpUtils under a fixed key, and forwards tag, stop, resume and collection-auth
 * calls.
 */
package com.normeno.app.push;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.calvaria.app.common.BaseYBMApp;

import app.util.SpUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.List;

public class PushManager {

    public static String registrationId;

    /**
     * Resolves the id lazily from memory, then from the stored preference, then from the SDK. If
     * all three are empty, the empty value is returned and the lookup runs again on the next call.
     */
    public static String getRegistrationId() {
        if (TextUtils.isEmpty(registrationId)) {
            registrationId = SpUtils.getString("SP_JPUSH_KEY", "");
        }
        if (TextUtils.isEmpty(registrationId)) {
            registrationId = JPushInterface.getRegistrationID(BaseYBMApp.getAppContext());
        }
        return registrationId;
    }

    /**
     * Source-retained string constants naming the push channel, passed for example to PushLogger.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PushType {
        String JPUSH = "JPUSH";
        String MI = "MI";
    }


    public static void initPush(Context context) {

        setupJPush(context);
        //极光推送
        JPushInterface.getRegistrationID(context);
    }


    private static void setupJPush(Context context) {
        // The SDK's debug mode follows the app's debug flag and is set before init.
        JPushInterface.setDebugMode(BaseYBMApp.getApp().isDebug());
        JPushInterface.init(context);
    }


    /**
     * Updates the in-memory copy and persists it, so getRegistrationId finds the id after a
     * restart.
     */
    public static void saveRegistrationId(String id) {
        registrationId = id;

        SpUtils.putString("SP_JPUSH_KEY", id);
    }

    /**
     * Null or empty lists are ignored; duplicate tags collapse in the set before it goes to the
     * SDK.
     */
    public static void setTags(List<String> tags) {
        if (tags != null && !tags.isEmpty()) {
            HashSet<String> tagSet = new HashSet<>();
            for (String tag : tags) {
                tagSet.add(tag);
            }
            JPushInterface.setTags(BaseYBMApp.getAppContext(), 100, tagSet);
        }
    }

    public static void stopPush() {
        JPushInterface.stopPush(BaseYBMApp.getAppContext());
    }


    public static void resumePush() {
        JPushInterface.resumePush(BaseYBMApp.getAppContext());
    }

    public static void setAuth(Context context, boolean isAuth) {
        JCollectionAuth.setAuth(context, isAuth);
    }
}
