package com.valrifen.utils;

/**
 * The signed-in merchant and account, kept with the app's other settings (SpUtils) under the keys
 * UserSessionStore reads and writes.
 */
public class UserUtils extends UserSessionStore {

    public static void setMerchantId(String merchantId) {
        saveMerchantId(merchantId);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    /** Whether list screens use their new layout; off until a setting turns it on. */
    public static boolean isNewStyle() {
        return getBoolean("isNewStyle", false);
    }
}
