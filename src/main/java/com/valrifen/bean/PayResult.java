/*
 * Plain result of a payment attempt with order type, outcome code, amount, order number, button
 * actions and message.
 */
package com.valrifen.bean;

public class PayResult {
    public int ordeType;
    public int tn;//1 成功 0 失败
    public String orderAmount;
    public String orderNo; //定时器有查询订单状态的时候，传值过去
    public String actionLeft;
    public String actionRigth;
    public String message;
}
