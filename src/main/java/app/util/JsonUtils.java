/*
 * Wraps one shared, lazily built Gson instance for parsing and serializing, turning failures into
 * null or an empty string instead of exceptions. The aliases route to parseJson, parseJsonClass or
 * toJson2. Only parseJson logs its failure. The class also holds a JSONObject merge helper and two
 * time checks.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import app.log.Logger;

/**
 * Json解析Utils
 */

public class JsonUtils {
    private static Gson gson = null;

    /**
     * 解析json
     */
    public static <T> T parseJson(String s, Type type) {
        // Malformed text or a type mismatch ends in null after the error is logged through Logger
        // and printed. For null input Gson itself returns null.
        try {
            return getGson().fromJson(s, type);
        } catch (Throwable throwable) {
            Logger.log("解析错误信息： " + throwable.toString());
            throwable.printStackTrace();
            return null;
        }
    }

    public static Gson getGson() {
        // Double-checked creation. The outer check avoids locking once the instance exists, and
        // the inner check inside the lock stops two threads from each building one.
        if (gson == null) {
            synchronized (JsonUtils.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }

    public static <T> T parseJsonGeneric(String s, TypeToken<T> typeToken) {
        try {
            return getGson().fromJson(s, typeToken);
        } catch (Throwable throwable) {
            return null;
        }
    }

    public static <T> T parseJsonClass(String s, Class<T> clsss) {
        try {
            return getGson().fromJson(s, clsss);
        } catch (Throwable throwable) {
            return null;
        }
    }

    public static String toJson2(Object object) {
        try {
            return getGson().toJson(object);
        } catch (Throwable throwable) {
            return "";
        }
    }

    public static String toJsonWithType(Object object, Type type) {
        try {
            return getGson().toJson(object, type);
        } catch (Throwable throwable) {
            return "";
        }
    }

    public static String toJson(Object object) {
        return toJson2(object);
    }

    public static <T> T fromJson(String s, Class<T> clazz) {
        return parseJsonClass(s, clazz);
    }

    public static <T> T fromJson(String s, Type type) {
        return parseJson(s, type);
    }

    public static <T> T fromJsonWithType(String s, Type type) {
        return parseJson(s, type);
    }

    /** The JSON as Gson reads it without a target type: objects as maps, arrays as lists. */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String s) {
        try {
            // With Object as the target, Gson's default mapping turns JSON numbers into Double, so
            // 1 comes back as 1.0.
            return (T) getGson().fromJson(s, Object.class);
        } catch (Throwable throwable) {
            return null;
        }
    }

    /** A JSON array as a list; null when the text is no array. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> fromJsonToList(String s) {
        try {
            return (List<T>) getGson().fromJson(s, List.class);
        } catch (Throwable throwable) {
            return null;
        }
    }

    /** Copies every key of extra into base (extra wins) and returns base; a null base is a new object. */
    public static JSONObject merge(JSONObject base, JSONObject extra) throws JSONException {
        // base is changed in place and returned. For example, base {a:1,b:2} merged with {b:3}
        // becomes {a:1,b:3}. A JSONException from put leaves base partly merged.
        JSONObject result = base != null ? base : new JSONObject();
        if (extra != null) {
            Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                result.put(key, extra.get(key));
            }
        }
        return result;
    }

    /** Whether the time lies on a calendar day before today. */
    public static boolean isNewDay(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        // Compares year and day-of-year in the default time zone, so any different day counts,
        // later days included. For example, 23:59 yesterday against 00:01 today gives true
        // although only two minutes passed.
        return then.get(Calendar.YEAR) != now.get(Calendar.YEAR)
                || then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR);
    }

    /** Whether more than a day has passed since the time. */
    public static boolean isExpired(long time) {
        // 24*60*60*1000 is 86,400,000 ms, and the difference must exceed it. Exactly one day is
        // therefore not yet expired, and a time in the future never is.
        return System.currentTimeMillis() - time > 24 * 60 * 60 * 1000L;
    }
}
