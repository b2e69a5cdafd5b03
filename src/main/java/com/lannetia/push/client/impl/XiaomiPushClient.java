/*
 * Wraps Xiaomi MiPush. Registration with the XMPUSH app id and key happens only in the app's main
 * process, SDK logging is routed to PushLogUtil with file logging off, and the current alias lives
 * in mAlias. loginOut removes that alias and reports a logout to PushReceiverHandleManager, so
 * setAlias must run first for it to target a real alias. Pause, resume and the registration id go
 * straight to MiPushClient.
 */
package com.lannetia.push.client.impl;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.lannetia.push.R;
import com.lannetia.push.client.BasePushClient;
import com.lannetia.push.entity.PushClientEnum;
import com.lannetia.push.entity.ReceiverInfo;
import com.lannetia.push.service.impl.PushReceiverHandleManager;
import com.lannetia.push.utils.AppUtils;
import com.lannetia.push.utils.PushLogUtil;

import java.util.List;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

/**
 * @description : 小米
 */
public class XiaomiPushClient extends BasePushClient {

    public XiaomiPushClient(Application application) {
        super(application);
        String xiaomiAppId = AppUtils.getMetaData(application, "XMPUSH_APPID");
        String xiaomiAppKey = AppUtils.getMetaData(application, "XMPUSH_APPKEY");
        // Registration is skipped outside the main process, but the logger below is still
        // installed in any process that builds this client.
        if (shouldInit(application)) {
            PushLogUtil.i("小米注册");
            PushLogUtil.i("小米注册appId======" + xiaomiAppId);
            PushLogUtil.i("小米注册appKey=====" + xiaomiAppKey);
            MiPushClient.registerPush(application, xiaomiAppId, xiaomiAppKey);
        }
        Logger.setLogger(application, new LoggerInterface() {
            public void setTag(String tag) {
            }

            @Override
            public void log(String content, Throwable throwable) {
                PushLogUtil.d(content, throwable);
            }

            @Override
            public void log(String content) {
                PushLogUtil.d(content);
            }
        });
        Logger.disablePushFileLog(application);
    }

    /**
     * This scans the running processes for the entry whose pid is this process's and whose name
     * equals the application's processName, and returns false if none matches. For example, a
     * process named com.example:push with main name com.example fails the name check, so the
     * result is false.
     */
    private boolean shouldInit(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(android.app.Application.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        String mainProcessName = context.getApplicationInfo().processName;
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void loginOut() {
        // The null callback means the unset result is ignored. The logout event is dispatched at
        // once without waiting for the SDK, and its content carries the alias being removed.
        MiPushClient.unsetAlias(mContext, mAlias, null);
        ReceiverInfo info = new ReceiverInfo();
        info.setTitle(mContext.getString(R.string.tip_loginOut));
        info.setContent(mAlias);
        info.setPushClient(PushClientEnum.XIAOMI);
        PushReceiverHandleManager.getInstance().onLoginOut(mContext, info);
    }

    @Override
    public String getRegistrationID(Context context) {
        return MiPushClient.getRegId(context);
    }

    @Override
    public void pausePush(Context context) {
        MiPushClient.pausePush(context, null);
    }

    @Override
    public void resumePush(Context context) {
        MiPushClient.resumePush(context, null);
    }

    @Override
    public void setAlias(String alias) {
        // mAlias is kept here so that loginOut can unset this alias.
        mAlias = alias;
        MiPushClient.setAlias(mContext, alias, null);
    }
}
