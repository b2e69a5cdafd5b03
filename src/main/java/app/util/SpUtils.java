/*
 * Reads and writes the private "user_info" preferences file, opened lazily from the application
 * context and cached in a static field. Each numbered method, such as getInt2 or putString3, does
 * the same as its plain counterpart. Writes use apply(), which updates memory at once and writes
 * to disk in the background. put and get add dispatch by value type on top of the same file.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvaria.app.common.BaseYBMApp;

/**
 * 用户 信息工具类
 */

public class SpUtils {
    private static SharedPreferences preferences;

    private static SharedPreferences getPrefs() {
        if (preferences == null) {
            preferences = getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    private static Context getContext() {
        return BaseYBMApp.getAppContext();
    }

    private static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    public static String getMerchantId() {
        // Returns "" when no id is stored.
        return getString("MERCHANTID", "");
    }

    public static boolean getBoolean3(String key, boolean def) {
        return getPrefs().getBoolean(key, def);
    }

    public static int getInt2(String key, int def) {
        return getPrefs().getInt(key, def);
    }

    public static long getLong2(String key, long def) {
        return getPrefs().getLong(key, def);
    }

    public static String getString2(String key, String def) {
        return getPrefs().getString(key, def);
    }

    public static void remove2(String key) {
        getEditor().remove(key).apply();
    }

    public static void putBoolean3(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    public static void putInt2(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    public static void putLong2(String key, long value) {
        getEditor().putLong(key, value).apply();
    }

    public static void putString3(String key, String value) {
        getEditor().putString(key, value).apply();
    }

    public static String getString(String key, String def) {
        return getPrefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        getEditor().putString(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return getPrefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return getPrefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        getEditor().remove(key).apply();
    }

    public static long getLong(String key, long def) {
        return getPrefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        getEditor().putLong(key, value).apply();
    }

    /** Stores the value by its type: String, Integer, Long, Boolean or Float. */
    public static void put(String key, Object value) {
        put(getEditor(), key, value);
    }

    /** Puts the value into the editor by its type (String, Integer, Long, Boolean or Float) and applies it. */
    public static void put(SharedPreferences.Editor editor, String key, Object value) {
        // Only these four types keep their own kind. Anything else, Double included, is stored as
        // String.valueOf, so 1.5 becomes "1.5". A null value goes in as a null string, which
        // SharedPreferences treats as removing the key.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // Applies the editor it was given, so any changes a caller already put into that editor
        // are written too.
        editor.apply();
    }

    public static void putValue(String key, Object value) {
        put(key, value);
    }

    /** The value stored under key, of the type of def; def when there is none. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        // getAll holds every stored entry, so this works for any type. The cast is unchecked, so a
        // stored value of a different type than def fails with ClassCastException where the caller
        // uses the result, not here.
        Object value = getPrefs().getAll().get(key);
        return value == null ? def : (T) value;
    }
}
