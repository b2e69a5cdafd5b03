/*
 * Downloads an APK update over OkHttp into a temporary file, reports progress and outcome through
 * a DownloadListener, and launches the system installer. startDownload builds the request and
 * hands the call to DownloadCallback. That callback streams the body into targetFile, checks
 * expectedMd5 when it is set, renames the temp file to its final name, and on a network failure
 * moves to the next of three download hosts. The manager's retryCount, targetFile and listener are
 * state shared with that callback. setDownloadListener must be called before startDownload or
 * download, because both use listener without a null check. Failures are logged, sent to the error
 * reporter and tracked as analytics events.
 */
package com.valrifen.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.common.util.Abase;
import com.valrifen.utils.FileUtils;
import com.valrifen.utils.StringUtil;
import com.valrifen.utils.UserUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.log.Logger;
import app.util.ErrorReporter;
import app.analytics.AppTracker;

public class AppUpdateManagerV2 {
    /**
     * Receives progress, success and failure. DownloadCallback and its runnables call it directly;
     * only the posting of progress updates is guarded by a null check.
     */
    DownloadListener listener;

    // 安装包期望的 MD5 值，为空时不做校验
    String expectedMd5;

    /**
     * These three hosts form the failover cycle in DownloadCallback.onFailure: downloads, then
     * saasdld, then update, then back to downloads.
     */
    public final String downloadHost = "downloads.pharma-mall.example";

    public final String saasHost = "saasdld.pharma-mall.example";

    public final String updateHost = "update.pharma-mall.example";

    /**
     * Incremented on every startDownload call that reaches the network, including each failover
     * and MD5 retry. It is reset to 0 only by the final failure paths in DownloadCallback and
     * Md5MismatchRunnable, and callbacks retry while it is at most 3.
     */
    public int retryCount = 0;  //记录下载的重试次数

    private OkHttpClient httpClient;

    /**
     * Set to the final file when that file already exists, otherwise to the fileName + "temp" file
     * that DownloadCallback writes into and later renames. Each startDownload call points it
     * somewhere new.
     */
    public File targetFile;

    /**
     * 创建一个新的 AppUpdateManager 实例。
     */
    public AppUpdateManagerV2() {
        // A read that stalls past 40 seconds before the headers arrive surfaces in onFailure; a
        // stall while the body is being read surfaces as an exception inside onResponse.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(40, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .build();
        httpClient.dispatcher().setMaxRequestsPerHost(5);
    }

