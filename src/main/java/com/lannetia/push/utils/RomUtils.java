/*
 * Classifies the device by checking whether Build.MANUFACTURER or Build.BRAND contains a lowercase
 * name. Each public check passes its own list of names to the shared isMaker matcher.
 */
package com.lannetia.push.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Tells the phone maker's system from the device's manufacturer and brand, to pick its push
 * service.
 */
public class RomUtils {

    private static boolean isMaker(String... names) {
        // Locale.ROOT keeps lowercasing the same in every device language, and a null field
        // becomes empty so that contains simply finds nothing.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        for (String name : names) {
            // This is a substring match on either field, and the first name that matches returns
            // true.
            if (manufacturer.contains(name) || brand.contains(name)) return true;
        }
        return false;
    }

    public static boolean isMiuiRom() {
        return isMaker("xiaomi", "redmi");
    }

    public static boolean isHuaweiRom() {
        return isMaker("huawei");
    }

    public static boolean isOPPORom() {
        return isMaker("oppo", "realme", "oneplus");
    }

    public static boolean isVivoRom() {
        return isMaker("vivo");
    }
}
