/*
 * Wraps the vivo push SDK. The constructor validates the manifest configuration, turns push on and
 * listens for the switch state, and logs the registration id once state 0 arrives. Alias binding
 * goes to the SDK, while login, logout, pause and resume fall back to the base class.
 */
package com.lannetia.push.client.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.lannetia.push.client.BasePushClient;
import com.lannetia.push.utils.PushLogUtil;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import com.vivo.push.util.VivoPushException;

public class VivoPushClient extends BasePushClient {

    private Context context;

    public VivoPushClient(Application application) {
        super(application);
        context = application;
        // 检测AndroidManifest文件配置
        try {
            // A manifest misconfiguration is logged, and construction continues instead of
            // failing.
            PushClient.getInstance(application).checkManifest();
        } catch (VivoPushException e) {
            e.printStackTrace();
            PushLogUtil.i("vivo checkmanifest " + e);
        }
        PushLogUtil.i("vivo support :" + PushClient.getInstance(application).isSupport());
        PushClient.getInstance(application).turnOnPush();
        PushClient.getInstance(application).setStateListener(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                PushLogUtil.i("vivo state = " + state);
                // Only state 0 counts as success. The regId fetched here is only logged, not
                // cached or dispatched.
                if (state == 0) {
                    PushLogUtil.i("vivo 打开通知开关成功");
                    String regId = VivoPushClient.this.getRegistrationID(mContext);
                    PushLogUtil.i("vivo regId =" + regId);
                }
            }
        });
    }

    @Override
    public String getRegistrationID(Context context) {
        // The id is read from the SDK on every call, with no local copy.
        return PushClient.getInstance(context).getRegId();
    }

    @Override
    public void loginIn(Activity activity) {
        super.loginIn(activity);
    }

    @Override
    public void loginOut() {
        super.loginOut();
    }

    @Override
    public void pausePush(Context context) {
        super.pausePush(context);
    }

    @Override
    public void resumePush(Context context) {
        super.resumePush(context);
    }

    @Override
    public void setAlias(String alias) {
        // Unlike the base class, this does not store the alias in mAlias. The listener reports 0
        // as success and any other state as failure, and both outcomes are only logged.
        PushClient.getInstance(mContext).bindAlias(alias, new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if (state == 0) {
                    PushLogUtil.i("vivo 设置别名成功");
                } else {
                    PushLogUtil.i("vivo 设置别名失败");
                }
            }
        });
    }
}
