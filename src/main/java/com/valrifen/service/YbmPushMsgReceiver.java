/*
 * Receives every event of the push library and sends it through handlePushInfo, which parses the
 * message's extra JSON into a YbmPushBean and switches on the action type. For a pass-through
 * message it builds a system notification whose tap opens HandleNotificationPendingIntentActivity.
 * A click on a notification shown by the library is tracked and routed to the bean's pageUrl, and
 * a registration event registers the device token when none is stored. Display events and any
 * other type do nothing. Exceptions inside onReceive and handlePushInfo are caught there.
 */
package com.valrifen.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lannetia.push.XyyPushClientManager;
import com.lannetia.push.entity.ReceiverInfo;
import com.lannetia.push.service.BasePushReceiver;
import com.lannetia.push.utils.PushLogUtil;
import com.valrifen.R;
import com.valrifen.bean.YbmPushBean;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.YbmPushUtil;
import com.valrifen.utils.UserSessionStore;

import app.util.ErrorReporter;

import org.json.JSONObject;

import app.analytics.AppTracker;

import app.common.support.TaskExecutor;

public class YbmPushMsgReceiver extends BasePushReceiver {

    @Override
    public void onReceiveMessage(Context context, ReceiverInfo receiverInfo) {
        // All six callbacks call the same handler, which tells them apart by
        // receiverInfo.getType() and not by the callback that was hit.
        handlePushInfo(context, receiverInfo);


    }

    @Override
    public void onReceiveNotification(Context context, ReceiverInfo receiverInfo) {
        handlePushInfo(context, receiverInfo);

    }

    @Override
    public void onReceiveNotificationClick(Context context, ReceiverInfo receiverInfo) {
        handlePushInfo(context, receiverInfo);
    }

    @Override
    public void onRegistrationID(Context context, ReceiverInfo receiverInfo) {
        handlePushInfo(context, receiverInfo);
    }

    @Override
    public void onLoginOut(Context context, ReceiverInfo receiverInfo) {
        handlePushInfo(context, receiverInfo);
    }

    @Override
    public void onSetAlias(Context context, ReceiverInfo receiverInfo) {
        handlePushInfo(context, receiverInfo);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Errors thrown by the library's dispatch are discarded here without logging.
            super.onReceive(context, intent);
        }catch (Exception e){

        }

    }


    private void handlePushInfo(final Context context, ReceiverInfo receiverInfo) {
        PushLogUtil.e("广播接收器handPushMsg<<<<<<<<<<<<<<<<<" + receiverInfo);
        try {
            Gson gson = new Gson();
            String extra = receiverInfo.getExtra();
            // Parsing happens before the switch for every type. Gson returns null for a null
            // extra, and a later read of that null bean throws into the catch below.
            final YbmPushBean ybmPushBean = gson.fromJson(extra, YbmPushBean.class);
            switch (receiverInfo.getType()) {
                case "com.lannetia.push.ACTION_RECEIVE_MESSAGE"://透传消息
                    //目前透传消息也按正常push的方式进行处理，显示到状态栏
                    showNotification(context, receiverInfo, ybmPushBean);
                    break;
                case "com.lannetia.push.ACTION_RECEIVE_NOTIFICATION"://通知栏消息 由sdk直接接收
                    break;
                case "com.lannetia.push.ACTION_RECEIVE_NOTIFICATION_CLICK"://通知栏点击
                    reportPushClick(context, ybmPushBean);
                    break;
                case "com.lannetia.push.ACTION_RECEIVE_REGISTRATION_ID"://注册id
                    // The device token is registered only while no push token is stored, so
                    // repeated registration events do not register again.
                    if (TextUtils.isEmpty(UserSessionStore.getPushToken())) {
                        YbmPushUtil.registerDeviceToken(context);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any failure, including malformed extra JSON, is reported and the event is dropped.
            ErrorReporter.report(e);
        }

    }

    /**
     * 上报消息点击
     */
    private void reportPushClick(final Context context, final YbmPushBean pushEntity) {
        // Same tracking and routing as HandleNotificationPendingIntentActivity, but fed from the
        // parsed bean; pushEntity must not be null, since pageUrl is read outside the try.
        JSONObject properties = new JSONObject();
        try {
            properties.put("pushMsgId", pushEntity.pushMsgId);
            properties.put("registrationId", XyyPushClientManager.getInstance().getRegistrationID(context));
            AppTracker.trackWithProps("action_Push_Click", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(pushEntity.pageUrl)) {
            TaskExecutor.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    RoutersUtils.open(pushEntity.pageUrl);
                }
            });

        }
    }

    /**
     * 透传消息不由sdk处理，需要自己构建notification然后显示
     */
    private void showNotification(Context context, ReceiverInfo receiverInfo, YbmPushBean ybmPushBean) {
        // Only the message id and page url travel in the intent; the activity rebuilds the
        // tracking event from them.
        Intent intent = new Intent(context, HandleNotificationPendingIntentActivity.class);
        intent.putExtra("pushMsgId", ybmPushBean.pushMsgId);
        intent.putExtra("pageUrl", ybmPushBean.pageUrl);

        // The fixed request code 9999 with FLAG_UPDATE_CURRENT makes each new message update the
        // extras of the same PendingIntent, so a tap always carries the newest message's id and
        // url.
        PendingIntent pi = PendingIntent.getActivity(context, 9999, intent, PendingIntent.FLAG_UPDATE_CURRENT); //创建PendingIntent对象
        Notification notification = null;
        // From Android O a notification must name a channel, so the builder takes channel id
        // "10000" and the channel is created before notify; creating a channel that already exists
        // is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(context, "10000")
                    .setSmallIcon(R.drawable.logo)
                    .setContentTitle(receiverInfo.getTitle())
                    .setContentText(receiverInfo.getContent())
                    .setContentIntent(pi)
                    .setAutoCancel(true)
                    .build();
            NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("10000", "示例药店", NotificationManager.IMPORTANCE_DEFAULT);
            mManager.createNotificationChannel(notificationChannel);
            // Id 1 is reused for every message, so each new one replaces the previous notification
            // instead of adding another.
            mManager.notify(1, notification);
        } else {
            //初始化构建对象，使用Notification.Builder
            Notification.Builder builder = new Notification.Builder(context);
            //设置显示的图标
            notification = builder
                    .setContentTitle(receiverInfo.getTitle())
                    .setContentText(receiverInfo.getContent())
                    .setSmallIcon(R.drawable.logo)
                    .setContentIntent(pi)//设置intent
                    .setAutoCancel(true) //设置点击之后消失
                    .build();
            NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mManager.notify(1, notification);

        }


    }


}
