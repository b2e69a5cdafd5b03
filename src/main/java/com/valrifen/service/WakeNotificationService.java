/*
 * Keeps a quick-entry notification with four buttons (home, scan, messages, orders) while
 * notifications are enabled and a merchant id is stored. Each start command checks both conditions
 * again: if either fails, the helper's notification is stopped, and otherwise the notification is
 * rebuilt and shown again. buildRemoteViews fills the layout's labels and gives each button area
 * its own PendingIntent. The message button opens a web page whose url is built from the static
 * host and the merchant id.
 */
package com.valrifen.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.valrifen.R;
import com.valrifen.activity.CommonH5Activity;
import com.valrifen.business.order.ui.OrderListActivity;
import com.valrifen.home.MainActivity;
import com.valrifen.utils.NotificationHelper;
import com.valrifen.utils.UserSessionStore;
import com.zxing.activity.CaptureActivity;

import app.util.SpUtils;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

public class WakeNotificationService extends Service {

    NotificationHelper notificationHelper;

    PendingIntent pendingIntent;

    @Override
    public void onCreate() {
        // The helper is built before super.onCreate and kept for the service's life; both the show
        // and the stop calls go through it, with 1003 given to its constructor here.
        notificationHelper = new NotificationHelper(WakeNotificationService.this, 1003);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The preference defaults to true, so the notification shows unless it was switched off;
        // an empty merchant id also removes it.
        if (!SpUtils.getBoolean("sp_notification_key", true) || TextUtils.isEmpty(UserSessionStore.getMerchantId())) {
            if (notificationHelper != null) {
                notificationHelper.stop(WakeNotificationService.this);
            }
        } else {
            showQuickEntryNotification();
        }
        // Returns the base Service result, START_STICKY for apps targeting API 5 and up.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing false leaves the notification on screen when the service is destroyed.
        stopForeground(false);
    }

    private void showQuickEntryNotification() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(IntentKeys.main, "0");
        Intent scanIntent = new Intent(this, CaptureActivity.class);
        Intent chatIntent = new Intent(this, CommonH5Activity.class);
        chatIntent.putExtra(IntentKeys.url, buildMessageCenterUrl());
        // CLEAR_TOP clears the activities above an existing CommonH5Activity in the task and
        // replaces that instance with a fresh one instead of stacking another copy.
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent orderIntent = new Intent(this, OrderListActivity.class);
        orderIntent.putExtra(IntentKeys.orderState, "0");

        // The same intents are bound twice so that the two RemoteViews passed to showNotification
        // are distinct objects with the same labels and click targets.
        RemoteViews remoteViews = buildRemoteViews(intent, scanIntent, chatIntent, orderIntent);
        RemoteViews contentRemoteViews = buildRemoteViews(intent, scanIntent, chatIntent, orderIntent);

        if (notificationHelper != null) {
            notificationHelper.showNotification(WakeNotificationService.this, "示例药店快捷入口", "快捷入口", "快捷入口", R.drawable.notification, pendingIntent, remoteViews, contentRemoteViews, false, false, false);
        }
    }

    /**
     * Example: with static url S and merchant 42 the result is S +
     * "xyyvue/dist/#/messagecenter?ybm_title=消息中心&umkey=1111hd1&head_menu=0&merchantId=42"; the
     * values are appended as they are, without url encoding.
     */
    private static String buildMessageCenterUrl() {
        String merchantId = UserSessionStore.getMerchantId();
        String urlStart = ApiUrls.getStaticUrl();
        StringBuffer buffer = new StringBuffer();
        buffer.append(urlStart + "xyyvue/dist/#/messagecenter?")
                .append("ybm_title=消息中心&")
                .append("umkey=1111hd1&")
                .append("head_menu=0&")
                .append("merchantId=" + merchantId);
        return buffer.toString();
    }

    private RemoteViews buildRemoteViews(Intent intent, Intent scanIntent, Intent chatIntent, Intent orderIntent) {

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.layout_notification);
        setRemoteTexts(remoteViews);
        bindClickIntents(intent, scanIntent, chatIntent, orderIntent, remoteViews);
        return remoteViews;
    }

    private void bindClickIntents(Intent intent, Intent scanIntent, Intent chatIntent, Intent orderIntent, RemoteViews remoteViews) {
        // Main, scan and order share request code 0 but target different activities, so the system
        // keeps three separate PendingIntents; FLAG_UPDATE_CURRENT refreshes the extras of one
        // that already exists.
        remoteViews.setOnClickPendingIntent(R.id.rl_main, PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(R.id.rl_scan, PendingIntent.getActivity(this, 0, scanIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        // The chat request code is the current uptime cast to int, so it normally differs between
        // builds, and each build gets a new PendingIntent rather than updating an old one.
        remoteViews.setOnClickPendingIntent(R.id.rl_chat, PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), chatIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(R.id.rl_order, PendingIntent.getActivity(this, 0, orderIntent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    private void setRemoteTexts(RemoteViews remoteViews){
        remoteViews.setTextViewText(R.id.tv_text1, "首页");//设置文本
        remoteViews.setTextViewText(R.id.tv_text2, "扫码进货");//设置文本
        remoteViews.setTextViewText(R.id.tv_text3, "消息");//设置文本
        remoteViews.setTextViewText(R.id.tv_text4, "订单");//设置文本
    }
}
