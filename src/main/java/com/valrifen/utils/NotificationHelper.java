/*
 * Builds and posts a notification with custom collapsed and expanded views. On Android 8.0 and
 * above it uses Notification.Builder with a high-importance channel; below that it uses
 * NotificationCompat.Builder. The constructor fixes the notification id and creates the builder
 * once. showNotification reconfigures that same builder through updateBuilder, builds it, attaches
 * the RemoteViews and content intent, and then posts the result either as a foreground-service
 * notification or through NotificationManager. stop cancels the app's notifications and stops
 * WakeNotificationService, and the remaining methods check whether notifications are allowed or
 * open system settings.
 */
package com.valrifen.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.valrifen.R;
import com.valrifen.service.WakeNotificationService;

public class NotificationHelper {
    /**
     * The builder and the channel created in the constructor share this channel id; on 8.0 and
     * above a notification only appears on a channel that exists.
     */
    String channelId = "1999";
    Context context;


    /**
     * The constructor creates exactly one of these two builders, chosen by API level, and the
     * other stays null. That is why every use checks both the API level and null.
     */
    Notification.Builder notificationBuilder;      //8.0及8.0以上版本使用
    NotificationCompat.Builder mNotificationCompat;  //8.0以下版本使用
    NotificationManager notificationManager;        //通知管理

    public NotificationHelper(Context context, int notificationId) {
        this.context = context;
        mMessageNotificationID = notificationId;

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new Notification.Builder(this.context, channelId);
            // Creating a channel with an id that already exists does not duplicate it, so each new
            // helper can safely run this.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "示例商城",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        } else {
            // On these API levels no channel is needed, so the single-argument compat constructor
            // is enough.
            mNotificationCompat = new NotificationCompat.Builder(this.context);
        }

        //是否开启通知
        NotificationManagerCompat.from(context).areNotificationsEnabled();

    }

    /**
     * Every post uses this id, so each showNotification replaces the previous notification instead
     * of adding another.
     */
    int mMessageNotificationID;

    private void postNotification(Service service, Notification notification) {

        // On 8.0 and above, a non-null service is promoted to the foreground with this
        // notification. Otherwise the notification is posted normally, and nothing is shown if the
        // manager is null.
        if (service != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            service.startForeground(mMessageNotificationID, notification);
        } else {
            if (notificationManager != null) {
                notificationManager.notify(mMessageNotificationID, notification);
            }
        }
    }


    //生成notification，设置通知需要的视图
    private void showWithViews(Service service, PendingIntent contentIntent, RemoteViews notifyView, RemoteViews notifyBigView, Notification notification) {
        //通知栏展开视图
        notification.bigContentView = notifyBigView;
        //设置通知栏的PendingIntent点击响应
        notification.contentIntent = contentIntent;
        //通知栏收起视图
        notification.contentView = notifyView;
        //显示通知
        postNotification(service, notification);
    }

    /**
     * Sound, vibration and lights are ORed into one defaults mask. For example, pingTo plus
     * isLight gives DEFAULT_SOUND|DEFAULT_LIGHTS, and all three false gives 0, so no default alert
     * is used.
     */
    private void configureBuilder(Notification.Builder builder, String ticket, String title, String content, PendingIntent contentIntent, int icon, boolean pingTo, boolean vibrator, boolean isLight) {
        int defaultFlag = 0x0;
        if (pingTo) {
            defaultFlag |= Notification.DEFAULT_SOUND;
        }
        builder.setTicker(ticket);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setColor(Color.RED);
        builder.setSmallIcon(icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setWhen(System.currentTimeMillis());
        // With auto-cancel off, the notification stays after the user taps it.
        builder.setAutoCancel(false);
        builder.setPriority(Notification.PRIORITY_MAX);
        if (vibrator) {
            defaultFlag |= Notification.DEFAULT_VIBRATE;
        }
        if (isLight) {
            defaultFlag |= Notification.DEFAULT_LIGHTS;
        }
        builder.setDefaults(defaultFlag);
    }

    /**
     * Applies the same settings as configureBuilder to the compat builder used below 8.0; any
     * change to one method must be mirrored in the other.
     */
    private void configureCompatBuilder(NotificationCompat.Builder builder, String ticket, String title, String content, PendingIntent contentIntent, int icon, boolean pingTo, boolean vibrator, boolean isLight) {
        int defaultFlag = 0x0;
        if (pingTo) {
            defaultFlag |= Notification.DEFAULT_SOUND;
        }
        builder.setTicker(ticket);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setColor(Color.RED);
        builder.setSmallIcon(icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(false);
        builder.setPriority(Notification.PRIORITY_MAX);
        if (vibrator) {
            defaultFlag |= Notification.DEFAULT_VIBRATE;
        }
        if (isLight) {
            defaultFlag |= Notification.DEFAULT_LIGHTS;
        }
        builder.setDefaults(defaultFlag);
    }




    /**
     * Cancels every notification from this app, not only this helper's id. Cancelling uses the
     * manager from the constructor, while stopService uses the context passed in here.
     */
    public void stop(Context context) {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }

        if (context != null) {
            context.stopService(new Intent(context, WakeNotificationService.class));
        }
    }

    public boolean isNotificationEnabled() {
        boolean bool;
        // On 8.0 and above, importance NONE means notifications are blocked for the app; any other
        // level counts as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManagerCompat.from(context).getImportance();
            bool = importance != NotificationManager.IMPORTANCE_NONE;
        } else {
            bool = NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        return bool;
    }

    /**
     * 跳转到系统设置界面
     */
    public void openNotificationSettings() {
        try {
            // Opens the general system settings screen rather than an app-specific page. Any
            // failure to start it is printed and ignored.
            Intent localIntent = new Intent("android.settings.SETTINGS");
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Because the builder is reused, each call overwrites the previous ticker, title, text, icon
     * and defaults.
     */
    public void updateBuilder(String ticket, String title, String content, int icon, PendingIntent contentIntent, boolean pingTo, boolean vibrator, boolean isLight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationBuilder != null) {
                configureBuilder(notificationBuilder, ticket, title, content, contentIntent, icon, pingTo, vibrator, isLight);
            }
        } else {
            if (mNotificationCompat != null) {
                configureCompatBuilder(mNotificationCompat, ticket, title, content, contentIntent, icon, pingTo, vibrator, isLight);
            }

        }
    }


    public void showNotification(Service service, String ticket, String title, String content, int icon
            , PendingIntent contentIntent, RemoteViews notifyView, RemoteViews notifyBigView, boolean pingTo, boolean vibrator, boolean isLight) {
        // The builder is configured first so that build() sees the new values. The RemoteViews and
        // content intent are then set on the built Notification itself, not on the builder.
        updateBuilder(ticket, title, content, icon, contentIntent, pingTo, vibrator, isLight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationBuilder != null) {
                Notification notification = notificationBuilder.build();
                showWithViews(service, contentIntent, notifyView, notifyBigView, notification);
            }
        } else {
            if (mNotificationCompat != null) {
                Notification notification = mNotificationCompat.build();
                showWithViews(service, contentIntent, notifyView, notifyBigView, notification);
            }
        }
    }
}
