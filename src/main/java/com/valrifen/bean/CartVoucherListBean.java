/*
 * Pairs two voucher lists, one of available vouchers and one of unclaimed vouchers.
 */
package com.valrifen.bean;

import java.util.List;

public class CartVoucherListBean {
    public List<VoucherListBean> availableVoucherList;
    public List<VoucherListBean> unclaimedVoucherList;
}
