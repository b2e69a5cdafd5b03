/*
 * One promise entry with an image, a title and content text.
 */
package com.valrifen.bean;

public class PromiseListBean {
    public String image;
    public String title;
    public String content;
}
