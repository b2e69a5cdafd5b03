/*
 * Holds one page of vouchers plus the counts of used, expired and unused vouchers, with offset,
 * limit and total for paging.
 */
package com.valrifen.bean;

import java.util.List;

public class VoucherPage2Bean {
    public int usedNum;//优惠券已使用数量
    public int expiredNum;//优惠券已过期数量
    public int unsueNum;//优惠券未使用数量
    public List<VoucherListBean> data;
    public int offset;
    public int limit;
    public int total;

    /**
     * getRows and setRows read and write the data field, so rows and data are the same list under
     * two names.
     */
    public List<VoucherListBean> getRows() {
        return data;
    }

    public void setRows(List<VoucherListBean> rows) {
        this.data = rows;
    }
}
