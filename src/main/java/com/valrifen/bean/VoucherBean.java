/*
 * Wraps a VoucherPage2Bean in the field voucherList, though its accessors are named getVoucherPage
 * and setVoucherPage.
 */
package com.valrifen.bean;

public class VoucherBean extends BaseBean {

    private VoucherPage2Bean voucherList;

    public VoucherPage2Bean getVoucherPage() {
        return voucherList;
    }

    public void setVoucherPage(VoucherPage2Bean voucherList) {
        this.voucherList = voucherList;
    }
}
