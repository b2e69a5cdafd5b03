/*
 * Wraps a single shop category string.
 */
package com.valrifen.bean;

public class ShopCategoryBean {
    public String shopCategory;
}
