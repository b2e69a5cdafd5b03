package app.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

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
        try {
            return getGson().fromJson(s, type);
        } catch (Throwable throwable) {
            Logger.log("解析错误信息： " + throwable.toString());
            throwable.printStackTrace();
            return null;
        }
    }

    public static Gson getGson() {
        if (gson == null) {
            synchronized (JsonUtils.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }

    public static <T> T parseJsonGeneric(String s) {
        try {
            return getGson().fromJson(s, new TypeToken<T>() {
            }.getType());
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
}
