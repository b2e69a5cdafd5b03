/*
 * Holds one invitation record: a user name, order and voucher amounts, and an audit time stored as
 * a long.
 */
package com.valrifen.bean;

public class SelectInvitationInfoBean {
    /**
     * moneyOrder : 0.0
     * moneyVoucher : 50.0
     * auditTime : 1558593146000
     */

    public String userName;
    public double moneyOrder;
    public double moneyVoucher;
    public long auditTime;
}
