/*
 * Sign-in record: the sign date as a long and the points as an int.
 */
package com.valrifen.bean;

/**
 * 会员签到
 */

public class MemberSign {

    public long signDate;
    public int signPoint;
}
