package com.valrifen.bean;

/**
 * 订单跟踪
 */

public class OrderDelivery {
    /**
     * orderNo : B99306822020620556182
     * deliveryTypeStr : 快递
     * bagNum : 1
     * arrivalTime : 1592834555360
     */

    public String orderNo;
    /**
     * The delivery type arrives as display text, not as a code.
     */
    public String deliveryTypeStr;
    public int bagNum;
    public long arrivalTime;
}
