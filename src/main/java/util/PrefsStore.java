package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The analytics settings file (ids, counters, session): one preferences file named at init, read
 * through either field, written through put.
 */
public class PrefsStore {
    public static final PrefsStore INSTANCE = new PrefsStore();

    public SharedPreferences sharedPreferences;
    public SharedPreferences preferences;

    public void init(Context context, String name) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        preferences = sharedPreferences;
    }

    /** Stores the value by its type: String, Integer, Long, Boolean or Float. */
    public void put(String key, Object value) {
        app.util.SpUtils.put(sharedPreferences.edit(), key, value);
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }
}
