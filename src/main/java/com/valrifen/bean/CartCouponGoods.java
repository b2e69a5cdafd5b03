package com.valrifen.bean;

import java.io.Serializable;

/**
 * One cart product a coupon applies to: its sku, image, price, amount in the cart, package, and
 * whether it is selected (status 1).
 */
public class CartCouponGoods implements Serializable {
    public String skuId;
    public String imageUrl;
    public String price;
    public int amount;
    public String packageId;
    public int status;
}
