/*
 * Relays an OPPO notification tap. The extra string is wrapped in a ReceiverInfo tagged OPPO and
 * passed to PushReceiverHandleManager as a notification-opened event, and then the activity
 * finishes. A fresh launch and a reused instance both go through parseIntent.
 */
package com.lannetia.push.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lannetia.push.entity.PushClientEnum;
import com.lannetia.push.entity.ReceiverInfo;
import com.lannetia.push.service.impl.PushReceiverHandleManager;
import com.lannetia.push.utils.PushLogUtil;

/**
 * @description : OPPO 跳转中转页面
 */
public class InternalActivity extends Activity {

    /**
     * A null intent skips the dispatch but still finishes, so this page never stays on screen.
     */
    private void parseIntent(Intent intent) {
        if (null != intent) {
            String extra = intent.getStringExtra("extra");
            ReceiverInfo info = new ReceiverInfo();
            info.setExtra(extra);
            info.setPushClient(PushClientEnum.OPPO);
            PushReceiverHandleManager.getInstance().onNotificationOpened(this, info);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
        PushLogUtil.i("OPPO推送收到的通知栏页面消息onCreate_intent=============" + getIntent().toString());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushLogUtil.i("OPPO推送收到的通知栏页面消息intent=============" + intent.toString());
        // A reused instance receives its new intent here, so that intent is parsed directly
        // because getIntent still returns the original.
        parseIntent(intent);
        super.onNewIntent(intent);
    }
}
