/*
 * Keeps the user's push on/off choice in shared preferences alongside the push service state, and
 * copies the merchant's tags from the server into the push service. syncMerchantTags posts the
 * current merchant id, and its success callback hands the returned tag list to bindPushTags, which
 * skips null or empty lists.
 */
package com.valrifen.utils;

import com.normeno.app.push.PushManager;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.MerchantInfo;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;

import app.net.HttpClient;
import app.constant.ApiUrls;

import java.util.List;

import app.util.SpUtils;

public class PushUtil {
    /**
     * 取消推送
     */
    public static void disablePush(){
        // isPushEnabled reads this same key, so both must use the same string.
        SpUtils.putBoolean("sp_push_setting_key", false);
        PushManager.stopPush();
    }

    /**
     * 开启推送
     */
    public static void enablePush(){
        SpUtils.putBoolean("sp_push_setting_key", true);
        PushManager.resumePush();
    }


    /**
     * 更新商家标签
     */
    public static void syncMerchantTags() {
        String merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.put("merchantId", merchantId);
        HttpClient.getInstance().post(ApiUrls.MERCHANT_INFO, params, new BaseResponse<MerchantInfo>() {
            @Override
            public void onSuccess(String url, BaseBean<MerchantInfo> baseBean, MerchantInfo merchantInfo) {
                if (baseBean != null && merchantInfo != null) {
                    // Tags are bound when either the response reports success or a tag list is
                    // present.
                    if (baseBean.isSuccess() || merchantInfo.tagList != null) {
                        bindPushTags(merchantInfo.tagList);
                    }
                }
            }
        });
    }

    /**
     * 绑定消息推送标签
     */
    public static void bindPushTags(List<String> tagList) {
        if (tagList == null || tagList.isEmpty()) {
            return;
        }
        PushManager.setTags(tagList);
    }


    public static boolean isPushEnabled(){
        // Defaults to true, so a preference that was never set counts as enabled.
        return SpUtils.getBoolean("sp_push_setting_key", true);
    }
}
