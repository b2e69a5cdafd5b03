/*
 * Pairs a key, initially empty, with its cache time, initially zero.
 */
package com.calvaria.app.bean;

/**
 * 字符串 超时缓存
 */
public class SpCacheEntity {
    /**
     * key
     */
    public String key;
    /**
     * 缓存时间
     */
    public long lastCacheTime = 0;

    public SpCacheEntity() {
        this.key = "";
    }
}
