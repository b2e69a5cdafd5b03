/*
 * Handles a tap on a Huawei notification with no UI. It reads the Base64-encoded extra payload and
 * the message id from the launching intent, decodes the payload and passes it to
 * PushReceiverHandleManager as a notification-opened event tagged HUAWEI. It then finishes within
 * onCreate.
 */
package com.lannetia.push.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lannetia.push.entity.PushClientEnum;
import com.lannetia.push.entity.ReceiverInfo;
import com.lannetia.push.service.impl.PushReceiverHandleManager;
import com.lannetia.push.utils.AppUtils;
import com.lannetia.push.utils.PushLogUtil;

public class DeeplinkActivity extends Activity {

    private String extra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        PushLogUtil.i("华为推送收到的通知栏页面消息intent=============" + intent.toString());
        try {
            // If reading the extra as a string throws, the payload is taken instead from the extra
            // query parameter of the intent's data URI.
            extra = intent.getStringExtra("extra");
        } catch (Exception e) {
            Uri data = intent.getData();
            extra = data.getQueryParameter("extra");
        }
        String _msgId = intent.getStringExtra("_push_msgid");
        String _cmdType = intent.getStringExtra("_push_cmd_type");
        // Defaults to -1 when the intent has no notify id; the value is only logged.
        int _notify_id = intent.getIntExtra("_push_notifyid", -1);
        PushLogUtil.i("receive data from push, msgId = " + _msgId + ", cmd = " + _cmdType + ", notifyId = " + _notify_id);
        PushLogUtil.i("华为接收到的extra==============" + extra);
        String decodeBase64 = AppUtils.decodeBase64(extra);
        PushLogUtil.i("华为接收到的extraBase64解码==============" + decodeBase64);
        ReceiverInfo info = new ReceiverInfo();
        info.setExtra(decodeBase64);
        info.setMsgId(_msgId);
        info.setPushClient(PushClientEnum.HUAWEI);
        PushReceiverHandleManager.getInstance().onNotificationOpened(this, info);
        finish();
    }
}
