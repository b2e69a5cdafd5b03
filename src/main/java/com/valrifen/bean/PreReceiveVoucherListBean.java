/*
 * Holds one page of vouchers with limit, offset and total counts.
 */
package com.valrifen.bean;

import java.util.List;

public class PreReceiveVoucherListBean {
    public List<VoucherListBean> rows;
    public int limit;
    public int offset;
    public int total;
}
