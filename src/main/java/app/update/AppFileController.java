/*
 * Runs the app-update flow as one shared instance. It registers itself as listener on the update
 * dialog and the notification it creates, and on each AppFileDownloader it starts, so user actions
 * and download events all come back here. The notificationMode flag picks where results go: false
 * sends them to the dialog and true sends them to the notification. Downloader callbacks are
 * posted to the attached activity's UI thread. Errors go to DownloadErrorTask, which may retry
 * through RetryTask using the shared retryCount and progress fields.
 */
package app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lannetia.canary.api.AppVersionResult.AppVersionInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.common.AppInfo;
import app.constant.Constants;
import app.log.Logger;
import app.listener.DownloadListener;
import app.listener.EventListener;
import app.listener.UpdateListener;
import notifier.UpdateNotification;
import com.valrifen.R;
import app.update2.UpdateButtonState;
import app.update2.UpdateDialog;

public class AppFileController implements UpdateListener, DownloadListener {

    /**
     * Optional event sink. Every report checks it for null first, so leaving it unset only skips
     * statistics. Each event carries the version code, download URL and MD5 of the version
     * involved.
     */
    EventListener statsListener;
    /**
     * Holder idiom: INSTANCE is created only when getInstance first touches this class, and class
     * initialization makes that happen once, even across threads.
     */
    private static final class InstanceHolder {
        public static final AppFileController INSTANCE = new AppFileController();
    }

    /**
     * Header background given to each new dialog in showUpdateDialog.
     */
    @DrawableRes
    private int dialogBackground = R.drawable.appupdate_dialog_bg;

    /**
     * -1 marks the color as unset, and attachActivity then fills in the default color resource. As
     * an int, -1 is also opaque white (0xFFFFFFFF), so setting white before attaching gets
     * replaced by the default.
     */
    @ColorInt
    private int titleColor = -1;

    /**
     * attachActivity gives this one no default, so it stays -1 unless setButtonColor is called.
     */
    @ColorInt
    private int buttonColor = -1;

    @ColorInt
    private int progressColor = -1;

    /**
     * Held by the process-wide singleton until attachActivity replaces it. The download callbacks
     * call runOnUiThread on it with no null check, so an activity must be attached before any
     * download starts.
     */
    private Activity activity;
    /**
     * Icon resource handed to each new UpdateNotification.
     */
    @IdRes
    private int iconRes;

    /**
     * Counts consecutive download errors. DownloadErrorTask raises it, retries while it is below 3
     * and sets it back to 0 when it gives up. reset and the dialog path of onForceUpdate also
     * clear it.
     */
    int retryCount = 0;
    /**
     * Last current value from onProgress, or -1 after a restart or a final error. RetryTask turns
     * on setUseDns only while this is 0 or less.
     */
    int progress = -1;
    /**
     * Read when each posted callback runs, not when it was sent, so switching modes redirects
     * events already in flight.
     */
    boolean notificationMode = false;

    /**
     * Last version accepted by startDownload; shouldReUpdate is checked against it.
     */
    private AppVersionInfo versionInfo;

    UpdateDialog dialog;
    UpdateNotification notification;
    /**
     * Current downloader. Most paths call release on the old one before creating a new one, and
     * RetryTask reuses whatever is stored here.
     */
    AppFileDownloader downloadTask;

    /**
     * One worker thread with an unbounded queue is passed to every downloader through setExecutor,
     * so submitted work runs one job at a time in order. Because core and max size are both 1, the
     * zero keep-alive does not end the thread.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
            new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable runnable) {
                    Thread thread = new Thread(runnable);
                    thread.setName("app update thread");
                    return thread;
                }
            });

    /**
     * Does nothing if the activity is missing, destroyed or finishing, which leaves any earlier
     * dialog in place. Otherwise the old dialog is released first so only one is bound to this
     * controller.
     */
    private void showUpdateDialog(AppVersionInfo newInfo) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            // 先释放旧的弹窗
            if (dialog != null) dialog.dismissAndRelease();

