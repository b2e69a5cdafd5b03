/*
 * Nests its own RefundOrderBean of refund amount strings, separate from the top-level class of
 * that name, plus a data string.
 */
package com.valrifen.bean;

public class RefundMoneyBean {

    public RefundOrderBean refundOrder;

    public static class RefundOrderBean {
        public String refundBalance;
        public String refundFee;
        public String refundReason;
        public String virtualGold;
        public String cashPayAmount;
    }

    public String data;
}
