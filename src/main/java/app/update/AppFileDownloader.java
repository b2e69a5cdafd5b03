/*
 * Downloads an update APK into the app's external cache directory, or the internal cache when that
 * is unavailable, as a Runnable submitted to an executor. run() first accepts an existing file
 * with the URL-derived name if its MD5 matches. Otherwise it resumes with a Range request from the
 * existing file length when resume is enabled, or starts a full GET. Both paths get their
 * connection from openConnection, which installs a fresh TLS socket factory for https and can swap
 * the host for an IP looked up through HttpDnsHelper. Results go to a DownloadListener that
 * release() may clear at any moment, so each callback re-reads the field; setExecutor must be
 * called before start or startWithRetry.
 */
package app.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.lannetia.canary.api.AppVersionResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import app.common.AppInfo;
import app.common.FileUtils;
import app.common.HttpDnsHelper;
import app.log.Logger;
import app.listener.DownloadListener;

public class AppFileDownloader implements Runnable {

    /**
     * Must be set through setExecutor before start or startWithRetry; submitting to a null
     * executor throws NullPointerException.
     */
    private ThreadPoolExecutor executor;
    private DownloadListener listener;
    private final String cacheDir;
    /**
     * start submits only while this is null, and only release() resets it, so after one start a
     * second start does nothing until release; startWithRetry overwrites it unconditionally.
     */
    private Future<?> downloadTask;
    private AppVersionResult.AppVersionInfo versionInfo;
    private boolean useDns = false;
    /**
     * Written by release() on the caller's thread and read after every chunk in both download
     * loops; the loop that sees it resets it to false so the next run is not cancelled
     * immediately.
     */
    private volatile boolean cancelled = false;
    /**
     * When false, run() always restarts from byte zero even if a partial file exists.
     */
    private final boolean resumeEnabled;

    /**
     * Delegates to the platform default verifier with whatever host name the connection reports.
     */
    private final static HostnameVerifier allowAllHostnames = new HostnameVerifier() {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    };

