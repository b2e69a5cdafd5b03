/*
 * Holds a time-limited full-reduction offer: its end time, discount amount, display text and the
 * local time when the response arrived.
 */
package com.valrifen.bean;

/**
 * 限时满减实体类
 */

public class LimitFullDiscountActInfo {
    /**
     * Boxed types, so getters return null when the value was never set, and unboxing that into
     * long or double throws.
     */
    private Long endTime;
    private Double limitFullDiscount;
    //本地时间（用来计算和服务器时间的差值）
    private Long responseLocalTime;

    private  String text;        //展示如：“到达330，免运费”
    public Long getEndTime() {
        return endTime;
    }

    public Double getLimitFullDiscount() {
        return limitFullDiscount;
    }

    public Long getResponseLocalTime() {
        return responseLocalTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setLimitFullDiscount(Double limitFullDiscount) {
        this.limitFullDiscount = limitFullDiscount;
    }

    public void setResponseLocalTime(Long responseLocalTime) {
        this.responseLocalTime = responseLocalTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