    /**
     * 启动apk文件的下载。
     *
     * @param downLoadUrl 下载地址
     * @param header      请求头
     * @param fileName    文件名
     */
    public void startDownload(final String downLoadUrl, Map<String, String> header, final String fileName) {

        targetFile = new File(FileUtils.getExternalFilePath(fileName));

        // An APK already at the final path is reported as a success at once, with no request, no
        // MD5 check and no change to retryCount.
        if (targetFile.exists()) {
            listener.onDownloadSuccess(new File(FileUtils.getExternalFilePath(fileName)));
            return;
        }

        // 删除上次遗留的临时文件
        targetFile = new File(FileUtils.getExternalFilePath(fileName + "temp"));
        // A partial file left by an earlier attempt is deleted before this attempt writes.
        if (targetFile.exists()) {
            targetFile.delete();
        }
        // Worked example starting from 0: the attempts run with counts 1, 2, 3 and 4. The failure
        // at count 4 is final, so one download makes at most four requests.
        retryCount++;
        // Reports 0% on the caller's thread before the request is queued.
        listener.onDownloading(0);
        try {
            Request request;
            // The headers are also passed into DownloadCallback, so every failover and retry
            // resends them.
            if (header != null) {
                Request.Builder builder = new Request.Builder();
                builder.url(downLoadUrl);
                Iterator<Map.Entry<String, String>> iterator = header.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> next = iterator.next();
                    builder.addHeader(next.getKey(), next.getValue());

                }
                request = builder.build();
            } else {
                request = new Request.Builder().url(downLoadUrl)
                        .build();
            }
            // enqueue runs the call on OkHttp's dispatcher threads. DownloadCallback posts most
            // listener calls to the main looper, but onFailure calls the listener and
            // startDownload from the OkHttp thread.
            httpClient.newCall(request).enqueue(new DownloadCallback(this, downLoadUrl, header, fileName));
        } catch (Exception e) {
            // Reached when the request cannot be built, for example when Request.Builder rejects a
            // malformed URL or an invalid header. No callback was queued, so the failure is
            // reported here.
            listener.onDownloadFailed(e);

            reportDownloadError(new Exception("downLoadUrl = " + downLoadUrl + "; " + e.toString()));
            //自定义埋点，上传错误信息
            Map<String, String> map = new HashMap<>();
            map.put("errorStr", e.toString());
            AppTracker.trackMapEvent("ybmUpdateApkError", map);

            // Uses the same IO_ONFAILURE type as network failures in DownloadCallback.onFailure.
            reportDownloadResult(downLoadUrl, e.toString(), "ERROR_TYPE_IO_ONFAILURE", false);
        }

    }

    /**
     * 尝试通过指定路径安装APK文件。
     *
     * @param apkPath APK文件的路径。
     * @return 如果安装成功返回true，否则返回false。
     */
    public boolean installApk(String apkPath) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Returns true only when the installer intent was started. On API 26 and above without
        // install permission, it opens the unknown-sources settings screen for this package and
        // returns false.
        if (sdkVersion >= Build.VERSION_CODES.O && !BaseYBMApp.getAppContext().getPackageManager().canRequestPackageInstalls()) {
            // 当前设备不允许安装应用
            Uri packageURI = Uri.parse("package:" + BaseYBMApp.getAppContext().getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            BaseYBMApp.getApp().getCurrActivity().startActivityForResult(intent, BaseActivity.INSTALL_REQUEST);
        } else {
            // 当前设备允许安装应用
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                File file = new File(apkPath);
                if (sdkVersion >= Build.VERSION_CODES.N) { // 兼容 Android 7.0 及以上版本
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri apkUri = FileProvider.getUriForFile(BaseYBMApp.getAppContext(), "com.valrifen.fileProvider", file);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    // setFlags replaces the existing flags, so this branch carries only NEW_TASK
                    // and the other branch carries only the read grant.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                Abase.getContext().startActivity(intent);  //开始安装
                return true;
            } catch (Exception e) {
                ErrorReporter.reportException(new Exception("打开apk失败: " + e.toString()));
                return false;
            }

        }
        return false;
    }

    /**
     * 上报下载过程中的错误信息。
     *
     * @param exception 需要上报的异常对象。
     */
    public void reportDownloadError(Exception exception) {
        // Logs under a fixed tag and sends a wrapped Throwable with the merchant id to
        // ErrorReporter; it never notifies the listener.
        Logger.withTag("download_error_bugly").e(exception.toString());

        ErrorReporter.reportException(new Throwable("安装包下载失败(merchantId = " + UserUtils.getMerchantId() + "): " + exception.toString()));

    }

    /**
     * 上报下载结果信息。
     *
     * @param downLoadUrl  下载的 URL。
     * @param errorStr     错误字符串。
     * @param errorType    错误类型。
     * @param downloadType 下载是否成功。
     */
    public void reportDownloadResult(String downLoadUrl, String errorStr, String errorType, boolean downloadType) {
        // Analytics are sent only for URLs on the three download hosts; a URL on any other host
        // produces no event.
        boolean logEnabled = downLoadUrl.contains("downloads.pharma-mall.example") || downLoadUrl.contains("saasdld.pharma-mall.example") || downLoadUrl.contains("update.pharma-mall.example");
        if (logEnabled) {

            Map<String, String> map = new HashMap<>();
            map.put("merchantId", UserUtils.getMerchantId());
            map.put("downloadUrl", downLoadUrl);

            if (!TextUtils.isEmpty(errorStr)) {
                // The error text is cut to 250 characters. An empty errorStr or errorType is left
                // out of the event.
                map.put("errorStr", StringUtil.truncate(errorStr, 250));
            }
            if (!TextUtils.isEmpty(errorType)) {
                map.put("errorType", errorType);

            }
            map.put("result", downloadType ? "success" : "fail");
            AppTracker.trackMapEvent("androidDownload", map);

        }
    }

    /**
     * Entry point without headers; it follows the same flow as startDownload.
     */
    public void download(String downLoadUrl, String fileName) {

        startDownload(downLoadUrl, null, fileName);
    }

    /**
     * 设置下载监听器。
     *
     * @param listener 下载监听器。
     */
    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * 下载监听器接口。
     */
    public interface DownloadListener {
        /**
         * Called with 0 when a download starts, then with a percentage after each chunk is read.
         */
        void onDownloading(int progress);

        void onDownloadSuccess(File file);

        void onDownloadFailed(Exception e);
    }

}
