/*
 * Writes string values to the private "home_page_info" preferences file. The file is opened lazily
 * on first use and cached in a static field for later calls. apply() queues the disk write, so
 * putString2 returns before the data is on disk.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvaria.app.common.BaseYBMApp;

/**
 * 动态部分配置信息SP
 */

public class HomePrefs {
    private static SharedPreferences preferences;

    private static SharedPreferences getPrefs() {
        if (preferences == null) {
            preferences = getContext().getSharedPreferences("home_page_info", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    private static Context getContext() {
        return BaseYBMApp.getAppContext();
    }

    private static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }


    public static void putString2(String key, String value) {
        getEditor().putString(key, value).apply();
    }
}
