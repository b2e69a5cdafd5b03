/*
 * Adapts the Huawei HMS message service to ReceiverInfo events for PushReceiverHandleManager. Data
 * messages are converted from the SDK's data map and forwarded as received messages. A new token
 * becomes a registration event with the tip_loginIn title. Token errors and upstream send results
 * are only logged, and forwarding uses the application context.
 */
package com.lannetia.push.service.impl;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.lannetia.push.R;
import com.lannetia.push.entity.PushClientEnum;
import com.lannetia.push.entity.ReceiverInfo;
import com.lannetia.push.utils.PushLogUtil;

import java.util.Map;


public class HuaweiPushMsgReceiver extends HmsMessageService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        PushLogUtil.i("华为推送收到的透传消息" + message.toString());
        // Both checks only add log lines; the message is converted and forwarded whether or not it
        // has data or a notification part.
        if (message.getData().length() > 0) {
            PushLogUtil.i("Message data payload: " + message.getData());
        }
        if (message.getNotification() != null) {
            PushLogUtil.i("Message Notification Body: " + message.getNotification().getBody());
        }
        //将消息传递给上层处理
        ReceiverInfo receiverInfo = convert2ReceiverInfo(message);
        PushReceiverHandleManager.getInstance().onMessageReceived(getApplicationContext(),receiverInfo);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        PushLogUtil.i("获取成功华为token========" + token);

        //把华为的token返回给业务层
        ReceiverInfo receiverInfo = createReceiverInfo();
        receiverInfo.setRegistrationID(token);
        receiverInfo.setTitle(getString( R.string.tip_loginIn));
        PushReceiverHandleManager.getInstance().onRegistration(getApplicationContext(), receiverInfo);
    }

    /**
     * Logs the failure and then runs the superclass handler, and no event reaches the upper layer.
     */
    @Override
    public void onTokenError(Exception e) {
        PushLogUtil.i("获取失败华为token========" + e.toString());
        super.onTokenError(e);
    }

    /**
     * This method and onSendError only log the upstream message ID; neither calls super or
     * forwards anything.
     */
    @Override
    public void onMessageSent(String msgId) {
        //SDK成功发送了上行消息到APP Server.
        PushLogUtil.i("onMessageSent============" + msgId);
    }

    @Override
    public void onSendError(String msgId, Exception e) {
        PushLogUtil.i("onSendError============" + msgId + ",e=========" + e.toString());
    }

    private ReceiverInfo convert2ReceiverInfo(RemoteMessage message){
        ReceiverInfo receiverInfo = new ReceiverInfo();
        receiverInfo.setPushClient(PushClientEnum.HUAWEI);
        receiverInfo.setMsgId(message.getMessageId());
        Map<String,String>map = message.getDataOfMap();
        // Map.get returns null for an absent key, so a map without msgTitle sets the title to
        // null, while a null map leaves all three fields at "". For {msgTitle=Hi}, the title is Hi
        // and content and extra become null.
        if (map != null){
           receiverInfo.setContent( map.get("msgContent"));
           //msgTitle
           receiverInfo.setTitle(map.get("msgTitle"));
           //extra
           receiverInfo.setExtra(map.get("extra"));
        }
        receiverInfo.setSourceData(message.toString());
        return receiverInfo;
    }

    /**
     * Sets only the brand; onNewToken adds the token and the title.
     */
    private ReceiverInfo createReceiverInfo(){
        ReceiverInfo receiverInfo = new ReceiverInfo();
        receiverInfo.setPushClient(PushClientEnum.HUAWEI);
        return receiverInfo;
    }
}
