/*
 * Carries bank transfer details and several lines of explanation text, with the same transfer-type
 * check as the payment result.
 */
package com.valrifen.bean;

import java.util.Objects;

public class PayTran {
    public String companyInfo;
    public String bankInfo;
    public String bankAccount;
    public String msg;
    public String explainZero;
    public String explainOne;
    public String explainTwo;
    public String explainThree;
    public String action;
    public String shopTransferType;
    public String isThirdCompany;

    /**
     * True only when shopTransferType equals "1"; null yields false.
     */
    public Boolean isTelegraphicTransferBusiness() {
        return Objects.equals(shopTransferType, "1");
    }
}
