/*
 * Data holder for one combo: an id, discount and total prices as doubles, a list of ComboItemBean
 * entries, a start-sale time string, an int status and a title.
 */
package com.valrifen.bean;

import java.util.List;

public class ComboBean {
    /**
     * id
     */
    public int id;
    /**
     * discountPrice
     */
    public double discountPrice;
    /**
     * skuList
     */
    public List<ComboItemBean> skuList;
    /**
     * startSaleTime
     */
    public String startSaleTime;
    /**
     * status
     */
    public int status;
    /**
     * title
     */
    public String title;
    /**
     * totalPrice
     */
    public double totalPrice;
}
