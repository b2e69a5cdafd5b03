package com.tencent.smtt.sdk;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent X5 (TBS) SDK's QbSdk: no X5 core is downloaded or loaded here; pages
 * use the system WebView, so initialisation reports that the X5 core is not in use.
 */
public class QbSdk {
    private static final Map<String, Object> settings = new HashMap<>();
    private static TbsListener tbsListener;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initTbsSettings(Map<String, Object> map) {
        settings.putAll(map);
    }

    /** The system core is ready at once; the X5 core never is. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    /** No core download or install takes place, so the listener is kept but never called. */
    public static void setTbsListener(TbsListener listener) {
        tbsListener = listener;
    }

    public static void clearAllWebViewCache(Context context, boolean includeCookie) {
        WebStorage.getInstance().deleteAllData();
        if (includeCookie) {
            CookieManager.getInstance().removeAllCookies(null);
        }
    }
}
