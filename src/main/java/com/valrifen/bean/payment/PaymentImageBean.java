package com.valrifen.bean.payment;

/**
 * One product picture shown in a shop's row of the checkout page.
 */
public class PaymentImageBean {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
