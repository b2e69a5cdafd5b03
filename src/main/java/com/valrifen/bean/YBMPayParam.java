/*
 * Carries payment result codes and messages, tokens and an attached payment entity.
 */
package com.valrifen.bean;

public class YBMPayParam {
    public int ybm_ret;
    public int sdk_ret;
    public String ret_msg;
    public String ret_raw;
    public String pToken;
    public String paymentKey;
    public String pinganLoginCheckUrl;
    /**
     * Sets both result codes to 0 and both text fields to "", so they read non-null from the
     * start; entity stays null.
     */
    public YBMPayParam() {
        this.ybm_ret = 0;
        this.sdk_ret = 0;
        this.ret_msg = "";
        this.ret_raw = "";
    }
    public YBMPayEntity entity;
}
