/*
 * Holds IOUS usage info: a ready-to-show interest message, the amount text and the merchant's
 * FinancesBean.
 */
package com.valrifen.bean;

public class MedicineIousBean {

    /**
     * interestMsg : 使用402,125.00元IOUS，需支付2.20元利息
     * transMsg : 402,125.00
     */

    private String interestMsg;
    /**
     * Display text with grouping commas such as 402,125.00, so strip them before parsing it as a
     * number.
     */
    private String transMsg;
    private FinancesBean merchantData;


    public String getInterestMsg() {
        return interestMsg;
    }

    public FinancesBean getMerchantData() {
        return merchantData;
    }

    public String getTransMsg() {
        return transMsg;
    }

    public void setInterestMsg(String interestMsg) {
        this.interestMsg = interestMsg;
    }

    public void setMerchantData(FinancesBean merchantData) {
        this.merchantData = merchantData;
    }

    public void setTransMsg(String transMsg) {
        this.transMsg = transMsg;
    }

}
