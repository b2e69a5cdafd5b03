package com.lannetia.push.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

public class AppUtils {

    /**
     * base64 解码，解码失败时返回原字符串
     * @param encoded 待解码的字符串
     * @return 解码结果
     */
    public static String decodeBase64(String encoded) {
        // Null or empty input returns "" rather than the input itself.
        if (TextUtils.isEmpty(encoded)) return "";
        try {
            return new String(Base64.decode(encoded, Base64.DEFAULT));
        } catch (Throwable e) {

        }
        // Reached only when decoding throws, so undecodable input comes back unchanged.
        return encoded;
    }

    /**
     * 获取AppMetaData
     * @param key meta-data 中的key
     * @return value 对应的值
     */
    public static String getMetaData(Context context,String key){
        // Stays "" when the package lookup fails or the manifest declares no meta-data.
        String value = "";
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A key absent from meta-data makes getString return null, overwriting the "" default.
            if (appInfo.metaData != null) {
                value = appInfo.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            PushLogUtil.i("获取Manifest 里面的meta-data异常" + e.toString());
        }
        return value;
    }
}
