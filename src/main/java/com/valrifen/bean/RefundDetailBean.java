/*
 * Wraps a single RefundDetail under the refundOrder key.
 */
package com.valrifen.bean;

public class RefundDetailBean {
    public RefundDetail refundOrder;
}
