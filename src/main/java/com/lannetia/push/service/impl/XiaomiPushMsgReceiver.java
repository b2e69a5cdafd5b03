/*
 * Adapts Xiaomi push callbacks into ReceiverInfo events for PushReceiverHandleManager.
 * Notification arrival, notification click and pass-through messages are converted by the
 * MiPushMessage overload and go to onNotificationReceived, onNotificationOpened and
 * onMessageReceived. Command responses use the MiPushCommandMessage overload, which fills only the
 * command and brand. A successful register in onReceiveRegisterResult becomes a registration
 * event, and a successful set-alias in onCommandResult becomes an alias event. Every forward
 * passes the context the callback was given.
 */
package com.lannetia.push.service.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.lannetia.push.R;
import com.lannetia.push.entity.PushClientEnum;
import com.lannetia.push.entity.ReceiverInfo;
import com.lannetia.push.utils.PushLogUtil;

import java.util.List;

public class XiaomiPushMsgReceiver extends PushMessageReceiver {

    /**
     * 接收客户端向服务器发送命令后返回的响应
     *
     * @param context        上下文
     * @param miPushCommandMessage 信息
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        PushLogUtil.i("用来接收客户端向服务器发送命令消息后返回的响应" + miPushCommandMessage.toString());
        super.onCommandResult(context, miPushCommandMessage);
        // cmdArg1 and cmdArg2 are the first two command arguments, or null when the list is null
        // or too short; for arguments [myAlias], cmdArg1 is myAlias and cmdArg2 is null.
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // register is skipped because onReceiveRegisterResult reports it. Of the other commands,
        // only set-alias with result code 0 produces an event; any other command or non-zero code
        // does nothing.
        if ("register".equals(command)) {
            // 注册结果在 onReceiveRegisterResult 中处理
        }else if ("set-alias".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0) {
                ReceiverInfo receiverInfo = convert2ReceiverInfo(miPushCommandMessage);
                // The title is the tip_setalias string. Content is replaced with the first
                // argument, overriding the getCommand() value the converter set.
                receiverInfo.setTitle(context.getString(R.string.tip_setalias));
                receiverInfo.setContent(cmdArg1);
                // The alias event carries brand XIAOMI, the tip_setalias title and the alias as
                // content, while msgId and RegistrationID stay null.
                PushReceiverHandleManager.getInstance().onAliasSet(context, receiverInfo);
            }
        }else if ("unset-alias".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0) {

            } else {

            }
        }else if ("subscribe-topic".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0) {

            } else {

            }
        }else if ("unsubscibe-topic".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0) {

            } else {

            }
        }else if ("accept-time".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0) {

            } else {

            }
        }

    }



    /**
     * The event is forwarded before the message is logged, here and in the two callbacks below.
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage messageVo) {
        //接收推送过来的通知消息处理
        PushReceiverHandleManager.getInstance().onNotificationReceived(context, convert2ReceiverInfo(messageVo));
        PushLogUtil.i("用来接收服务器发来的通知栏消息" + messageVo.toString());

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage messageVo) {
        PushReceiverHandleManager.getInstance().onNotificationOpened(context, convert2ReceiverInfo(messageVo));
        PushLogUtil.i("用来接收服务器发来的通知栏消息（用户点击通知栏时触发）" + messageVo.toString());
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage messageVo) {
        PushReceiverHandleManager.getInstance().onMessageReceived(context,convert2ReceiverInfo(messageVo));
        PushLogUtil.i("用来接收服务器发送的透传消息" + messageVo.toString());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        PushLogUtil.i("用来接受客户端向服务器发送注册命令消息后返回的响应" + miPushCommandMessage.toString());
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Registration is reported only for the register command with getResultCode() equal to 0. The
        // registration ID is the first argument, or null if there is none.
        if ("register".equals(command)) {
            // For a register response with arguments [abc123], the event has registration ID
            // abc123, content register and the tip_loginIn title.
            if (miPushCommandMessage.getResultCode() == 0) {
               //获取token成功
                ReceiverInfo receiverInfo = convert2ReceiverInfo(miPushCommandMessage);
                receiverInfo.setRegistrationID(cmdArg1);
                receiverInfo.setTitle(context.getString(R.string.tip_loginIn));
                PushReceiverHandleManager.getInstance().onRegistration(context,receiverInfo);
            }
        }
    }

    /**
     * extra is filled only when getExtra() is non-null, as its Gson JSON; otherwise it keeps the empty
     * default.
     */
    private ReceiverInfo convert2ReceiverInfo(MiPushMessage message){
        ReceiverInfo receiverInfo = new ReceiverInfo();
        receiverInfo.setContent( message.getContent());
        receiverInfo.setPushClient(PushClientEnum.XIAOMI);
        // type is never set here, so it stays an empty string; msgId, title and description copy
        // the SDK values as they are.
        receiverInfo.setMsgId(message.getMessageId());
        receiverInfo.setTitle(message.getTitle());
        receiverInfo.setDescription(message.getDescription());
        receiverInfo.setSourceData(message.toString());
        // Gson writes the extra map as a JSON object, so {k=v} becomes {"k":"v"}.
        if (message.getExtra() != null) {
            Gson gson = new Gson();
            receiverInfo.setExtra(gson.toJson(message.getExtra()));
        }
        return receiverInfo;
    }

    /**
     * Sets only content from getCommand() and the brand; callers fill the title and any other fields.
     */
    private ReceiverInfo convert2ReceiverInfo(MiPushCommandMessage message){
        ReceiverInfo receiverInfo = new ReceiverInfo();
        receiverInfo.setContent( message.getCommand());
        receiverInfo.setPushClient(PushClientEnum.XIAOMI);
        return receiverInfo;
    }
}
