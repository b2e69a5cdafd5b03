/*
 * Integer status codes of a refund order for payment, payout mode, express and bank checks, audit
 * progress and cancellation validity.
 */
package com.valrifen.bean;

public class RefundOrderStatusBean {
    public int payType;
    //打款状态
    public int refundMode;
    public int checkExpressState;
    public int checkBankState;
    public int auditProcessState;
    //审核状态，0：审批中、1：审批通过、3：审批失败
    public int auditState;

    //0是有效 2失效
    public int cancelRefundOrderState;
}
