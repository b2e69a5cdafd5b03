/*
 * Handles the tap on a notification built by YbmPushMsgReceiver for a pass-through push. It reads
 * pushMsgId and pageUrl from the launching intent and reports a push-click event with the message
 * id and the push registration id. When the url is non-empty it posts the opening of pageUrl to
 * the main thread, and then it finishes at once.
 */
package com.valrifen.service;

import android.text.TextUtils;

import com.lannetia.push.XyyPushClientManager;
import com.valrifen.common.BaseActivity;
import com.valrifen.utils.RoutersUtils;

import org.json.JSONObject;

import app.analytics.AppTracker;

import app.common.support.TaskExecutor;

public class HandleNotificationPendingIntentActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void initData() {
        String pushMsgId = getIntent().getStringExtra("pushMsgId");
        final String pageUrl = getIntent().getStringExtra("pageUrl");
        try {
            JSONObject properties = new JSONObject();
            properties.put("pushMsgId", pushMsgId);
            properties.put("registrationId", XyyPushClientManager.getInstance().getRegistrationID(this));
            AppTracker.trackWithProps("action_Push_Click", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(pageUrl)) {
            TaskExecutor.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    RoutersUtils.open(pageUrl);
                }
            });
        }
        // finish runs before the posted runnable, so the routed page opens after this activity has
        // begun finishing.
        finish();
    }

}
