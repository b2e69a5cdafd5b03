/*
 * Cart change result that adds a tip type, quantity, SKU id, price and message strings to
 * AbstractChangeCart.
 */
package com.valrifen.bean;

public class CartDataBean extends AbstractChangeCart{
    public int tipsType;//提示类型
    public int qty;
    public String skuId;
    public String price;
    public String actPurchaseTip;
    public String totalAmount;
    public String message;
}
