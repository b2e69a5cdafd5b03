/*
 * Plain public-field record for one gift item line, with no methods.
 */
package com.valrifen.bean;

public class GiftSkulist {
    public int giftId;
    public String productUnit;
    public String showName;
    public int skuCount;
}
