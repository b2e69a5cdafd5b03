package com.quick.qt.spm;

import android.content.Context;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the QuickTracking analytics SDK's page-chain (SPM) API: nothing is sent; the
 * properties handed to the next page are kept in memory for it.
 */
public class SpmAgent {
    private static final Map<String, Map<String, Object>> pageProperties = new HashMap<>();
    private static Map<String, Object> nextPageProperties = new HashMap<>();
    private static String curPage;

    public static synchronized void updateCurSpm(Context context, String pageName) {
        curPage = pageName;
    }

    public static synchronized void updateNextPageProperties(Map<String, Object> properties) {
        nextPageProperties = new HashMap<>(properties);
    }

    /** What the previous page handed on; a page reads it once, and then keeps it. */
    public static synchronized Map<String, Object> getPageProperties(String pageName) {
        if (!nextPageProperties.isEmpty()) {
            pageProperties.put(pageName, nextPageProperties);
            nextPageProperties = new HashMap<>();
        }
        Map<String, Object> properties = pageProperties.get(pageName);
        return properties == null ? new HashMap<String, Object>() : properties;
    }

    public static void attach(WebView webView) {
    }

    public static void attachX5(Object x5WebView) {
    }

    public static void detach() {
    }
}
