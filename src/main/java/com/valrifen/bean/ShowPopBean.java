package com.valrifen.bean;

/**
 * Popup payload; code is an int and payChannel a string, matching the sample above.
 */
public class ShowPopBean {

    /**
     * msg : 请先绑定微信再使用微信支付
     * code : 204
     * payChannel : ALIAPP_JHYY
     */

    public String msg;
    public int code;
    public String payChannel;
}
