package com.lannetia.push.service.impl;

import android.content.Context;
import android.content.Intent;

import com.lannetia.push.entity.ReceiverInfo;
import com.lannetia.push.service.PushAction;

/**
 * Hands what the push channels report on to the app: each event goes out as a PushAction broadcast
 * to the app's own package, with the ReceiverInfo as extra "receiverInfo" and the action as its
 * type, where the app's BasePushReceiver picks it up.
 */
public class PushReceiverHandleManager {
    private static final PushReceiverHandleManager INSTANCE = new PushReceiverHandleManager();

    public static PushReceiverHandleManager getInstance() {
        return INSTANCE;
    }

    public void onRegistration(Context context, ReceiverInfo info) {
        send(context, PushAction.RECEIVE_REGISTRATION_ID, info);
    }

    public void onNotificationReceived(Context context, ReceiverInfo info) {
        send(context, PushAction.RECEIVE_NOTIFICATION, info);
    }

    public void onNotificationOpened(Context context, ReceiverInfo info) {
        send(context, PushAction.RECEIVE_NOTIFICATION_CLICK, info);
    }

    public void onMessageReceived(Context context, ReceiverInfo info) {
        send(context, PushAction.RECEIVE_MESSAGE, info);
    }

    public void onLoginOut(Context context, ReceiverInfo info) {
        send(context, PushAction.RECEIVE_LOGIN_OUT, info);
    }

    public void onAliasSet(Context context, ReceiverInfo info) {
        send(context, PushAction.RECEIVE_SET_ALIAS, info);
    }

    private void send(Context context, String action, ReceiverInfo info) {
        if (context == null) {
            return;
        }
        if (info != null) info.setType(action);
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("receiverInfo", info);
        context.sendBroadcast(intent);
    }
}
