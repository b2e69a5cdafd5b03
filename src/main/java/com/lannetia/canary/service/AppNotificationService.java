/*
 * Handles start intents that carry a version record and an operation code, and passes them to the
 * update file controller. Code 1 installs the APK path given in the intent, and code 2 retries for
 * that version.
 */
package com.lannetia.canary.service;

import android.content.Intent;

import com.lannetia.canary.api.AppVersionResult;
import com.lannetia.canary.utils.ServiceForegroundHelper$InnerService;

import app.update.AppFileController;

public final class AppNotificationService extends ServiceForegroundHelper$InnerService {

    private void handleIntent(Intent intent) {
        if (intent == null) return;
        int notify_opration = intent.getIntExtra("notify_opration", -1);
        AppVersionResult.AppVersionInfo versionInfo = intent.getParcelableExtra("version");
        // Without a version record nothing is done, whatever the code.
        if (versionInfo == null) return;
        if (notify_opration == 1) {
            String file = intent.getStringExtra("apkfile");
            AppFileController.getInstance().installFromService(versionInfo, file);
        } else if (notify_opration == 2) {
            AppFileController.getInstance().retryFromService(versionInfo);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // Runs before the parent's start handling; codes other than 1 or 2, including the default
        // -1, are ignored.
        return super.onStartCommand(intent, flags, startId);
    }
}
