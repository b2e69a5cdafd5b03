/*
 * Wraps a RefundOrderBean page under the refundOrderList key.
 */
package com.valrifen.bean;

public class RefundOrderListBean {
    public RefundOrderBean refundOrderList;
}
