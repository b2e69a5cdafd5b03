/*
 * Serializable form of the available and unclaimed voucher lists, with an extra labName string.
 */
package com.valrifen.bean;

import java.io.Serializable;
import java.util.List;

public class CartVoucherListResponse implements Serializable {
    public List<VoucherListBean> availableVoucherList;
    public List<VoucherListBean> unclaimedVoucherList;
    public String labName;
}
