/*
 * Replaces the MMKV methods the app calls with one static HashMap keyed by the plain key, so every
 * MMKV instance sees the same values within a test. initialize and defaultMMKV return without
 * touching native code. Each encode overload stores the boxed value and reports success, and the
 * reads look the key up and check its type. reset, as a Robolectric resetter, empties the map
 * between tests.
 */
package app.util;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * MMKV's store is native code built for Android devices only, so under Robolectric on the host its calls that
 * the app makes keep the values in memory instead (registered in robolectric.properties).
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    /**
     * Not keyed by MMKV instance or id, so a key written through two different instances is
     * overwritten.
     */
    private static final Map<String, Object> values = new HashMap<>();

    @Implementation
    protected static String initialize(Context context) {
        // Only a path under the files directory is returned; nothing is created there.
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    @Implementation
    protected static MMKV defaultMMKV() {
        // Builds an MMKV through its constructor that takes a single long, bypassing the native
        // setup.
        return ReflectionHelpers.callConstructor(MMKV.class, ReflectionHelpers.ClassParameter.from(long.class, 0L));
    }

    private static boolean put(String key, Object value) {
        values.put(key, value);
        return true;
    }

    @Implementation protected boolean encode(String key, boolean value) { return put(key, value); }
    @Implementation protected boolean encode(String key, int value) { return put(key, value); }
    @Implementation protected boolean encode(String key, long value) { return put(key, value); }
    @Implementation protected boolean encode(String key, float value) { return put(key, value); }
    @Implementation protected boolean encode(String key, double value) { return put(key, value); }
    @Implementation protected boolean encode(String key, String value) { return put(key, value); }
    @Implementation protected boolean encode(String key, byte[] value) { return put(key, value); }

    @Implementation
    protected boolean decodeBool(String key) {
        // Reads true only for a stored Boolean.TRUE; a missing key, or a value of another type,
        // reads as false.
        return Boolean.TRUE.equals(values.get(key));
    }

    @Implementation
    protected String decodeString(String key, String defaultValue) {
        Object value = values.get(key);
        // A key stored as another type, say an int, gives the default just like a missing key.
        return value instanceof String ? (String) value : defaultValue;
    }

    @Implementation
    protected boolean containsKey(String key) {
        return values.containsKey(key);
    }

    @Implementation
    protected void removeValueForKey(String key) {
        values.remove(key);
    }

    @Resetter
    public static void reset() {
        values.clear();
    }
}
