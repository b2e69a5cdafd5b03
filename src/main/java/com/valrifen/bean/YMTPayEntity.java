/*
 * Holds payment order data: order number, business scene, pay type, a query flag, tokens and the
 * amount as an int.
 */
package com.valrifen.bean;

public class YMTPayEntity {
    public String orderNo;
    public String payTypeForFrontKey;
    public String bizCode;   // 业务场景
    public int payType;

    /**
     * Starts as "", unlike the other text fields, which start as null.
     */
    public String order_info = "";    // 订单信息
    public String jumpType; //跳转类型
    public int isQueryPay;   // 是否执行查询pay_result 0:否，1：是
    public String payReqNo;
    public String pToken;
    public String paymentKey;
    public int order_amt;
    public String order_name;
    public String pinganLoginCheckUrl;  //平安用
}
