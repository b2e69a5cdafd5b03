/*
 * Holds seckill price data. getSurplusTime turns the status into a countdown and measures it
 * against the currentTime sent in the data, not against the device clock.
 */
package com.valrifen.bean;

import androidx.annotation.Keep;

@Keep
public class SeckillBean {
    /**
     * skPrice :
     * percentage : 34
     * status : 0
     * startTime : 1543305600000
     * endTime : 1543305600000
     */

    public double skPrice;
    public int percentage;

    /**
     * 0未开始
     * 1进行中
     * 2已结束
     */
    public int status;
    public long startTime;
    public long endTime;
    public long currentTime;

    //响应时本地时间
    public long responseLocalTime = 0;

    /**
     * Returns a time in the same unit as the time fields; e.g. status 0, startTime 1000,
     * currentTime 400 gives 600, status 1 after endTime is clamped to 0, and any other status
     * gives -1.
     */
    public long getSurplusTime() {
        long surplusTime;

        if (status == 0) {
            surplusTime = Math.max(startTime - currentTime, 0);
        } else if (status == 1) {
            surplusTime = Math.max(endTime - currentTime, 0);
        } else {
            surplusTime = -1;
        }

        return surplusTime;
    }
}
