/*
 * Wraps a private voucher list that is readable only through getList.
 */
package com.valrifen.bean;

import java.util.List;

public class CartVoucher {


    private List<VoucherListBean> voucherList;


    public List<VoucherListBean> getList() {
        return voucherList;
    }
}
