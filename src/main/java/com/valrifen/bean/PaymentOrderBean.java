package com.valrifen.bean;

/**
 * The order a payment is made for (PaymentBean.order).
 */
public class PaymentOrderBean {

    public String id;
    public String money;
    public String orderNo;
}
