/*
 * Only keeps values: the page, event and skip calls have empty bodies, and the collection switches
 * are stored but never read, so no page or click is ever collected automatically, unlike the real
 * SDK.
 */
package com.quick.qt.analytics;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the QuickTracking analytics SDK's event API: nothing is sent; events are dropped,
 * and the signed-in user, global and page properties are kept in memory.
 */
public class QtTrackAgent {
    private static final Map<String, Object> globalProperties = new HashMap<>();
    private static final Map<String, Map<String, Object>> pageProperties = new HashMap<>();
    private static String userId;
    private static boolean autoEventEnabled;
    private static boolean fragmentPageCollection;
    private static boolean activityPageCollection = true;

    public static void onPageStart(String viewName) {
    }

    public static void onPageEnd(String viewName) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params, String pageName) {
    }

    public static synchronized void onProfileSignIn(String id) {
        userId = id;
    }

    public static synchronized void onProfileSignOff() {
        userId = null;
    }

    public static void setAutoEventEnabled(boolean enabled) {
        autoEventEnabled = enabled;
    }

    public static void skipMe(Context context, String pageName) {
    }

    public static void disableActivityPageCollection() {
        activityPageCollection = false;
    }

    public static void enableFragmentPageCollection(boolean enabled) {
        fragmentPageCollection = enabled;
    }

    public static synchronized void setPageProperty(Context context, String pageName, Map<String, Object> properties) {
        pageProperties.put(pageName, new HashMap<>(properties));
    }

    public static synchronized void registerGlobalProperties(Context context, Map<String, Object> properties) {
        globalProperties.putAll(properties);
    }

    public static synchronized Object getGlobalProperty(Context context, String key) {
        return globalProperties.get(key);
    }

    /** The global properties as a JSON object text ("{}" when there are none). */
    public static synchronized String getGlobalProperties(Context context) {
        return new JSONObject(globalProperties).toString();
    }
}
