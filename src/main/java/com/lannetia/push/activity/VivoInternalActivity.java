/*
 * Relays a vivo notification tap. The extra string and the vivo message id are wrapped in a
 * ReceiverInfo tagged VIVO and passed to PushReceiverHandleManager as a notification-opened event,
 * and then the activity finishes. Both onCreate and onNewIntent go through parseIntent.
 */
package com.lannetia.push.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lannetia.push.entity.PushClientEnum;
import com.lannetia.push.entity.ReceiverInfo;
import com.lannetia.push.service.impl.PushReceiverHandleManager;
import com.lannetia.push.utils.PushLogUtil;

public class VivoInternalActivity extends Activity {

    /**
     * Either extra may be absent and is then passed on as null. A null intent skips the dispatch
     * but the activity still finishes.
     */
    private void parseIntent(Intent intent) {
        if (null != intent) {
            String msgId = intent.getStringExtra("vivo_push_messageId");
            String extra = intent.getStringExtra("extra");
            ReceiverInfo info = new ReceiverInfo();
            info.setExtra(extra);
            info.setMsgId(msgId);
            info.setPushClient(PushClientEnum.VIVO);
            PushReceiverHandleManager.getInstance().onNotificationOpened(this, info);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
        PushLogUtil.i("VIVO 推送收到的通知栏页面消息onCreate_intent=============" + getIntent().toString());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushLogUtil.i("VIVO 推送收到的通知栏页面消息intent=============" + intent.toString());
        // This handles the intent delivered to an existing instance, which getIntent would not
        // return.
        parseIntent(intent);
        super.onNewIntent(intent);
    }
}
