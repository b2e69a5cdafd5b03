package com.calvaria.app.bean;

/**
 * One cached web resource: its URL, the file it is kept in, how long it stays fresh (-1: always),
 * and the folder, MIME type and encoding it is served with.
 */
public class CacheEntry {
    public String url;
    public String fileName;
    public long maxAgeMillis;
    public String dirType;
    public String mimeType;
    public String encoding;

    public CacheEntry(String url, String fileName, long maxAgeMillis) {
        this.url = url;
        this.fileName = fileName;
        this.maxAgeMillis = maxAgeMillis;
    }
}
