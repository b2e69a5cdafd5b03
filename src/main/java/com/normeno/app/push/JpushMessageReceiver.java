/*
 * Handles JPush broadcasts. It stores a newly issued registration id through PushManager and logs
 * received messages, received notifications and opened or clicked notifications through
 * PushLogger, tagged JPUSH.
 */
package com.normeno.app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import pushlog.PushLogger;

public class JpushMessageReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();
		// Intents without extras are ignored entirely.
		if (bundle == null) {
			return;
		}
		// The extra payload is read once and passed to every logging branch; it is null when the
		// intent carries none.
		String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			PushManager.saveRegistrationId(bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			PushLogger.logMessageReceived(context, PushManager.PushType.JPUSH, message);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			PushLogger.logNotificationReceived(context, PushManager.PushType.JPUSH, message);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			PushLogger.logNotificationOpened(context, PushManager.PushType.JPUSH, message);

		} else if (JPushInterface.ACTION_NOTIFICATION_CLICK_ACTION.equals(intent.getAction())) {
			PushLogger.logNotificationOpened(context, PushManager.PushType.JPUSH, message);
		}
	}
}
