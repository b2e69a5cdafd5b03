/*
 * Adapts the Honor push service callbacks to ReceiverInfo events and hands them to
 * PushReceiverHandleManager. A data message is parsed from its JSON payload by
 * convert2ReceiverInfo, which uses getAsText for each key, and is then forwarded as a received
 * message. A new token becomes a registration event. Both paths tag the event HONOR and pass the
 * application context.
 */
package com.lannetia.push.service.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.hihonor.push.sdk.HonorMessageService;
import com.lannetia.push.R;
import com.lannetia.push.entity.PushClientEnum;
import com.lannetia.push.entity.ReceiverInfo;
import com.lannetia.push.utils.PushLogUtil;

import com.hihonor.push.sdk.HonorPushDataMsg;


public class HonorMsgReceiver extends HonorMessageService {

    /**
     * 接收透传消息
     * @param message message
     */
    @Override
    public void onMessageReceived(HonorPushDataMsg message) {
        super.onMessageReceived(message);
        PushLogUtil.i("荣耀推送收到的透传消息" + message.toString());
        // The payload is logged only when it is non-empty, but the conversion and forwarding below
        // run either way.
        if (!TextUtils.isEmpty(message.getData())) {
            PushLogUtil.i("Message Notification Body: " + message.getData());
        }
        //将消息传递给上层处理
        ReceiverInfo receiverInfo = convert2ReceiverInfo(message);
        PushReceiverHandleManager.getInstance().onMessageReceived(getApplicationContext(),receiverInfo);
    }

    /**
     * 获取注册Token
     * @param token token
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        PushLogUtil.i("获取成功荣耀token========" + token);
        // createReceiverInfo sets only the brand, so this event carries just the brand, the token
        // and the tip_loginIn title, with msgId null and content and extra empty.
        ReceiverInfo receiverInfo = createReceiverInfo();
        receiverInfo.setRegistrationID(token);
        receiverInfo.setTitle(getString( R.string.tip_loginIn));
        PushReceiverHandleManager.getInstance().onRegistration(getApplicationContext(), receiverInfo);

    }

    private ReceiverInfo convert2ReceiverInfo(HonorPushDataMsg message){
        ReceiverInfo receiverInfo = new ReceiverInfo();
        receiverInfo.setPushClient(PushClientEnum.HONOR);
        receiverInfo.setMsgId(String.valueOf(message.getMsgId()));
        Gson gson = new Gson();
        try {
            // The payload is parsed as a JSON object. Only msgContent, msgTitle and extra are
            // read, and an absent key sets its field to null.
            JsonObject map = gson.fromJson(message.getData(), JsonObject.class);
            // fromJson returns null for a null payload, and then content, title and extra keep
            // their "" defaults.
            if (map != null){
                receiverInfo.setContent( getAsText(map, "msgContent"));
                //msgTitle
                receiverInfo.setTitle(getAsText(map, "msgTitle"));
                //extra
                receiverInfo.setExtra(getAsText(map, "extra"));
            }
        } catch (JsonSyntaxException e) {
            // Malformed JSON throws before any of the three fields is set, so they keep their
            // empty defaults while msgId and sourceData are still filled.
            PushLogUtil.d( "Receiver jsonException");
            e.printStackTrace();
        }
        receiverInfo.setSourceData(message.toString());
        return receiverInfo;
    }

    /**
     * A missing key or JSON null gives null, a primitive gives its bare value, and an object or
     * array gives its JSON text. For {"msgTitle":"Hi","extra":{"a":1}}, the title is Hi without
     * quotes and extra is {"a":1}.
     */
    private static String getAsText(JsonObject json, String key){
        JsonElement element = json.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private ReceiverInfo createReceiverInfo(){
        ReceiverInfo receiverInfo = new ReceiverInfo();
        receiverInfo.setPushClient(PushClientEnum.HONOR);
        return receiverInfo;
    }
}
