/*
 * Base service that, on API 26 and above, puts itself in the foreground with an empty notification
 * on a silent, minimum-importance channel, then requests its own stop right after creation. Any
 * failure in the foreground step is swallowed, onDestroy removes the notification, and binding is
 * refused.
 */
package com.lannetia.canary.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public class ServiceForegroundHelper$InnerService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (manager.getNotificationChannel("appUpdate") == null) {
                    NotificationChannel channel = new NotificationChannel("appUpdate", "其它", NotificationManager.IMPORTANCE_MIN);
                    channel.setSound(null, null);
                    manager.createNotificationChannel(channel);
                }
                Notification notification = new Notification.Builder(getApplicationContext(), "appUpdate").setContentTitle("").setContentText("").build();
                // Uses a fixed notification id; below API 26 no notification is posted.
                startForeground(-37201, notification);
            }
        } catch (Throwable throwable) {
            // 忽略前台通知启动失败
        }
        // Runs whether or not the foreground step succeeded.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
