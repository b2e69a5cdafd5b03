/*
 * Turns a broadcast Intent into exactly one IPushReceiver callback: the action string picks the
 * callback, and the "receiverInfo" extra is passed to it. Subclasses supply only the six
 * callbacks.
 */
package com.lannetia.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lannetia.push.entity.ReceiverInfo;

public abstract class BasePushReceiver extends BroadcastReceiver implements IPushReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// If the extra is absent, getSerializableExtra returns null and the callback receives
		// null; an extra of another Serializable type makes this cast throw ClassCastException.
		ReceiverInfo receiverInfo = (ReceiverInfo) intent.getSerializableExtra("receiverInfo");
		// Each constant is the receiver of equals, so a null action matches nothing and throws
		// nothing; an action outside PushAction falls through with no callback.
		if(PushAction.RECEIVE_REGISTRATION_ID.equals(action)){
			onRegistrationID(context, receiverInfo);
		}
		else if(PushAction.RECEIVE_NOTIFICATION.equals(action)){
			onReceiveNotification(context, receiverInfo);
		}
		else if(PushAction.RECEIVE_NOTIFICATION_CLICK.equals(action)){
			onReceiveNotificationClick(context, receiverInfo);
		}
		else if(PushAction.RECEIVE_MESSAGE.equals(action)){
			onReceiveMessage(context, receiverInfo);
		}
		else if(PushAction.RECEIVE_LOGIN_OUT.equals(action)){
			onLoginOut(context, receiverInfo);

		}
		else if(PushAction.RECEIVE_SET_ALIAS.equals(action)){
			onSetAlias(context, receiverInfo);
		}
	}

}
