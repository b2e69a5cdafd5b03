/*
 * Subclasses JPushMessageReceiver without overriding anything, so every callback keeps its
 * inherited behaviour.
 */
package com.valrifen.service;

import cn.jpush.android.service.JPushMessageReceiver;

public class CustomJPushMessageReceiver extends JPushMessageReceiver {
}
