/*
 * One price tier for a product, from fromQty to toQty, with its price and sort order.
 */
package com.valrifen.bean;

/**
 * PriceRangeListBean<br/>
 * 商品详情-阶梯价格
 * <br/>
 */
public class PriceRangeListBean {

    public int id;
    public int productid;
    public int state;
    public int sort;
    public int fromQty;
    public int toQty;
    public double price = 0;

}
