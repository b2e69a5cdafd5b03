/*
 * One voucher in a bag: face amount, minimum spend, validity text, title, short description, and
 * grant and bag type codes.
 */
package com.valrifen.bean;

public class AdListBean {
    public int voucherBagId;
    public int voucherTemplateId;
    public int moneyInVoucher;
    public String minMoneyToEnable;
    public String useTime;
    public String voucherTitle;
    public String simpleDesc;
    public int grantType;
    public int bagType;
    // 模板名称
    public String templateName;
}
