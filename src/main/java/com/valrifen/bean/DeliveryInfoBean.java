/*
 * Holds four delivery strings (mode, time, free-shipping text, province and city) with getters and
 * setters; the fields are also public, so both routes read and write the same values.
 */
package com.valrifen.bean;

public class DeliveryInfoBean {

    /**
     * deliveryMode : 正常配送
     * deliveryTime : 约1-2天到达
     * freeShipping : 满98免运费
     */
    public String deliveryMode;
    public String deliveryTime;
    public String freeShipping;
    public String shippingProvinceCity;

    /**
     * Getters and setters do no checking or conversion; a null passes through unchanged.
     */
    public String getDeliveryMode() {
        return deliveryMode;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getFreeShipping() {
        return freeShipping;
    }

    public String getShippingProvinceCity() {
        return shippingProvinceCity;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setFreeShipping(String freeShipping) {
        this.freeShipping = freeShipping;
    }

    public void setShippingProvinceCity(String shippingProvinceCity) {
        this.shippingProvinceCity = shippingProvinceCity;
    }

}
