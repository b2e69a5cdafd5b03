/*
 * Handles the outcome of one queued download call. On a network failure it switches the URL to the
 * next download host in a fixed cycle and calls startDownload again until the manager's retryCount
 * passes 3, then reports failure. On a successful response it streams the body into the manager's
 * targetFile and posts progress to the main thread. It then checks the MD5 when one is expected,
 * renames the temp file to its final name and posts success. Each result posted to the main looper
 * goes through one of the small Runnable classes.
 */
package com.valrifen.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valrifen.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.analytics.AppTracker;

class DownloadCallback implements Callback {

    final AppUpdateManagerV2 manager;

    /**
     * The request inputs are kept so that a retry or failover can send the same download again.
     */
    final Map header;

    final String fileName;

    final String downLoadUrl;

    DownloadCallback(AppUpdateManagerV2 manager, String downLoadUrl, Map header, String fileName) {
        this.manager = manager;
        this.downLoadUrl = downLoadUrl;
        this.header = header;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(Call call, IOException e) {

        // startDownload has already counted this attempt, so this branch retries only while
        // retryCount is at most 3.
        if (manager.retryCount <= 3) {
            // 依次切换到下一个下载域名重试
            if (downLoadUrl.contains("downloads.pharma-mall.example")) {
                String url = downLoadUrl.replace("downloads.pharma-mall.example", "saasdld.pharma-mall.example");
                manager.startDownload(url, header, fileName);
                manager.reportDownloadError(new Exception("downLoadUrl = " + downLoadUrl + "; " + e.toString()));
            } else if (downLoadUrl.contains("saasdld.pharma-mall.example")) {
                String url = downLoadUrl.replace("saasdld.pharma-mall.example", "update.pharma-mall.example");
                manager.startDownload(url, header, fileName);
                manager.reportDownloadError(new Exception("downLoadUrl = " + downLoadUrl + "; " + e.toString()));
            } else if (downLoadUrl.contains("update.pharma-mall.example")) {
                String url = downLoadUrl.replace("update.pharma-mall.example", "downloads.pharma-mall.example");
                manager.startDownload(url, header, fileName);
                manager.reportDownloadError(new Exception("downLoadUrl = " + downLoadUrl + "; " + e.toString()));
            } else {
                // A URL on none of the known hosts is not retried: it fails at once and resets
                // retryCount.
                manager.listener.onDownloadFailed(e);
                manager.reportDownloadResult(downLoadUrl, e.toString(), "ERROR_TYPE_IO_ONFAILURE", false);
                manager.retryCount = 0;
            }

        } else {
            // Retries are used up. The listener is called from this OkHttp thread rather than
            // posted to the main looper.
            manager.listener.onDownloadFailed(e);

            manager.reportDownloadError(new Exception("downLoadUrl = " + downLoadUrl + "; " + e.toString()));


            Map<String, String> map = new HashMap<>();
            map.put("errorStr", e.toString());
            AppTracker.trackMapEvent("ybmUpdateApkError", map);


            manager.reportDownloadResult(downLoadUrl, e.toString(), "ERROR_TYPE_IO_ONFAILURE", false);
            manager.retryCount = 0;                                    // 重置为0
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A non-2xx response is closed and turned into an IOException carrying the status code.
        // That failure is delivered on the main thread with the ONRESPONSE type and is not retried
        // on another host.
        if(response==null||!response.isSuccessful()){
            if(response!=null){
                response.close();
            }
            new Handler(Looper.getMainLooper()).post(new
                    FailureRunnable(this, new IOException("downLoadUrl = " + downLoadUrl + "; HTTP " + (response == null ? "null" : String.valueOf(response.code())))));
            return;
        }
        ResponseBody body = response.body();
        if(body==null){
            response.close();
            return;
        }
        long total = body.contentLength();
        try {

            long current = 0;
            // The try-with-resources closes the output file and both streams on every exit path,
            // including the MD5 return.
            try (InputStream bodyStream = body.byteStream();
                 InputStream is = new BufferedInputStream(bodyStream);
                 FileOutputStream fos = new
                         FileOutputStream(manager.targetFile)) {
                // Reads in 2 KB chunks, and one progress runnable is posted for each chunk read.
                final int BUFFER_SIZE = 2 * 1024;
                byte[] buffer = new byte[BUFFER_SIZE];
                int length;
                while ((length = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, length);
                    current += length;
                    // Example: a current of 1024 against a total of 4096 gives (1024 / 4096) * 100
                    // = 25. The float cast keeps the fraction from being cut to 0 by integer
                    // division.
                    int percent = (int) (((float) current * 1.0f / total) * 100);
                    if (manager.listener != null) {
                        new Handler(Looper.getMainLooper()).post(new
                                ProgressRunnable(this, percent));
                    }
                }
                // The hash is taken from the written temp file. When expectedMd5 is empty, the
                // file is accepted as it is.
                if (!TextUtils.isEmpty(manager.expectedMd5)) {
                    String md5 = FileUtils.getFileMd5(manager.targetFile);

                    // The comparison ignores case, so uppercase and lowercase hex digests match.
                    if (!md5.equalsIgnoreCase(manager.expectedMd5)) {
                        // md5 值不匹配：未超过重试次数则重新下载，否则回调失败
                        if (manager.retryCount <= 3) {

                            // The retry runs through the main looper, so the toast and the
                            // restarted download happen there. The URL stays the same and is not
                            // rotated to another host.
                            new Handler(Looper.getMainLooper()).post(new
                                    RetryRunnable(this));

                            manager.reportDownloadError(new Exception("downLoadUrl = " + downLoadUrl + "; ybmUpdateApkError下载文件 MD5 值不匹配"));

                        } else {
                            // Once the retries are used up, the mismatch is reported and
                            // retryCount is reset on the main thread.
                            new Handler(Looper.getMainLooper()).post(new
                                    Md5MismatchRunnable(this));

                        }
                        return;
                    }
                }

                // The file moves to the final name that startDownload checks first, so a later
                // call for the same fileName succeeds without downloading.
                manager.targetFile.renameTo(new
                        File(FileUtils.getExternalFilePath(fileName)));

                new Handler(Looper.getMainLooper()).post(new SuccessRunnable(this));
                // The success analytics event is sent from this background thread, not posted.
                manager.reportDownloadResult(downLoadUrl, null, null, true);
            }

        } catch (Exception exception) {
            // Any read, write or hashing exception is reported as a failure with the ONRESPONSE
            // type, and no host switch is tried.
            new Handler(Looper.getMainLooper()).post(new
                    FailureRunnable(this, exception));
        }
    }
};
