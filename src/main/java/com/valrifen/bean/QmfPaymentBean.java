/*
 * Holds an app payment request and a target request ID, both classes Serializable so the whole
 * object can go through Java serialization.
 */
package com.valrifen.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QmfPaymentBean implements Serializable {
    public String targetReqId;
    public AppPayRequest appPayRequest;

    /**
     * An inner, non-static class, so serializing it also writes its enclosing QmfPaymentBean,
     * which works because the outer class is Serializable too.
     */
    public class AppPayRequest implements Serializable {
        public String appid;
        public String noncestr;
        @SerializedName("package")
        public String packageName;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
        public String qrCode;  //微信支付二维码
        public String tn;   //银联支付二维码

    }
}