            dialog = new UpdateDialog(activity);
            dialog.setButtonColor(titleColor)
                    .setTextColor(buttonColor)
                    .setHeaderBackground(dialogBackground)
                    .setProgressTextColor(progressColor)
                    .setUpdateListener(this)
                    .bindVersionInfo(newInfo);
        }
    }

    /**
     * Cancels any previous notification before building a new one, so only the latest is kept in
     * the notification field.
     */
    private void showNotification(AppVersionInfo newInfo, UpdateButtonState state) {
        if (notification != null) notification.cancel();
        notification = new UpdateNotification(activity, iconRes);
        notification.setUpdateListener(this)
                .show(newInfo, state);
    }

    /**
     * Entry point for a new version. Setting force skips the shouldReUpdate check. It switches
     * back to dialog mode, drops the notification and the old downloader, and shows the dialog. It
     * starts no download itself: downloads begin in onForceUpdate, onInstallResult or
     * retryFromService. retryCount is not cleared here.
     */
    public void startDownload(final AppVersionInfo newInfo, final boolean force) {
        Logger.logInfo("AppUpdate.AppFileController", "AppFileController.startDownload");
        if (newInfo == null) return;

        // 强制下载, 或者需要重新更新时才开始
        if (force || newInfo.shouldReUpdate(versionInfo)) {
            notificationMode = false;
            if (notification != null) notification.cancel();
            progress = -1;
            if (downloadTask != null) downloadTask.release();

            // 更新状态界面
            versionInfo = newInfo;
            // versionInfo is stored before this, so the next startDownload compares against this
            // version even if no dialog could be shown.
            showUpdateDialog(newInfo);

            if (statsListener != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("appVersionCode", Integer.toString(newInfo.getAppVersionCode()));
                params.put("appDownloadUrl", newInfo.getDownloadUrl());
                params.put("appFileMd5", newInfo.getApkMd5());
                statsListener.onEvent("AppUpdate_AppFileStartDownload", params);
            }
        } else {
            Logger.logInfo("AppUpdate.AppFileController", "AppFileController.startDownload not reUpdate");
        }
    }

    /**
     * Returns to dialog mode, cancels the notification, clears retryCount and progress, and
     * releases the current downloader. The released downloader stays referenced in downloadTask.
     */
    public void reset() {
        notificationMode = false;
        if (notification != null) notification.cancel();
        retryCount = 0;
        progress = -1;
        if (downloadTask != null) downloadTask.release();
    }

    /**
     * Takes a finished file path and switches to notification mode. It installs through the file
     * provider only when the file's MD5 matches newInfo's; on a mismatch the error goes to the
     * current notification.
     */
    public void installFromService(final AppVersionInfo newInfo, String apkFile) {
        Logger.logInfo("AppUpdate.AppFileController", String.format(Locale.CHINA, "AppFileController.willToInstallFromService with apkFile:%s", apkFile));
        notificationMode = true;

        HashMap<String, String> params = new HashMap<>();
        params.put("appVersionCode", Integer.toString(newInfo.getAppVersionCode()));
        params.put("appDownloadUrl", newInfo.getDownloadUrl());
        params.put("appFileMd5", newInfo.getApkMd5());

        // 先验证文件 md5
        File input = new File(apkFile);
        if (AppInfo.checkMd5(input, newInfo.getApkMd5())) {
            // 拉起安装界面
            AppInfo.installApk(activity, Constants.fileProviderSuffix, input);
            if (statsListener != null) statsListener.onEvent("AppUpdate_InstallFromService", params);
        } else {
            if (statsListener != null) statsListener.onEvent("AppUpdate_Md5NotEqual", params);
            // md5 验证失败
            notification.onDownloadError("安装文件不完整(md5值与返回不匹配)");
        }
    }

    /**
     * Restarts the download in notification mode with a fresh downloader on the shared executor.
     * progress goes back to -1 so RetryTask treats the new attempt as having no progress, while
     * retryCount is kept.
     */
    public void retryFromService(final AppVersionInfo newInfo) {
        Logger.logInfo("AppUpdate.AppFileController", "AppFileController.willToRetryFromService");
        notificationMode = true;
        progress = -1;
        if (downloadTask != null) downloadTask.release();
        downloadTask = new AppFileDownloader(activity, true);
        downloadTask.setExecutor(executor)
                .setListener(this)
                .start(newInfo);

        HashMap<String, String> params = new HashMap<>();
        params.put("appVersionCode", Integer.toString(newInfo.getAppVersionCode()));
        params.put("appDownloadUrl", newInfo.getDownloadUrl());
        params.put("appFileMd5", newInfo.getApkMd5());
        if (statsListener != null) statsListener.onEvent("AppUpdate_RetryFromService", params);
    }

    /**
     * In notification mode it only shows the notification in the retry state with a null error
     * message. Otherwise it restarts the download in dialog mode the way retryFromService does and
     * reports AppUpdate_Retry.
     */
    @Override
    public void onInstallResult(AppVersionInfo newInfo, boolean isNotification) {
        Logger.logInfo("AppUpdate.AppFileController", "AppFileController.willToRetry");
        notificationMode = isNotification;
        if (isNotification) {
            showNotification(newInfo, UpdateButtonState.ToRetry);
            notification.onDownloadError(null);
        } else {
            progress = -1;
            if (downloadTask != null) downloadTask.release();
            downloadTask = new AppFileDownloader(activity, true);
            downloadTask.setExecutor(executor)
                    .setListener(this)
                    .start(newInfo);

            HashMap<String, String> params = new HashMap<>();
            params.put("appVersionCode", Integer.toString(newInfo.getAppVersionCode()));
            params.put("appDownloadUrl", newInfo.getDownloadUrl());
            params.put("appFileMd5", newInfo.getApkMd5());
            if (statsListener != null) statsListener.onEvent("AppUpdate_Retry", params);
        }
    }

    /**
     * In notification mode the file goes to the notification in the install state without a check
     * here. In dialog mode notificationMode has just been set to false, so an MD5 mismatch is
     * shown in the dialog and installApk runs only on a match.
     */
    @Override
    public void onApkReady(final AppVersionInfo newInfo, File apkFile, boolean isNotification) {
        Logger.logInfo("AppUpdate.AppFileController", String.format(Locale.CHINA, "AppFileController.willToInstall with apkFile:%s", apkFile.getAbsolutePath()));
        notificationMode = isNotification;
        if (isNotification) {
            showNotification(newInfo, UpdateButtonState.ToInstall);
            notification.onDownloadFinish(apkFile);
        } else {
            // 先验证文件 md5
            HashMap<String, String> params = new HashMap<>();
            params.put("appVersionCode", Integer.toString(newInfo.getAppVersionCode()));
            params.put("appDownloadUrl", newInfo.getDownloadUrl());
            params.put("appFileMd5", newInfo.getApkMd5());
            if (AppInfo.checkMd5(apkFile, newInfo.getApkMd5())) {
                if (statsListener != null) statsListener.onEvent("AppUpdate_Install", params);
                // 拉起安装界面
                AppInfo.installApk(activity, Constants.fileProviderSuffix, apkFile);
            } else {
                if (statsListener != null) statsListener.onEvent("AppUpdate_Md5NotEqual", params);
                // md5 验证失败
                if (notificationMode) {
                    notification.onDownloadError("安装文件不完整(md5值与返回不匹配)");
                } else {
                    dialog.showError("安装文件不完整(md5值与返回不匹配)");
                }
            }
        }
    }

    /**
     * Switches to notification mode and shows the notification in the downloading state; no
     * download is started here.
     */
    @Override
    public void onNoUpdate(AppVersionInfo newInfo) {
        notificationMode = true;
        showNotification(newInfo, UpdateButtonState.InDownloading);
    }

    /**
     * In notification mode it calls reset(), which also sets notificationMode back to false and
     * starts nothing. In dialog mode it clears retryCount and starts at once on Wi-Fi; on other
     * networks it asks first, and choosing cancel only dismisses the prompt.
     */
    @Override
    public void onForceUpdate(final AppVersionInfo newInfo, boolean isNotification) {
        Logger.logInfo("AppUpdate.AppFileController", "AppFileController.willToStart");
        notificationMode = isNotification;
        if (isNotification) {
            reset();
        } else {
            retryCount = 0;
            if (AppInfo.isWifi(activity)) {
                downloadTask = new AppFileDownloader(activity, true);
                downloadTask.setExecutor(executor)
                        .setListener(AppFileController.this)
                        .start(newInfo);
            } else {
                new AlertDialog.Builder(activity)
                        .setTitle("下载确认")
                        .setMessage("当前不是Wifi网络环境, 继续下载可能会消耗流量")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (dialogInterface != null) dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (dialogInterface != null) dialogInterface.dismiss();

                                // Runs on the UI thread when the user confirms, and replaces
                                // downloadTask just like the Wi-Fi branch.
                                downloadTask = new AppFileDownloader(activity, true);
                                downloadTask.setExecutor(executor)
                                        .setListener(AppFileController.this)
                                        .start(newInfo);
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Defaults are applied only while a color is still -1, so colors set earlier through the
     * setters are kept. Returns this so setters can be chained after it.
     */
    public AppFileController attachActivity(Activity activity) {
        this.activity = activity;

        // 默认主题色
        if (activity != null && -1 == titleColor)
            titleColor = ContextCompat.getColor(activity, R.color.appupdate_color_35C561);

        // 默认进度条颜色
        if (activity != null && -1 == progressColor)
            progressColor = ContextCompat.getColor(activity, R.color.appupdate_color_35C561);
        return this;
    }

    /**
     * Private so the holder's INSTANCE is the only instance.
     */
    private AppFileController() {}

    public static AppFileController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Setters return this for chaining. Colors and background take effect when showUpdateDialog
     * next builds a dialog, not on the one already shown.
     */
    public AppFileController setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
        return this;
    }

    public AppFileController setDialogBackground(int dialogBackground) {
        this.dialogBackground = dialogBackground;
        return this;
    }

    public AppFileController setStatsListener(EventListener statsListener) {
        this.statsListener = statsListener;
        return this;
    }

    public AppFileController setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        return this;
    }

    /**
     * Download callbacks are posted with runOnUiThread, so the UI objects are touched only on the
     * main thread. The finished file goes either to the notification or to the dialog's install
     * state; the MD5 is checked only later, on install.
     */
    @Override
    public void onDownloaded(final AppVersionInfo newInfo, final File file) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.logInfo("AppUpdate.AppFileController", String.format(Locale.CHINA, "AppFileController.onFileDownloadFinish with apkFile:%s", file.getAbsolutePath()));
                if (notificationMode) notification.onDownloadFinish(file);
                else dialog.showInstall(file);

                if (statsListener != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("appVersionCode", Integer.toString(newInfo.getAppVersionCode()));
                    params.put("appDownloadUrl", newInfo.getDownloadUrl());
                    params.put("appFileMd5", newInfo.getApkMd5());
                    statsListener.onEvent("AppUpdate_onFileDownloadFinish", params);
                }
            }
        });
    }

    /**
     * Stores current into progress on the UI thread, where RetryTask later reads it to decide on
     * the DNS switch.
     */
    @Override
    public void onProgress(final AppVersionInfo newInfo, int current, final int size) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: a first attempt that fails after reporting 0 leaves progress at 0, so
                // the second retry still turns on DNS use.
                progress = current;
                if (notificationMode) notification.onDownloadProgress(current, size);
                else dialog.showProgress(current, size);
            }
        });
    }

    /**
     * Shows the started state on the active UI and reports AppUpdate_onFileDownloadStart.
     */
    @Override
    public void onStart(final AppVersionInfo newInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.logInfo("AppUpdate.AppFileController", "AppFileController.onFileDownloadStart");
                if (notificationMode) notification.onDownloadStart();
                 else dialog.showStart();

                if (statsListener != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("appVersionCode", Integer.toString(newInfo.getAppVersionCode()));
                    params.put("appDownloadUrl", newInfo.getDownloadUrl());
                    params.put("appFileMd5", newInfo.getApkMd5());
                    statsListener.onEvent("AppUpdate_onFileDownloadStart", params);
                }
            }
        });
    }

    /**
     * Retry counting and final error display happen in DownloadErrorTask, which runs on the UI
     * thread, so retryCount is only changed there.
     */
    @Override
    public void onError(final AppVersionInfo newInfo, final String msg) {
        activity.runOnUiThread(new DownloadErrorTask(this, newInfo, msg));
    }

    /**
     * The notification shows its cancelled state, while the dialog goes back to its initial state.
     */
    @Override
    public void onCancel(final AppVersionInfo newInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.logInfo("AppUpdate.AppFileController", "AppFileController.onFileDownloadCancel");
                if (notificationMode) notification.onDownloadCancel();
                else dialog.onReset();
            }
        });
    }

    /**
     * Read by the next showNotification.
     */
    public AppFileController setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public AppFileController setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }
}
