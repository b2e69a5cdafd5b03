package com.valrifen.bean;

public class VoucherBean extends BaseBean {

    private VoucherPageBean voucherList;

    /**
     * The accessors are named voucherPage but read and write the voucherList field.
     */
    public VoucherPageBean getVoucherPage() {
        return voucherList;
    }

    public void setVoucherPage(VoucherPageBean voucherList) {
        this.voucherList = voucherList;
    }
}
