/*
 * Callbacks for the stages of a download, each given the version info: start, progress as a count
 * out of a maximum, the finished file, an error text and cancellation.
 */
package app.listener;

import com.lannetia.canary.api.AppVersionResult;

import java.io.File;

public interface DownloadListener {
    void onStart(AppVersionResult.AppVersionInfo versionInfo);

    void onProgress(AppVersionResult.AppVersionInfo versionInfo, int progress, int max);

    void onDownloaded(AppVersionResult.AppVersionInfo versionInfo, File file);

    void onError(AppVersionResult.AppVersionInfo versionInfo, String error);

    void onCancel(AppVersionResult.AppVersionInfo versionInfo);
}
