/*
 * One entry of a batch add result: a SKU id and its quantity, both read and written through
 * getters and setters.
 */
package com.valrifen.bean;

public class BatchAddResponse {

    private int qty;
    private String skuId;

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
