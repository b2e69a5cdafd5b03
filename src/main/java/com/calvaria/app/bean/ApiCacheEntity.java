/*
 * Cache record that wraps a response body with its timing data and round-trips it through one
 * delimited string. toString writes the body between the start and mid markers, followed by the
 * three numbers. parseString and getLastTime read that string back, and isCacheTimeOut checks
 * expiry against the time that set stamps.
 */
package com.calvaria.app.bean;

import android.text.TextUtils;

public class ApiCacheEntity {
    /** 特殊符号标识 解析用 S M L E */
    public static final String FLAG_START = "Ｓ";
    public static final String FLAG_SPLIT = "Ｌ";
    public static final String FLAG_MID = "Ｍ";
    public static final String FLAG_END = "Ｅ";
    /** 缓存时间 */
    public long lastCacheTime = 0;
    /** 最大缓存时间
     * lastCacheTime + maxCacheTime-> 过期时间
     * System.currentTimeMillis() > 过期--->失效
     * */
    public long maxCacheTime = 0;
    /** 高位缓存 */
    public int isHeigthCache = 0;
    /** 缓存内容 */
    public String cache = "";

    /**
     * 缓存字符串格式：Ｓ内容Ｍ最大缓存时间Ｌ高位缓存Ｌ缓存时间Ｅ
     */
    @Override
    public String toString() {
        // Example: cache "abc", maxCacheTime 60000, isHeigthCache 1 and lastCacheTime 5000 give
        // ＳabcＭ60000Ｌ1Ｌ5000Ｅ; a null cache writes nothing between Ｓ and Ｍ.
        StringBuffer buffer = new StringBuffer();
        buffer.append(FLAG_START);
        if (cache != null)
            buffer.append(cache);
        buffer.append(string2Me());
        return buffer.toString();
    }

    public String string2Me() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(FLAG_MID);
        buffer.append(this.maxCacheTime);
        buffer.append(FLAG_SPLIT);
        buffer.append(this.isHeigthCache);
        buffer.append(FLAG_SPLIT);
        buffer.append(this.lastCacheTime);
        buffer.append(FLAG_END);
        return buffer.toString();
    }

    public static ApiCacheEntity parseString(String json) {
        if (TextUtils.isEmpty(json) || !json.startsWith(FLAG_START) || !json.endsWith(FLAG_END) || !json.contains(FLAG_MID) || !json.contains(FLAG_SPLIT))
            return null;
        ApiCacheEntity entity = new ApiCacheEntity();
        // Splitting at the last Ｍ keeps any Ｍ inside the body as body text, and index 1 skips the
        // one-character start marker.
        int ml = json.lastIndexOf(FLAG_MID);
        entity.cache = json.substring(1, ml);
        String string = json.substring(ml + 1, json.lastIndexOf(FLAG_END));
        String[] ss = string.split(FLAG_SPLIT);
        // Fields stay 0 unless exactly three numbers are found. Each is parsed on its own, so one
        // bad number zeroes only that field.
        if (ss != null && ss.length == 3) {
            try {
                entity.lastCacheTime = Long.parseLong(ss[2]);
            } catch (Exception e) {
            }
            try {
                entity.isHeigthCache = Integer.parseInt(ss[1]);
            } catch (Exception e) {
            }
            try {
                entity.maxCacheTime = Long.parseLong(ss[0]);
            } catch (Exception e) {
            }
        }
        return entity;
    }
    public static long getLastTime(String json) {
        if (TextUtils.isEmpty(json) || !json.startsWith(FLAG_START) || !json.endsWith(FLAG_END) || !json.contains(FLAG_MID) || !json.contains(FLAG_SPLIT))
            return 0;
        // Reads only the text after the last Ｌ, the lastCacheTime slot, without building an
        // entity; malformed input gives 0.
        String last = json.substring(json.lastIndexOf(FLAG_SPLIT)+1, json.lastIndexOf(FLAG_END));
        try {
            return Long.parseLong(last);
        } catch (Exception e) {
            return 0;
        }
    }
    public boolean isCacheTimeOut() {
        // Example: maxCacheTime 60000 and lastCacheTime 1000000 stay valid while now is at most
        // 1060000; a max of zero or less always counts as timed out.
        return maxCacheTime <= 0 ? true : (System.currentTimeMillis() - maxCacheTime <= lastCacheTime ? false : true);
    }
    public void set(long maxTime) {
        set(maxTime, 0);
    }
    public void set(long maxTime, int isHeigthCache) {
        this.maxCacheTime = maxTime;
        this.isHeigthCache = isHeigthCache;
        lastCacheTime = System.currentTimeMillis();
    }
    public void set(int isHeigthCache) {
        // Leaves maxCacheTime as it was and restarts the cache time.
        this.isHeigthCache = isHeigthCache;
        lastCacheTime = System.currentTimeMillis();
    }
}
