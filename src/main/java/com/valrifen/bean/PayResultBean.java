/*
 * Holds one payment result for display: state and payment names, order number, button data, result
 * code, transfer details, wheel text and link, and a finish flag.
 */
package com.valrifen.bean;

import com.valrifen.bean.payment.PayResultButtonBean;

import java.util.Objects;

public class PayResultBean {
    public String orgId; //店铺id
    public String tips;
    public String stateName;
    public String payTypeName;
    public String orderNo;
    public String payDiscountTips;
    public PayResultButtonBean buttonBean;
    public PayResult payCode;
    public String title;
    public String companyName;
    public String shopTransferType;
    public PayTran transferInfo;
    public String bigWheelText;
    public String bigWheelUrl;
    public int isFinish;


    /**
     * True only when shopTransferType is exactly "1"; null or any other value gives false, and the
     * boxed result is never null.
     */
    public Boolean isTelegraphicTransferBusiness() {
        return Objects.equals(shopTransferType, "1");
    }
}
