/*
 * Single-field wrapper around a paged voucher list.
 */
package com.valrifen.bean;

public class PreReceiveVoucherList {
    public PreReceiveVoucherListBean preReceiveVoucherList;
}
