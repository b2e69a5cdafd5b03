/*
 * Voucher result with display text, a total discount, the voucher list and an isOptimal flag kept
 * as a string.
 */
package com.valrifen.bean;

import java.util.List;

public class AvailableVoucherBeanV2 {

    public String voucherText; // 返回相对应的文案
    public String totalDiscount; // 返回总的优惠金额
    public List<VoucherListBean> voucherList;
    public String isOptimal;
}
