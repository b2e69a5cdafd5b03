/*
 * Receives vivo registration IDs and transmission messages and only logs them. It builds no
 * ReceiverInfo and forwards nothing to PushReceiverHandleManager.
 */
package com.lannetia.push.service.impl;

import android.content.Context;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.lannetia.push.utils.PushLogUtil;

import com.vivo.push.model.UnvarnishedMessage;

public class VivoPushMsgReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onReceiveRegId(Context context, String regId) {
        // The regId is logged but not stored or forwarded, and the superclass method is not
        // called.
        PushLogUtil.i("vivo VivoPushMsgReceiver regId =" + regId);
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage msg) {
        super.onTransmissionMessage(context, msg);
        PushLogUtil.i("vivo transmission message json=" + msg.unpackToJson());
        PushLogUtil.i("vivo transmission message =" + msg.getMessage());
        PushLogUtil.i("vivo transmission message targetContent=" + msg.getTragetContent());
        PushLogUtil.i("vivo transmission message type=" + msg.getTargetType());
    }
}
