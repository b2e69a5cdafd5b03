/*
 * Ties the device's push identifiers to the server. registerDeviceToken sends the vendor and JPush
 * registration ids with the device model, brand and channel name, and on success stores the
 * pushToken returned. uploadPushToken binds that stored token to the merchant id. Each call sends
 * one POST and ignores failures.
 */
package com.valrifen.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lannetia.push.XyyPushClientManager;
import com.calvaria.app.bean.DeviceEntity;
import com.calvaria.app.bean.NetError;
import com.normeno.app.push.PushManager;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;

import java.util.HashMap;

import app.net.HttpClient;

import app.constant.ApiUrls;

public class YbmPushUtil {


    public static void uploadPushToken() {
        // Needs both a merchant id and a token stored by registerDeviceToken; without either,
        // nothing is sent.
        if (TextUtils.isEmpty(UserSessionStore.getMerchantId()) || TextUtils.isEmpty(UserSessionStore.getPushToken())) {
            return;
        }
        RequestParams params = new RequestParams();
        params.putEncodedParam("appId", "ybm");
        params.putEncodedParam("ecCustomerCode", UserSessionStore.getMerchantId());
        params.putEncodedParam("pushToken", UserSessionStore.getPushToken());
        HttpClient.getInstance().post(ApiUrls.PUSH_TOKEN_BIND_MEMBER_URL, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onFailure(NetError error) {
            }

            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> baseBean, EmptyBean emptyBean) {
                if (baseBean != null) {
                    baseBean.isSuccess();
                }
            }
        });
    }

    public static void registerDeviceToken(Context context) {
        // Skips only when both ids are empty; with just one present, the other is still sent as
        // whatever its getter returns.
        if (TextUtils.isEmpty(XyyPushClientManager.getInstance().getRegistrationID(context)) && TextUtils.isEmpty(PushManager.getRegistrationId())) {
            return;
        }
        RequestParams params = new RequestParams();
        DeviceEntity entity = new DeviceEntity(context);
        params.putEncodedParam("appId", "ybm");
        params.putEncodedParam("platformType", "Android");
        params.putEncodedParam("phoneType", entity.model);
        params.putEncodedParam("brandType", entity.device);
        params.putEncodedParam("manufacturerToken", XyyPushClientManager.getInstance().getRegistrationID(context));
        params.putEncodedParam("jpushToken", PushManager.getRegistrationId());
        // The channel name comes from the phone type; e.g. 3 gives "xiaomi".
        params.putEncodedParam("channelType", getChannelName(XyyPushClientManager.getInstance().getPhoneType(context)));
        HttpClient.getInstance().post(ApiUrls.REGISTER_PUSH_TOKEN_URL, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onFailure(NetError error) {
            }

            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> baseBean, EmptyBean emptyBean) {
                if (baseBean != null && baseBean.isSuccess()) {
                    try {
                        // The whole response body is read as a map and only a top-level pushToken
                        // key is stored; a parse error is dropped and the old token stays.
                        HashMap<String, String> map = new Gson().fromJson(content, new HashMap().getClass());
                        if (map.containsKey("pushToken")) {
                            UserSessionStore.savePushToken(map.get("pushToken"));
                        }
                    } catch (Exception e) {

                    }

                }

            }
        });

    }

    /**
     * Types 1 to 4 and 6 map to vendor names; 5 and any other value give "jpush".
     */
    public static String getChannelName(int type) {
        String result;
        switch (type) {
            case 1:
                result = "huawei";
                break;
            case 2:
                result = "oppo";
                break;
            case 3:
                result = "xiaomi";
                break;
            case 4:
                result = "vivo";
                break;
            case 6:
                result = "honor";
                break;
            default:
                result = "jpush";
        }
        return result;
    }
}
