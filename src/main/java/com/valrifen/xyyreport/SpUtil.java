/*
 * Static helpers that read and write typed values in one private SharedPreferences file, plus
 * getters for a few fixed keys that return an empty string when unset. The SharedPreferences
 * instance is cached in a static field on first use, so a later call's Context is used only while
 * nothing is cached.
 */
package com.valrifen.xyyreport;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    //记录一些sp信息

    private static SharedPreferences sp;

    private static final String SP_NAME = "user_info";


    public static boolean commit(Context context) {
        return getEdit(context).commit();
    }

    public static void writeString(Context context, String name, String value) {
        // Each write opens its own Editor and calls apply. apply updates memory at once and writes
        // to disk in the background without reporting failure.
        getEdit(context).putString(name, value).apply();
    }

    public static void writeInt(Context context, String name, int value) {
        getEdit(context).putInt(name, value).apply();
    }


    public static void writeLong(Context context, String name, long value) {
        getEdit(context).putLong(name, value).apply();
    }

    public static void writeBoolean(Context context, String name, boolean value) {
        getEdit(context).putBoolean(name, value).apply();
    }

    public static String readString(Context context, String name, String defaultVal) {
        // defaultVal is returned when the key is absent.
        return getSp(context).getString(name, defaultVal);
    }

    public static int readInt(Context context, String name, int defaultVal) {
        return getSp(context).getInt(name, defaultVal);
    }

    public static long readLong(Context context, String name, long defaultVal) {
        return getSp(context).getLong(name, defaultVal);
    }

    public static boolean readBoolean(Context context, String name, boolean defaultVal) {
        return getSp(context).getBoolean(name, defaultVal);
    }

    public static void remove(Context context, String key) {
        getEdit(context).remove(key).apply();
    }

    public static String getAccountId(Context context){
        // An empty string means no value has been stored under this key.
        return readString(context,"accountId","");
    }

    public static String getDeviceId_ggid(Context context){
        return readString(context,"new_deviceId_ggid","");
    }

    public static String getDeviceId(Context context){
        return readString(context,"new_deviceId","");
    }

    public static String getMerchantId(Context context){
        return readString(context,"MERCHANTID","");
    }

    private static SharedPreferences getSp(Context context) {
        if (sp == null) {
            // The first caller's Context decides the cached instance for the rest of the process.
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp;
    }

    private static SharedPreferences.Editor getEdit(Context context) {
        // Every call returns a new Editor, so changes from separate calls are never batched
        // together.
        return getSp(context).edit();
    }

}
