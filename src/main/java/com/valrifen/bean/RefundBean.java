/*
 * Describes one refund order for display, with audit states, amounts, channel and countdown times;
 * equality and hashing use only id.
 */
package com.valrifen.bean;

public class RefundBean {

    public String orderNo;
    /**
     * 退款单号
     */
    public String refundOrderNo;
    public String id;
    public String auditStatusName;
    public String refundVarietyNum;
    public String refundFee;
    public String cashPayAmount;
    /**
     * 1 待确定
     * 2 已确定
     */
    public int auditState;
    /**
     * 退款审核流程
     * 1-审核中，2-审核通过，3-审核驳回，4-审核超时, 89-审核库存不足
     */
    public int auditProcessState;
    /**
     * Separate from auditProcessState; no code here copies one into the other.
     */
    public int audit_process_state;

    //代表 是否是三方的公司的订单 0 不是 1 是
    public int isThirdCompany;
    /**
     * 缺省1，京东物流则为2
     */
    public int refundChannel;

    public String imageUrl;

    public String channelCode;

    public long toBeConfirmedCountDownTime;
    public long localTime;
    public String applyRefundTime;

    /**
     * True for any nonzero isThirdCompany, not just 1.
     */
    public boolean isIsThirdCompany() {
        return isThirdCompany != 0;
    }

    /**
     * Two refunds are equal when their ids match, two null ids count as equal, and a subclass
     * instance never equals a RefundBean because getClass is compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RefundBean that = (RefundBean) o;

        return id != null ? id.equals(that.id) : that.id == null;

    }

    /**
     * Matches equals by hashing only id, with 0 for a null id, so beans with equal ids get equal
     * hash codes.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
