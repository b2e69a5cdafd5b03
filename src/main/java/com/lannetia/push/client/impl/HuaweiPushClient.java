/*
 * Wraps Huawei HMS push. The constructor enables auto-init, and token fetch and deletion run on
 * new worker threads using the HWPUSH_APPID meta-data value. The token is kept in PushTokenCache,
 * and a successful deletion is reported to PushReceiverHandleManager as a logout. Pause and resume
 * map directly to the HmsMessaging turnOffPush and turnOnPush calls.
 */
package com.lannetia.push.client.impl;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.lannetia.push.R;
import com.lannetia.push.client.BasePushClient;
import com.lannetia.push.entity.PushClientEnum;
import com.lannetia.push.entity.ReceiverInfo;
import com.lannetia.push.service.impl.PushReceiverHandleManager;
import com.lannetia.push.utils.AppUtils;
import com.lannetia.push.utils.PushLogUtil;
import com.lannetia.push.utils.PushTokenCache;

/**
 * @description : 华为
 */
public class HuaweiPushClient extends BasePushClient {

    public HuaweiPushClient(Application application) {
        super(application);
        HmsMessaging.getInstance(application).setAutoInitEnabled(true);
    }

    @Override
    public String getRegistrationID(final Context context) {
        // HmsInstanceId.getToken blocks, so it runs on a fresh thread, and this method does not
        // wait for it.
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = AppUtils.getMetaData(context, "HWPUSH_APPID");
                    String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    PushTokenCache.putToken(context, token);
                } catch (ApiException e) {
                    PushLogUtil.e("getRegistrationID ApiException" + e.toString());
                    e.printStackTrace();
                }
            }
        }.start();
        // This returns the token cached by an earlier run, not the one being fetched. The new
        // value is visible only on a later call.
        return PushTokenCache.getToken(context);
    }

    @Override
    public void loginOut() {
        // The token is deleted only when one has been cached. Otherwise nothing happens and no
        // logout event is sent.
        if (!TextUtils.isEmpty(PushTokenCache.getToken(mContext))) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        String appId = AppUtils.getMetaData(mContext, "HWPUSH_APPID");
                        HmsInstanceId
                                .getInstance(mContext)
                                .deleteToken(appId, "HCM");
                        // This is reached on the worker thread only when deleteToken returned
                        // without an ApiException, so the logout event below is also dispatched
                        // from that thread.
                        PushLogUtil.e("deleteToken success.");
                        ReceiverInfo info = new ReceiverInfo();
                        info.setTitle(mContext.getString(R.string.tip_loginOut));
                        info.setPushClient(PushClientEnum.HUAWEI);
                        PushReceiverHandleManager.getInstance().onLoginOut(mContext, info);
                    } catch (ApiException e) {
                        PushLogUtil.e("deleteToken failed." + e);
                    }
                }
            }.start();
        }
    }

    @Override
    public void pausePush(Context context) {
        HmsMessaging.getInstance(context).turnOffPush();
    }

    @Override
    public void resumePush(Context context) {
        HmsMessaging.getInstance(context).turnOnPush();
    }

    @Override
    public void setAlias(String alias) {
        super.setAlias(alias);
    }
}
