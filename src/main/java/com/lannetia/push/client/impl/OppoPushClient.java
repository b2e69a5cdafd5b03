/*
 * Wraps the OPPO (Heytap) push SDK. The constructor reads the app key and secret from manifest
 * meta-data, initialises the SDK and registers it with one shared callback. That callback turns a
 * successful registration into an onRegistration event and a successful unregistration into a
 * logout event for PushReceiverHandleManager, and it only logs the status callbacks. The remaining
 * methods forward straight to HeytapPushManager, so the registration id comes from the SDK rather
 * than from a local cache.
 */
package com.lannetia.push.client.impl;

import android.app.Application;
import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

import com.lannetia.push.R;
import com.lannetia.push.client.BasePushClient;
import com.lannetia.push.entity.PushClientEnum;
import com.lannetia.push.entity.ReceiverInfo;
import com.lannetia.push.service.impl.PushReceiverHandleManager;
import com.lannetia.push.utils.AppUtils;
import com.lannetia.push.utils.PushLogUtil;

import com.heytap.msp.push.HeytapPushManager;

/**
 * @description : Oppo
 */
public class OppoPushClient extends BasePushClient {
    /**
     * This holds the Application given to the constructor. onRegister uses it to resolve the title
     * string and to dispatch the event.
     */
    private Context context;

    public OppoPushClient(Application application) {
        super(application);
        context = application;
        String oppoAppSecret = AppUtils.getMetaData(application, "OPPOPUSH_APPSECRET");
        String oppoAppKey = AppUtils.getMetaData(application, "OPPOPUSH_APPKEY");
        PushLogUtil.i("OPPO注册");
        // The secret is masked in the log and printed only as null or asterisks, while the key is
        // printed as read.
        PushLogUtil.i("OPPO注册appSecret======" + (oppoAppSecret == null ? null : "******"));
        PushLogUtil.i("OPPO注册appKey=====" + oppoAppKey);
        HeytapPushManager.init(application,true);
        PushLogUtil.i("是否支持OPPO推送" + HeytapPushManager.isSupportPush());
        // mPushCallback is already set at this point, because field initialisers run after super()
        // and before the rest of the constructor body.
        HeytapPushManager.register(application, oppoAppKey, oppoAppSecret, mPushCallback);

    }

    private ICallBackResultService mPushCallback = new ICallBackResultService() {

        @Override
        public void onGetNotificationStatus(int code, int status) {
            // The state counts as normal only when both code and status are 0. Any other pair is
            // logged as an error, and nothing else happens.
            if ((code == 0) && (status == 0)) {
                PushLogUtil.i("通知状态正常" + "code=" + code + "," + "status=" + status);
            } else {
                PushLogUtil.i("通知状态错误" + "code=" + code + "," + "status=" + status);
            }
        }

        @Override
        public void onGetPushStatus(int code, int status) {
            if ((code == 0) && (status == 0)) {
                PushLogUtil.i("Push状态正常" + "code=" + code + "," + "status=" + status);
            } else {
                PushLogUtil.i("Push状态错误" + "code=" + code + "," + "status=" + status);
            }
        }

        @Override
        public void onSetPushTime(int code, String result) {
            PushLogUtil.i("SetPushTime" + "code=" + code + "," + "result:" + result);
        }

        @Override
        public void onRegister(int code, String registerId) {
            // A code of 0 means success. For any other code, registerId is logged as the message
            // and no event is sent.
            if (code == 0) {
                PushLogUtil.i("注册成功" + "registerId:" + registerId);
                ReceiverInfo info = createReceiverInfo();
                info.setRegistrationID(registerId);
                info.setTitle(context.getString(R.string.tip_loginIn));
                PushReceiverHandleManager.getInstance().onRegistration(context, info);
            } else {
                PushLogUtil.i("注册失败" + "code=" + code + "," + "msg=" + registerId);
            }
        }

        @Override
        public void onUnRegister(int code) {
            // A failed unregistration is only logged and sends no logout event, so listeners see a
            // logout only when the SDK reports code 0.
            if (code == 0) {
                PushLogUtil.i("注销成功" + "code=" + code);
                ReceiverInfo info = createReceiverInfo();
                info.setTitle(mContext.getString(R.string.tip_loginOut));
                PushReceiverHandleManager.getInstance().onLoginOut(mContext, info);
            } else {
                PushLogUtil.i("注销失败" + "code=" + code);
            }
        }
    };

    /**
     * Each event built here is tagged OPPO, and callers add the title and the registration id.
     */
    private ReceiverInfo createReceiverInfo() {
        ReceiverInfo info = new ReceiverInfo();
        info.setPushClient(PushClientEnum.OPPO);
        return info;
    }

    @Override
    public String getRegistrationID(Context context) {
        return HeytapPushManager.getRegisterId();
    }

    @Override
    public void loginOut() {
        HeytapPushManager.unRegister();
    }

    @Override
    public void pausePush(Context context) {
        HeytapPushManager.pausePush();
    }

    @Override
    public void resumePush(Context context) {
        HeytapPushManager.resumePush();
    }

    @Override
    public void requestNotificationPermission(Context context) {
        //申请通知栏权限
        HeytapPushManager.requestNotificationPermission();
    }

    @Override
    public void setAlias(String alias) {
        super.setAlias(alias);
    }
}
