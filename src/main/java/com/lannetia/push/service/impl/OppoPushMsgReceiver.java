/*
 * Receives OPPO data messages from DataMessageCallbackService, converts each into a ReceiverInfo
 * tagged OPPO and forwards it to PushReceiverHandleManager as a received message. Its conversion
 * matches OppoPushMsgCompatibleReceiver field for field.
 */
package com.lannetia.push.service.impl;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;

import com.heytap.msp.push.service.DataMessageCallbackService;
import com.lannetia.push.entity.PushClientEnum;
import com.lannetia.push.entity.ReceiverInfo;
import com.lannetia.push.utils.PushLogUtil;

public class OppoPushMsgReceiver extends DataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage messageVo) {
        // The superclass handler runs first, then the event is forwarded with the application
        // context rather than the context argument.
        super.processMessage(context, messageVo);
        PushLogUtil.e("OPPO接收推送消息========" + messageVo.toString());

        ReceiverInfo receiverInfo = convert2ReceiverInfo(messageVo);
        PushReceiverHandleManager.getInstance().onMessageReceived(getApplicationContext(),receiverInfo);
    }

    /**
     * extra is never set here, so it stays an empty string; description is filled from getDescription().
     */
    private ReceiverInfo convert2ReceiverInfo(DataMessage messageVo){
        ReceiverInfo receiverInfo = new ReceiverInfo();
        receiverInfo.setPushClient(PushClientEnum.OPPO);
        // The SDK message ID is stored unchanged; type is never set either and stays an empty
        // string.
        receiverInfo.setMsgId(messageVo.getMessageID());
        receiverInfo.setContent( messageVo.getContent());
        receiverInfo.setTitle(messageVo.getTitle());
        receiverInfo.setDescription(messageVo.getDescription());
        receiverInfo.setSourceData(messageVo.toString());
        return receiverInfo;
    }
}
