/*
 * Invoice data for the payment screen: a tip string, display text and an int invoice type.
 */
package com.valrifen.bean.payment;

//发票
public class PaymentBillBean {
    /**
     * Starts as an empty string, so it is not null unless setBillTips(null) is called.
     */
    private String billTips = "";  //本次抬头提示
    private String invoiceText;  //发票显示内容
    private int invoiceType;  //发票类型

    public String getBillTips() {
        return billTips;
    }

    public String getInvoiceText() {
        return invoiceText;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setBillTips(String billTips) {
        this.billTips = billTips;
    }

    public void setInvoiceText(String invoiceText) {
        this.invoiceText = invoiceText;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }
}
