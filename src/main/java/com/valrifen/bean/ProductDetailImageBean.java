package com.valrifen.bean;

/**
 * One picture of a product's instructions, with its size in pixels once it is known.
 */
public class ProductDetailImageBean {
    public String instrutionImageUrl;
    public int width;
    public int hei;
}
