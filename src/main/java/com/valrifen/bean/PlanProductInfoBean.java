package com.valrifen.bean;

/**
 * One product of a replenishment plan: the product, its amount in the plan, its last price, and
 * whether it is on sale, in the cart and checked.
 */
public class PlanProductInfoBean {
    public long id;
    public long planningScheduleId;
    public String code;
    public long productId;
    public String productName;
    public String spec;
    public String manufacturer;
    public String photo;
    public String zjm;
    public String fob;
    public String price;
    public int purchaseNumber;
    public int productStatus;
    public int isCart;
    public int isChecked;

    public String getPrice() {
        return price;
    }
}
