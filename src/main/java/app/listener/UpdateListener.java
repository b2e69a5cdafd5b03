/*
 * Callbacks for the outcomes of an update check, each given the version info: no update, a forced
 * update, a ready APK file, and whether the install succeeded.
 */
package app.listener;

import com.lannetia.canary.api.AppVersionResult;

import java.io.File;

public interface UpdateListener {
    void onNoUpdate(AppVersionResult.AppVersionInfo versionInfo);

    void onForceUpdate(AppVersionResult.AppVersionInfo versionInfo, boolean required);

    void onApkReady(AppVersionResult.AppVersionInfo versionInfo, File apkFile, boolean force);

    void onInstallResult(AppVersionResult.AppVersionInfo versionInfo, boolean result);
}
