/*
 * Keeps an expiry timestamp in static fields, so it lasts only as long as the process, and offers
 * a check that can succeed only once per setExpireTime call.
 */
package com.valrifen.common;

import com.valrifen.utils.DateUtils;

import app.util.SpUtils;

public class ExpiryUtils extends SpUtils {

    private static long expireTime;
    private static boolean isExpireSet = false;

    /**
     * 设置在某个时间点过期
     */
    public static void setExpireTime(long expireTime) {
        ExpiryUtils.expireTime = expireTime;
        ExpiryUtils.isExpireSet = true;
    }


    /**
     * 设置的过期时间是否已过去一个时间段，每次设置后只判断一次
     */
    public static boolean checkDayElapsed() {
        // The flag is cleared before the hour test, so the first call after the expiry passes
        // spends it. If getHoursBetween reports 0 at that point, this call and every later one
        // return false until setExpireTime runs again.
        if (getExpireTime() > 0 && getExpireTime() < System.currentTimeMillis() && isExpireSet) {
            isExpireSet = false;
            try {

                if (DateUtils.getHoursBetween(getExpireTime(), System.currentTimeMillis()) >= 1) {
                    return true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 过期时间
     */
    public static long getExpireTime() {
        return expireTime;
    }

    public static boolean hasExpireTime() {
        // Zero, the initial value, means no expiry has been set.
        return getExpireTime() > 0;
    }

}
