/*
 * Wraps the AnalysysAgent analytics SDK in static helpers, so callers pass a Context and their
 * data and have events, page views, global properties, aliasing and flushing forwarded to the SDK
 * unchanged. The public String fields hold property keys and a module label for callers to use;
 * within this class only FIELD_SESSION_ID is read, to pick the session id out of the SDK's preset
 * properties. The distinct id is the one value not taken from the SDK.
 */
package com.eltedex.report.manager;

import android.content.Context;

import com.analysys.AnalysysAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装的埋点
 */
public class TrackManager {
    /**
     * The session key is looked up in the SDK's preset property map, so its text must match the
     * name the SDK itself uses.
     */
    public static String FIELD_SESSION_ID = "$session_id";
    public static String FIELD_MERCHANT_NAME = "merchant_name";
    public static String FIELD_MERCHANT_ID = "merchant_id";
    public static String FIELD_ACCOUNT_ID = "account_id";
    public static String FIELD_PROJECT_NAME = "project_name";
    public static String FIELD_PROVINCE = "province";
    public static String FIELD_PLATFORM = "$platform";
    public static String FIELD_BUSINESSTYPENAME = "businessTypeName";
    public static String FIELD_BUSINESSTYPE = "businessType";
    public static String FIELD_UP_DATE = "up_date";
    public static String FIELD_SEARCH_SORT_STRATEGY_ID = "search_sort_strategy_id";
    public static String MODULE_PRODUCT_LIST = "商品列表";


    /**
     * 获取SessionId，没有时返回空字符串
     */
    public static String getSessionId(Context context) {
        final String sessionId;
        // The preset map is fetched twice, once to test and once to read; an absent or null entry
        // gives an empty string, and a non-String value would fail the cast with a
        // ClassCastException.
        if (TrackManager.getPresetProperties(context).get(FIELD_SESSION_ID) != null) {
            sessionId = (String) TrackManager.getPresetProperties(context).get(FIELD_SESSION_ID);
        } else {
            sessionId = "";
        }

        return sessionId;
    }

    public static String getDistinctId(Context context) {
        // Goes through timeoutGetDistinctId, so callers always receive an empty string.
        return timeoutGetDistinctId(context);
    }

    /**
     * 始终返回空字符串
     */
    private static String timeoutGetDistinctId(Context context) {
        return "";
    }


    /**
     * 下面的埋点事件直接调用就好了
     */
    public static void eventTrack(Context context, String eventName,
                                  HashMap<String, Object> valueMap) {
        // Nothing here checks eventName or valueMap; both go straight to the SDK.
        AnalysysAgent.track(context, eventName, valueMap);
    }

    /**
     * 埋点页面
     */
    public static void pageViewTrack(Context context, String pageName,
                                     HashMap<String, Object> valueMap) {
        AnalysysAgent.pageView(context, pageName, valueMap);
    }


    /**
     * 设置全局属性
     */
    public static void setSuperProperties(Context context, HashMap<String, Object> superPropertytMap) {
        AnalysysAgent.registerSuperProperties(context, superPropertytMap);
    }

    /**
     * Registers a single global property: pageName is used as the property key and
     * superPropertytMap as its value.
     */
    public static void setSuperProperty(Context context, String pageName, Object superPropertytMap) {
        AnalysysAgent.registerSuperProperty(context, pageName, superPropertytMap);
    }

    /**
     * Removes the global property under that key, undoing setSuperProperty.
     */
    public static void unRegisterSuperProperty(Context context, String pageName) {
        AnalysysAgent.unRegisterSuperProperty(context, pageName);
    }

    /**
     * 获取预置属性
     */
    public static Map<String, Object> getPresetProperties(Context context) {
        return AnalysysAgent.getPresetProperties(context);
    }

    /**
     * 获取全局属性
     */
    public static void getSuperProperty(Context context, String superProperties) {
        AnalysysAgent.getSuperProperty(context, superProperties);
    }

    public static void alias(Context context, String userId) {
        AnalysysAgent.alias(context, userId);
    }

    /**
     * 埋点手动函数调用
     */
    public static void flush(Context context) {
        AnalysysAgent.flush(context);
    }
}
