/*
 * Plain data holder with one public string field, IM_PACK_URL.
 */
package com.valrifen.bean;

public class ImPackUrlBean {
    public String IM_PACK_URL;
}
