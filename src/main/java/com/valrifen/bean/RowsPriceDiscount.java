/*
 * Pairs a SKU id with its in-hand price and a price string.
 */
package com.valrifen.bean;

public class RowsPriceDiscount {
    public Long skuId;
    public double inHandPrice;
    public String price;
}
