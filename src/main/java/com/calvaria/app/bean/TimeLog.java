/*
 * Request tag set by OKHttpRequestParams that tracks one request. It holds elapsed-time marks from
 * start through step1 to step5 and stop, whether the data is stored, and the key and content hash
 * used for caching. toStringLog turns the marks into step durations, and isEmptyCache compares new
 * content with the stored hash.
 */
package com.calvaria.app.bean;

import android.text.TextUtils;

import digest.Md5Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeLog {

    public String url = "";
    /**
     * 是否需要存储在本地
     */
    public boolean isStoreNetData = false;
    public String cacheKey = "";
    public String cacheMD5 = "";
    public long start;
    public long step1;
    public long step2;
    public long step3;
    public long step4;
    public long step5;
    public long stop;
    /**
     * Slots 0 to 5 hold the gap before each mark and slot 6 the total; toStringLog fills them.
     */
    public int[] time = new int[7];

    private String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    public String toStringLog() {
        StringBuffer sb = new StringBuffer();
        // The log stops at the first mark that is zero or less. For example, start 100, step1 130
        // and step2 0 give 时间:1:30ms plus a tab and fill only time[0].
        if (start <= 0){
            return sb.toString();
        }
        if (step1 <= 0){
            return sb.toString();
        }
        time[0] = (int) (step1 - start);
        sb.append("时间:").append("1:").append(time[0]).append("ms\t");
        if (step2 <= 0){
            return sb.toString();
        }
        time[1] = (int) (step2 - step1);
        sb.append("2:").append(time[1]).append("ms\t");
        if (step3 <= 0){
            return sb.toString();
        }
        time[2] = (int) (step3 - step2);
        sb.append("3:").append(time[2]).append("ms\t");
        if (step4 <= 0){
            return sb.toString();
        }
        time[3] = (int) (step4 - step3);
        sb.append("4:").append(time[3]).append("ms\t");

        if (step5 <= 0){
            return sb.toString();
        }
        time[4] = (int) (step5 - step4);
        sb.append("5:").append(time[4]).append("ms\t");
        if (stop <= 0){
            return sb.toString();
        }
        time[5] = (int) (stop - step5);
        time[6] = (int) (stop - start);
        sb.append("6:").append(time[5]).append("ms\t");
        sb.append("总:").append((stop - start)).append("ms\t");
        return sb.toString();
    }

    /**
     * 判断内容与已缓存内容是否相同
     */
    public boolean isEmptyCache(String content) {
        // With no stored hash or no content the result is false, so a match needs both.
        if (TextUtils.isEmpty(cacheMD5)) return false;
        if (TextUtils.isEmpty(content)) return false;
        return cacheMD5.equals(Md5Util.md5(content));
    }

    public void setCachMd5(String md5) {
        if (TextUtils.isEmpty(md5)) {
            cacheMD5 = "";
        } else {
            // The argument is hashed here, so pass raw content; isEmptyCache hashes its input the
            // same way before comparing.
            cacheMD5 = Md5Util.md5(md5);
        }
    }

    public String getCacheKey() {
       return Md5Util.md5(cacheKey);
    }
}
