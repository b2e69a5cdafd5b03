/*
 * Holds a single integer count in num, which defaults to 0.
 */
package com.valrifen.bean;

/**
 * 购物车数量实体类
 */

public class CartNumBean {
    public int num;
}
