package com.valrifen.bean;

/**
 * All three share fields are plain strings with no default, so each may be null.
 */
public class SpellGroupShareContentBean {
    /**
     * imageUrl : www.XXX.CN/sku.png
     * shareUrl : www.XXX.CN
     * title : 拼团名看
     */

    public String imageUrl;//分享图片地址
    public String shareUrl;//分享h5地址
    public String title;//分享拼团名称
}
