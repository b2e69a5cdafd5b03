/*
 * Defines the six broadcast action strings that BasePushReceiver.onReceive compares with equals,
 * one per IPushReceiver callback.
 */
package com.lannetia.push.service;

public interface PushAction {
	 /**
     * 获取注册ID
     */
    public final String RECEIVE_REGISTRATION_ID = "com.lannetia.push.ACTION_RECEIVE_REGISTRATION_ID";
    /**
     * 收到通知
     */
    public final String RECEIVE_NOTIFICATION = "com.lannetia.push.ACTION_RECEIVE_NOTIFICATION";

    /**
     * A user opening a notification; dispatched to onReceiveNotificationClick.
     */
    public final String RECEIVE_NOTIFICATION_CLICK = "com.lannetia.push.ACTION_RECEIVE_NOTIFICATION_CLICK";
    /**
     * 收到消息
     */
    public final String RECEIVE_MESSAGE = "com.lannetia.push.ACTION_RECEIVE_MESSAGE";
    
    /**
     * Dispatched to onLoginOut.
     */
    public final String RECEIVE_LOGIN_OUT = "com.lannetia.push.ACTION_RECEIVE_LOGIN_OUT";

    /**
     * Dispatched to onSetAlias.
     */
    public final String RECEIVE_SET_ALIAS = "com.lannetia.push.ACTION_RECEIVE_SET_ALIAS";
}
