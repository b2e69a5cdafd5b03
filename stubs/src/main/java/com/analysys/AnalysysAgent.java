package com.analysys;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Analysys (易观方舟) analytics SDK: nothing is sent; events are dropped and the
 * super properties and alias are kept in memory.
 */
public class AnalysysAgent {
    private static final Map<String, Object> superProperties = new HashMap<>();
    private static String alias;

    public static void track(Context context, String eventName, Map<String, Object> properties) {
    }

    public static void pageView(Context context, String pageName, Map<String, Object> properties) {
    }

    public static synchronized void registerSuperProperties(Context context, Map<String, Object> properties) {
        superProperties.putAll(properties);
    }

    public static synchronized void registerSuperProperty(Context context, String key, Object value) {
        superProperties.put(key, value);
    }

    public static synchronized void unRegisterSuperProperty(Context context, String key) {
        superProperties.remove(key);
    }

    public static synchronized Object getSuperProperty(Context context, String key) {
        return superProperties.get(key);
    }

    /**
     * Always gives a new empty map in this stub, unlike the Analysys SDK, which returns its preset
     * device and app properties.
     */
    public static Map<String, Object> getPresetProperties(Context context) {
        return new HashMap<>();
    }

    public static synchronized void alias(Context context, String aliasId) {
        alias = aliasId;
    }

    public static void flush(Context context) {
    }
}
