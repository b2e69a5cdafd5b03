/*
 * Holds an invitation summary: invite and order counts, an income amount, and the voucher amounts
 * for inviter and invitee.
 */
package com.valrifen.bean;

public class TheInvitationBean {
    /**
     * inviteCount : 0
     * incomeAmount : 0.0
     * orderCount : 0
     * moneyVoucherInviter : 50.0
     * moneyVoucherInvitee : 100.0
     */

    public int inviteCount;
    public double incomeAmount;
    public int orderCount;
    public double moneyVoucherInviter;
    public double moneyVoucherInvitee;

}
