/*
 * Holds metadata key names for the XMPUSH app ID and app key and the HMS client app ID.
 */
package com.lannetia.push.constant;

public class AppConstant {

    public static final String META_KEY_XMPUSH_APPID = "XMPUSH_APPID";
    public static final String META_KEY_XMPUSH_APPKEY = "XMPUSH_APPKEY";

    //huawei
    public static final String META_KEY_HWPUSH_APPID = "com.huawei.hms.client.appid";
}
