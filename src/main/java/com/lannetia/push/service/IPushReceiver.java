package com.lannetia.push.service;

import android.content.Context;

import com.lannetia.push.entity.ReceiverInfo;

/**
 * These are invoked from BroadcastReceiver.onReceive, so they run on the main thread. receiverInfo
 * can be null when the Intent has no extra.
 */
public interface IPushReceiver {
    /**
     * set alias
     */
    public void onSetAlias(Context context, ReceiverInfo receiverInfo);

    /**
     * get registrationID
     */
    public void onRegistrationID(Context context, ReceiverInfo receiverInfo);

    /**
     * login out
     */
    public void onLoginOut(Context context, ReceiverInfo receiverInfo);



    /**
     * the message is received
     */
    public void onReceiveMessage(Context context, ReceiverInfo receiverInfo);

    /**
     * The notification is opened
     */
    public void onReceiveNotificationClick(Context context, ReceiverInfo receiverInfo);

    /**
     * the notification is received
     */
    public void onReceiveNotification(Context context, ReceiverInfo receiverInfo);
}
