/*
 * Pairs an image path with the H5 address it links to, as two plain fields with no logic.
 */
package com.valrifen.bean;

public class ImageUrlsBean {
    /**
     * 图片路径
     */
    public String imgUrl;
    /**
     * 跳转H5的地址
     */
    public String action;
}