    /**
     * When the URL has been rewritten to an IP, the connection would report the IP; this verifier
     * checks the certificate against the original host name captured here instead.
     */
    private static HostnameVerifier verifierFor(final String host) {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSession);
            }
        };
    }

    public AppFileDownloader(Context context, boolean resume) {
        resumeEnabled = resume;
        // getExternalCacheDir returns null when shared storage is unavailable, hence the fallback
        // to the internal cache directory.
        File externalCacheDir = context.getExternalCacheDir();
        cacheDir = (externalCacheDir != null ? externalCacheDir : context.getCacheDir()).getPath();
    }

    /**
     * 断点续传
     */
    @SuppressLint("DefaultLocale")
    private void downloadFromRange(String downloadUrl, String fileName, int downloadProgress) {
        // The partial file may have been removed between run() measuring it and this call; without
        // it there is nothing to append to, so fall back to a full download.
        if (!FileUtils.fileExists(cacheDir, fileName)) {
            downloadFromZero(downloadUrl, fileName);
            return;
        }

        Logger.logInfo("AppUpdate.AppFileDownloader", "downloadApkFromRangeV2: 开始执行断点续传");

        DownloadListener currentListener = listener;
        if (currentListener != null) {
            currentListener.onStart(versionInfo);
        }
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        RandomAccessFile rFile = null;
        FileChannel channel = null;
        try {
            connection = openConnection(downloadUrl);
            connection.setRequestMethod("GET");
            connection.setReadTimeout(30 * 1000);
            connection.setConnectTimeout(30 * 1000);
            connection.setRequestProperty("Accept-Encoding", "identity");
            // With 1000 bytes already on disk this sends "bytes=1000-", asking only for the
            // remainder.
            connection.setRequestProperty("RANGE", String.format(Locale.CHINA, "bytes=%d-", downloadProgress));
            //如果返回码是206 请求部分资源
            if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                Logger.logError("AppUpdate.AppFileDownloader", "downloadApkFromRangeV2: 当前下载地址可能不支持断点下载，使用全量下载");
                downloadFromZero(downloadUrl, fileName);
            } else {
                int currentProgress = downloadProgress;
                //要下载的长度，切记不是文件总长度
                int contentLength = connection.getContentLength();
                // Content-Length here counts only the remaining bytes, so the total is offset plus
                // remainder: 1000 on disk plus 4000 remaining gives 5000.
                int fileSize = currentProgress + contentLength;

                currentListener = listener;
                if (currentListener != null) {
                    currentListener.onProgress(versionInfo, currentProgress, fileSize);
                }
                rFile = FileUtils.openRandomAccessFile(cacheDir, fileName);
                if (rFile != null) {
                    channel = rFile.getChannel();
                    // Mapping the region from the resume offset with the remaining length extends
                    // the file as needed, and each put writes straight into that part of the file;
                    // a Content-Length of -1 makes map throw, which the catch below reports as an
                    // error.
                    MappedByteBuffer buffer = channel.map(
                            FileChannel.MapMode.READ_WRITE,
                            currentProgress, contentLength);
                    Logger.logInfo("AppUpdate.AppFileDownloader", String.format(Locale.CHINA, "downloadApkFromRangeV2: rangeStart:%d, totalSize:%d; contentLength: %s", downloadProgress, fileSize, contentLength));
                    inputStream = connection.getInputStream();
                    int length;
                    byte[] buff = new byte[2048];
                    while ((length = inputStream.read(buff)) != -1) {
                        // The flag is tested after a read returns, so the chunk read after
                        // cancellation is dropped.
                        if (cancelled) {
                            break;
                        }
                        buffer.put(buff, 0, length);
                        /* 每次读取长度都累加起来 */
                        currentProgress += length;
                        currentListener = listener;
                        if (currentListener != null) {
                            currentListener.onProgress(versionInfo, currentProgress, fileSize);
                        }
                    }
                    if (cancelled) {
                        cancelled = false;
                        Logger.logInfo("AppUpdate.AppFileDownloader", "downloadApkFromRangeV2: 取消了下载");
                        currentListener = listener;
                        if (currentListener != null) {
                            currentListener.onCancel(versionInfo);
                        }
                    } else {
                        // The size of the file on disk is logged next to the byte count so a
                        // mismatch is visible in logs.
                        File resultFile = FileUtils.newFile(cacheDir, fileName);
                        Logger.logInfo("AppUpdate.AppFileDownloader",
                                String.format(Locale.CHINA, "downloadApkFromRangeV2: fileSize:%d, downloadProgress:%d",
                                        resultFile.length(), currentProgress));
                        currentListener = listener;
                        if (currentListener != null) {
                            currentListener.onDownloaded(versionInfo, resultFile);
                        }
                    }
                } else {
                    Logger.logInfo("AppUpdate.AppFileDownloader", "downloadApkFromRangeV2: apk-RandomAccessFile 存储文件创建失败");
                    notifyError(downloadUrl, "apk-RandomAccessFile 存储文件创建失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("AppUpdate.AppFileDownloader", "downloadApkFromRangeV2: 文件下载失败, 网络异常");
            notifyError(downloadUrl, "文件下载失败, 网络异常");
        } finally {
            // Every resource is closed independently, so a failure closing one does not keep the
            // others open.
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (rFile != null) {
                try {
                    rFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private void downloadFromZero(String apkupdateurl, String fileName) {
        Logger.logInfo("AppUpdate.AppFileDownloader", "downloadApkFromZero: 开始执行全量下载");
        // Removes any partial file so the new stream is written from byte zero; this also happens
        // when a range request is refused.
        FileUtils.deleteFile(cacheDir, fileName);
        DownloadListener currentListener = listener;
        if (currentListener != null) {
            currentListener.onStart(versionInfo);
        }
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            conn = openConnection(apkupdateurl);
            //设置连接超时为30秒
            conn.setRequestMethod("GET");
            conn.setReadTimeout(30 * 1000);
            conn.setConnectTimeout(30 * 1000);
            conn.setRequestProperty("Accept-Encoding", "identity");
            // Only 200 is treated as a full body; redirects and other codes are handled below.
            if (conn.getResponseCode() == 200) {
                //得到输入流
                inputStream = conn.getInputStream();
                //获取字节数组
                byte[] getData = new byte[2048];
                //文件大小
                int fileSize = conn.getContentLength();
                File apkFile = FileUtils.newFile(cacheDir, fileName);
                fos = new FileOutputStream(apkFile);
                int readsize = 0;
                int length;
                // Cancellation is tested only after a successful read, so a chunk read after
                // release() is not written.
                while ((length = inputStream.read(getData)) != -1 && !cancelled) {
                    fos.write(getData, 0, length);
                    readsize += length;
                    currentListener = listener;
                    if (currentListener != null) {
                        currentListener.onProgress(versionInfo, readsize, fileSize);
                    }
                }
                if (cancelled) {
                    cancelled = false;
                    Logger.logInfo("AppUpdate.AppFileDownloader", "downloadApkFromZero: 取消了下载");
                    currentListener = listener;
                    if (currentListener != null) {
                        currentListener.onCancel(versionInfo);
                    }
                } else {
                    Logger.logInfo("AppUpdate.AppFileDownloader", String.format(Locale.CHINA, "fileSize:%d, downloadProgress:%d", fileSize, readsize));
                    currentListener = listener;
                    if (currentListener != null) {
                        currentListener.onDownloaded(versionInfo, apkFile);
                    }
                }
                //清除缓存
                fos.flush();
                //关闭输出流和输入流
                fos.close();
                inputStream.close();
            } else if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM
                    || conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
                //重定向获取跳转地址
                String location = conn.getHeaderField("Location");

                Logger.logInfo("AppUpdate.AppFileDownloader",
                        String.format(Locale.CHINA, "downloadApkFromZero: 当前地址是重定向Url，定向后的地址：%s", location));

                conn.disconnect();
                downloadFromZero(location, fileName);
            } else {
                // This format call uses the default locale, unlike the other messages, which use
                // Locale.CHINA.
                String errorMessage = String.format("下载失败，responseCode:%d; message:%s",
                        conn.getResponseCode(),
                        conn.getResponseMessage());
                Logger.logInfo("AppUpdate.AppFileDownloader", errorMessage);
                notifyError(apkupdateurl, errorMessage);
            }
        } catch (Exception e) {
            Logger.logInfo("AppUpdate.AppFileDownloader", "downloadApkFromZero: 文件下载失败, 网络异常");
            e.printStackTrace();
            notifyError(apkupdateurl, "文件下载失败, 网络异常");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private HttpURLConnection openConnection(String apkupdateurl) throws MalformedURLException, IOException {
        URL url = new URL(apkupdateurl);
        // openConnection only creates the connection object; nothing is sent until a request
        // method, status or stream is used, so replacing it below costs no network traffic.
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // The scheme is tested by string prefix; an https URL yields an HttpsURLConnection, which
        // makes the cast hold.
        if (apkupdateurl.startsWith("https")) {
            HttpsURLConnection sslConn = (HttpsURLConnection) conn;
            setupTrustAll(sslConn);
            sslConn.setHostnameVerifier(allowAllHostnames);
        }
        if (useDns) {
            String host = url.getHost();
            // A null result keeps the connection to the original host name created above.
            String hostIP = HttpDnsHelper.getInstance().getIpByHost(host);
            if (hostIP != null) {
                // replaceFirst treats the host as a regular expression, but a host name's first
                // match is the host itself in the URL's authority.
                String newOpenUrl = apkupdateurl.replaceFirst(host, hostIP);
                URL dns_url = new URL(newOpenUrl);
                Logger.logInfo("AppUpdate.AppFileDownloader", String.format(Locale.CHINA, "使用dns的url: %s", newOpenUrl));
                conn = (HttpURLConnection) dns_url.openConnection();
                if (apkupdateurl.startsWith("https")) {
                    HttpsURLConnection sslConn = (HttpsURLConnection) conn;
                    setupTrustAll(sslConn);
                    sslConn.setHostnameVerifier(verifierFor(host));
                }
                // The request still carries the original name, so the server's virtual-host
                // routing sees the real host rather than the IP.
                conn.setRequestProperty("Host", host);
            }
        }
        return conn;
    }

    private void notifyError(String downloadUrl, String message) {
        // Read into a local once because release() can null the field between the check and the
        // call.
        DownloadListener listener = this.listener;
        if (listener != null) {
            listener.onError(versionInfo, message);
        }
    }

    // Installs a socket factory backed by the platform trust store; returns the previous factory.
    private static SSLSocketFactory setupTrustAll(HttpsURLConnection broker) {
        // SSLContext.init with null key and trust managers uses the platform defaults; if
        // getInstance or init throws, the error is printed and the connection keeps the factory
        // returned here.
        SSLSocketFactory oldFactory = broker.getSSLSocketFactory();
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            SSLSocketFactory newFactory = sc.getSocketFactory();
            broker.setSSLSocketFactory(newFactory);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oldFactory;
    }

    public void start(AppVersionResult.AppVersionInfo versionInfo) {
        this.versionInfo = versionInfo;
        if (downloadTask == null) {
            downloadTask = executor.submit(this);
        }
    }

    /**
     * Submits only for retry counts 0, 1 and 2; from 3 on the call just records versionInfo and
     * nothing runs.
     */
    void startWithRetry(AppVersionResult.AppVersionInfo versionInfo, int retryCount) {
        this.versionInfo = versionInfo;

        if (retryCount < 3) {
            downloadTask = executor.submit(this);
        }
    }

    public void release() {
        // Clearing the listener first means a download still running finishes without any further
        // callbacks.
        listener = null;
        useDns = false;
        Future<?> downloadTask = this.downloadTask;
        if (downloadTask != null) {
            // The flag is set before cancel(true) because interrupting the thread does not
            // reliably stop a blocking java.net socket read; the per-chunk flag check does.
            cancelled = true;
            // cancel returns false when the task has already finished or been cancelled; the flag
            // is cleared then so a later run is not aborted by a stale cancel.
            if (!downloadTask.cancel(true)) {
                cancelled = false;
            }
        }
        this.downloadTask = null;
    }

    @Override
    public void run() {
        Logger.logInfo("AppUpdate.AppFileDownloader", "AppFileDownloader.run");
        // A local copy is taken so a concurrent start or startWithRetry call cannot change which
        // version this run works on.
        AppVersionResult.AppVersionInfo versionInfo = this.versionInfo;
        if (versionInfo != null) {
            String downloadUrl = versionInfo.getDownloadUrl();
            if (!TextUtils.isEmpty(downloadUrl)) {
                // The file name comes from the URL, so the same URL maps to the same cached file
                // in every run, which lets a later run resume or reuse it.
                String apkName = FileUtils.getApkName(downloadUrl);
                File destApkFile = FileUtils.newFile(cacheDir, apkName);
                // A matching MD5 means the whole file is already present, so the network is
                // skipped and onDownloaded is reported at once.
                if (AppInfo.verifyMd5(destApkFile, this.versionInfo.getApkMd5())) {
                    Logger.logInfo("AppUpdate.AppFileDownloader", "apk文件已经存在");
                    DownloadListener listener = this.listener;
                    if (listener != null) {
                        listener.onDownloaded(this.versionInfo, destApkFile);
                    }
                    return;
                }

                int downloadProgress = 0;
                if (destApkFile.exists() && destApkFile.isFile()) {
                    // The existing length becomes the resume offset; 1,048,576 bytes on disk leads
                    // to a request for bytes=1048576-. The length is cast to int.
                    downloadProgress = (int) destApkFile.length();
                }
                if (resumeEnabled && downloadProgress > 0) {
                    downloadFromRange(downloadUrl, apkName, downloadProgress);
                } else {
                    downloadFromZero(downloadUrl, apkName);
                }
                return;
            }
        }
        // Reached only when versionInfo is null or its download URL is empty.
        Logger.logInfo("AppUpdate.AppFileDownloader", "AppFileDownloader因参数问题返回");
        DownloadListener listener = this.listener;
        if (listener != null) {
            listener.onError(this.versionInfo, "版本信息为空或者下载Url为空");
        }
    }

    /**
     * Returns this so the executor and listener can be set in one chained expression.
     */
    public AppFileDownloader setExecutor(ThreadPoolExecutor executor) {
        this.executor = executor;
        return this;
    }

    public AppFileDownloader setListener(DownloadListener listener) {
        this.listener = listener;
        return this;

    }

    /**
     * Read by openConnection for each new connection, including the retry after a redirect;
     * release() sets it back to false.
     */
    public void setUseDns(boolean useDns) {

        this.useDns = useDns;
    }

}
