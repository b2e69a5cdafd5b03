/*
 * Wraps the Honor push SDK. The constructor initialises the SDK, getRegistrationID requests a
 * token asynchronously into PushTokenCache, and loginOut deletes that token and reports a logout
 * through PushReceiverHandleManager. Because the token arrives through a callback, the cache is
 * the state that links token fetching to logout. Pause and resume switch delivery off and on and
 * log only failures.
 */
package com.lannetia.push.client.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.lannetia.push.R;
import com.lannetia.push.client.BasePushClient;
import com.lannetia.push.entity.PushClientEnum;
import com.lannetia.push.entity.ReceiverInfo;
import com.lannetia.push.service.impl.PushReceiverHandleManager;
import com.lannetia.push.utils.PushLogUtil;
import com.lannetia.push.utils.PushTokenCache;

import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;

/**
 * @description : 荣耀
 */
public class HiHonorPushClient extends BasePushClient {

    public HiHonorPushClient(Application application) {
        super(application);
        HonorPushClient.getInstance().init(application, true);
    }

    @Override
    public String getRegistrationID(final Context context) {
        HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
            @Override
            public void onSuccess(String token) {
                PushTokenCache.putToken(context, token);
            }

            @Override
            public void onFailure(int errorCode, String errorString) {
                PushLogUtil.e(String.format("getRegistrationID ApiException code:%s msg:%s", errorCode, errorString));
            }
        });
        // This returns whatever the cache held before this call. The token requested above is
        // stored only when onSuccess runs later, so the first call can return the value from
        // before any token was cached.
        return PushTokenCache.getToken(context);
    }

    @Override
    public void loginOut() {
        // Deletion is attempted only once a token has been cached. A logout before any successful
        // fetch does nothing and sends no logout event.
        if (!TextUtils.isEmpty(PushTokenCache.getToken(mContext))) {
            HonorPushClient.getInstance().deletePushToken(new HonorPushCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    PushLogUtil.e("deleteToken success.");
                    ReceiverInfo info = new ReceiverInfo();
                    info.setTitle(mContext.getString(R.string.tip_loginOut));
                    info.setPushClient(PushClientEnum.HUAWEI);
                    PushReceiverHandleManager.getInstance().onLoginOut(mContext, info);
                }

                @Override
                public void onFailure(int errorCode, String errorString) {

                }
            });
        }
    }

    @Override
    public void loginIn(Activity activity) {
        super.loginIn(activity);
    }

    @Override
    public void pausePush(Context context) {
        // The result arrives asynchronously. Success is ignored and only errors are logged.
        HonorPushClient.getInstance().turnOffPush(new HonorPushCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onFailure(int errorCode, String errorString) {
                PushLogUtil.e(String.format("pausePush ApiException code:%s msg:%s", errorCode, errorString));
            }
        });
    }

    @Override
    public void resumePush(Context context) {
        HonorPushClient.getInstance().turnOnPush(new HonorPushCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onFailure(int errorCode, String errorString) {
                PushLogUtil.e(String.format("resumePush ApiException code:%s msg:%s", errorCode, errorString));
            }
        });
    }
}
