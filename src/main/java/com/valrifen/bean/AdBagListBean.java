/*
 * Voucher bag with its grant type, template and bag ids, and the vouchers it contains.
 */
package com.valrifen.bean;

import java.util.List;

public class AdBagListBean {
    public int grantType;
    public String voucherTemplateId;
    public int voucherBagId;
    public List<AdListBean> bagList;
}
