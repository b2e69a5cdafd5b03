/*
 * Flash-sale product that acts as a HomeProduct by mapping its public fields onto the interface
 * getters. It is Serializable but not a BaseBean.
 */
package com.valrifen.bean;

import java.io.Serializable;

public class SeckillProductBean implements HomeProduct, Serializable {
    public int productId;
    public String productName;
    public String spec;
    public String newExclusiveProductImgUrl;
    /**
     * productQty, progress and personalQty are plain ints that no HomeProduct getter here exposes.
     */
    public int productQty;
    public int state; // 3、4 表示已抢光
    public String fob; // 参考价、原价
    public String productPrice; // 秒杀价
    public String markerUrl;
    public int progress; // 抢购进度
    public int personalQty; // 个人已抢购数量

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public String getProductSpec() {
        return spec;
    }

    @Override
    public String getProductPrice() {
        return productPrice;
    }

    @Override
    public String getOldPrice() {
        return fob;
    }

    @Override
    public String getProductImg() {
        return newExclusiveProductImgUrl;
    }

    @Override
    public String getMarkerUrl() {
        return markerUrl;
    }

    @Override
    public String getProductId() {
        // Builds the id by string concatenation: productId 42 gives "42", and an unset id gives
        // "0".
        return productId + "";
    }

    @Override
    public boolean isSoldOut() {
        // Worked cases: state 3 or 4 gives true, and state 0 or 2 gives false; getStatus still
        // returns the raw value.
        return state == 3 || state == 4;
    }

    @Override
    public int getStatus() {
        return state;
    }

    /** A flash-sale item carries no gift, and no black-bar text. */
    @Override
    public String getBlackBGTextDes() {
        return null;
    }

    @Override
    public boolean isGift() {
        return false;
    }

    /** Listed flash-sale items are on sale. */
    @Override
    public boolean isStart() {
        return true;
    }
}
