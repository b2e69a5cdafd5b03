/*
 * Receives OPPO data messages through the compatible callback service. It copies their ID,
 * content, title and description into a ReceiverInfo tagged OPPO and forwards it to
 * PushReceiverHandleManager as a received message, using the application context.
 */
package com.lannetia.push.service.impl;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;

import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.lannetia.push.entity.PushClientEnum;
import com.lannetia.push.entity.ReceiverInfo;
import com.lannetia.push.utils.PushLogUtil;

public class OppoPushMsgCompatibleReceiver extends CompatibleDataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage messageVoPlus) {
        super.processMessage(context, messageVoPlus);
        // Logged at error level, like OppoPushMsgReceiver, after the superclass handler has run.
        PushLogUtil.e("OPPO接收推送消息Compatible========" + messageVoPlus.toString());
        ReceiverInfo receiverInfo = convert2ReceiverInfo(messageVoPlus);
        PushReceiverHandleManager.getInstance().onMessageReceived(getApplicationContext(),receiverInfo);

    }

    /**
     * extra and type are never set here, so both stay empty strings.
     */
    private ReceiverInfo convert2ReceiverInfo(DataMessage messageVo){
        ReceiverInfo receiverInfo = new ReceiverInfo();
        receiverInfo.setPushClient(PushClientEnum.OPPO);
        receiverInfo.setMsgId(messageVo.getMessageID());
        receiverInfo.setContent( messageVo.getContent());
        receiverInfo.setTitle(messageVo.getTitle());
        receiverInfo.setDescription(messageVo.getDescription());
        receiverInfo.setSourceData(messageVo.toString());
        return receiverInfo;
    }
}
