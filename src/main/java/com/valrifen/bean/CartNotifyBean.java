/*
 * Public image URL, action string and int width and height; not a BaseBean.
 */
package com.valrifen.bean;

public class CartNotifyBean {

    public String imgUrl;
    public String action;
    public int width;
    public int height;
}
