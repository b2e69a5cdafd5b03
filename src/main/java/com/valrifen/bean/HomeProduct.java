/*
 * Read-only view of a home-screen product card that implementations supply; prices come back as
 * display Strings.
 */
package com.valrifen.bean;

public interface HomeProduct  {
    String getProductImg();
    String getProductId();
    String getProductName();
    String getProductPrice();
    String getProductSpec();
    String getMarkerUrl();
    String getOldPrice();
    int getStatus();
    String getBlackBGTextDes();
    boolean isSoldOut();
    boolean isGift();
    boolean isStart();
}
