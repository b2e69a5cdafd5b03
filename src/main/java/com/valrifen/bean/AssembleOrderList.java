package com.valrifen.bean;

/**
 * Count and time are Strings too, so nothing is parsed here.
 */
public class AssembleOrderList{
    /**
     * merchantName
     * 商家名称
     */
    public String merchantName;

    /**
     * productAmount
     * 购买的商品数量
     */
    public String productAmount;

    /**
     * createTime
     * 创建时间
     */
    public String createTime;
}
