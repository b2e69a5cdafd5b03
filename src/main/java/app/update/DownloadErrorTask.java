/*
 * Handles one download error on the UI thread, reading and writing the controller's retryCount,
 * progress and UI fields directly. The first and second consecutive errors schedule a RetryTask
 * and show nothing. The third shows the error on the active UI, clears the count and progress,
 * releases the downloader and reports the failure.
 */
package app.update;

import android.os.Handler;

import com.lannetia.canary.api.AppVersionResult.AppVersionInfo;

import java.util.HashMap;
import java.util.Locale;

import app.log.Logger;

class DownloadErrorTask implements Runnable {

    final AppFileController controller;
    final AppVersionInfo info;
    final String errorMessage;

    @Override
    public void run() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("appVersionCode", Integer.toString(info.getAppVersionCode()));
        params.put("appDownloadUrl", info.getDownloadUrl());
        params.put("appFileMd5", info.getApkMd5());

        controller.retryCount += 1;
        Logger.logInfo("AppUpdate.AppFileController", String.format(Locale.CHINA, "AppFileController.onFileDownloadError with retryCount:%d", controller.retryCount));
        // Example: counts 1 and 2 retry and count 3 gives up, so the first failure is followed by
        // two automatic retries.
        if (controller.retryCount < 3) {
            // The no-argument Handler binds to this thread's Looper, which is the UI thread here,
            // so the retry runs after the current message.
            new Handler().post(new RetryTask(this, params));
        } else {
            controller.retryCount = 0;

            if (controller.notificationMode) {
                controller.notification.onDownloadError(errorMessage);
            } else {
                controller.dialog.showError(errorMessage);
            }
            controller.progress = -1;

            if (controller.downloadTask != null) controller.downloadTask.release();
            if (controller.statsListener != null) controller.statsListener.onEvent("AppUpdate_onFileDownloadError", params);
        }
    }

    DownloadErrorTask(AppFileController controller, AppVersionInfo info, String errorMessage) {
        this.controller = controller;
        this.info = info;
        this.errorMessage = errorMessage;
    }
}
