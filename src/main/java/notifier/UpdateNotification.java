/*
 * Keeps one update notification under a fixed id, so each call replaces the one on screen instead
 * of adding another. The constructor makes the silent, low-importance channel, and show stores the
 * version info that later titles and service intents read. The onDownload methods turn download
 * events into notification states, and only the finish and error states get a tap action.
 */
package notifier;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lannetia.canary.api.AppVersionResult.AppVersionInfo;
import com.lannetia.canary.service.AppNotificationService;

import java.io.File;

import app.listener.UpdateListener;
import app.update2.UpdateButtonState;

/**
 * The app-update download shown as a notification: its progress, and when it ends a tap that
 * installs the file or retries the download through AppNotificationService
 * (notify_opration 1 installs "apkfile", 2 retries; "version" carries the version info).
 */
public class UpdateNotification {
    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFICATION_ID = 37202;

    private final Context context;
    private final int iconRes;
    private final NotificationManager manager;
    private UpdateListener updateListener;
    private AppVersionInfo versionInfo;

    public UpdateNotification(Activity activity, int iconRes) {
        this.context = activity.getApplicationContext();
        // Zero falls back to the app's own icon, because a notification cannot be built without a
        // small icon.
        this.iconRes = iconRes != 0 ? iconRes : context.getApplicationInfo().icon;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on, and the lookup skips creating the channel when an
        // earlier instance already made it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW);
            // No sound, and with setOnlyAlertOnce in builder the frequent progress updates do not
            // alert again.
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
    }

    public UpdateNotification setUpdateListener(UpdateListener listener) {
        this.updateListener = listener;
        return this;
    }

    /** Shows the version about to be downloaded, in the given step of the download. */
    public void show(AppVersionInfo info, UpdateButtonState state) {
        // Stored before building, because builder's title and serviceIntent's "version" extra both
        // read it for every later state.
        this.versionInfo = info;
        // Any other state, null included, shows the waiting text.
        String text = state == UpdateButtonState.InDownloading ? "正在下载" : state == UpdateButtonState.ToInstall ? "下载完成，点击安装"
                : state == UpdateButtonState.ToRetry ? "下载失败，点击重试" : "等待下载";
        notify(builder(text).build());
    }

    public void onDownloadStart() {
        notify(builder("正在下载").setProgress(100, 0, true).setOngoing(true).build());
    }

    public void onDownloadProgress(int current, int size) {
        // The long product keeps current * 100 from overflowing int for files above about 21 MB:
        // 50,000,000 of 100,000,000 gives 50.
        int percent = size > 0 ? (int) (current * 100L / size) : 0;
        // A size of 0 or less makes the bar indeterminate, and ongoing keeps the notification from
        // being swiped away mid-download.
        notify(builder("正在下载 " + percent + "%").setProgress(100, percent, size <= 0).setOngoing(true).build());
    }

    public void onDownloadFinish(File apkFile) {
        Intent intent = serviceIntent(1).putExtra("apkfile", apkFile.getAbsolutePath());
        // Request codes 1 and 2 keep the install and retry PendingIntents apart, so
        // FLAG_UPDATE_CURRENT on one does not overwrite the other's extras.
        notify(builder("下载完成，点击安装").setContentIntent(pending(intent, 1)).setAutoCancel(true).build());
    }

    public void onDownloadError(String error) {
        String text = "下载失败，点击重试" + (error == null ? "" : "（" + error + "）");
        notify(builder(text).setContentIntent(pending(serviceIntent(2), 2)).setAutoCancel(true).build());
    }

    public void onDownloadCancel() {
        cancel();
    }

    public void cancel() {
        manager.cancel(NOTIFICATION_ID);
    }

    private Notification.Builder builder(String text) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        // Until show has run, the generic title is used.
        String title = versionInfo == null ? "应用更新" : "新版本 " + versionInfo.getAppVersion();
        return builder.setSmallIcon(iconRes).setContentTitle(title).setContentText(text).setOnlyAlertOnce(true);
    }

    private Intent serviceIntent(int operation) {
        return new Intent(context, AppNotificationService.class)
                .putExtra("notify_opration", operation)
                .putExtra("version", versionInfo);
    }

    private PendingIntent pending(Intent intent, int requestCode) {
        // Apps targeting Android 12 or later must state mutability, and this intent needs no
        // changes from the system.
        return PendingIntent.getService(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void notify(Notification notification) {
        manager.notify(NOTIFICATION_ID, notification);
    }
}
