package com.valrifen.bean;

/**
 * The answer to a sign-in: the session (merchant id, token), licence status and validity, account
 * kind, and the merchant's region.
 */
public class Login extends BaseBean {
    public String merchantId;
    public String token;
    public int state;
    public int licenseStatus;
    public int validity;
    public boolean isKa;
    public boolean isCrawler;
    public String provinceCode;
    public String province;
    public String cityCode;
    public String city;
    public String areaCode;
    public String district;
    public String channelNames;

    public String getMerchantId() {
        return merchantId;
    }

    public int getState() {
        return state;
    }
}
