/*
 * One refunded item: package, product, price and amount, all held as strings.
 */
package com.valrifen.bean;

public class RefundDetaiItemBean {
    public String packageId;
    public String productId;
    public String productPrice;
    public String productAmount;
}
