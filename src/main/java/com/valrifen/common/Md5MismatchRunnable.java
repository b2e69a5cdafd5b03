/*
 * Runs on the main looper once the MD5 retries are used up. It tells the listener about the
 * mismatch, resets the manager's retry count to 0 and records an ERROR_TYPE_MD5 failure.
 */
package com.valrifen.common;

class Md5MismatchRunnable implements Runnable {
    final DownloadCallback owner;

    Md5MismatchRunnable(DownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.manager.listener.onDownloadFailed(new
                Exception("ybmUpdateApkError下载文件 MD5 值不匹配"));
        owner.manager.retryCount = 0;
        owner.manager.reportDownloadResult(owner.downLoadUrl, "ybmUpdateApkError下载文件MD5值不匹配", "ERROR_TYPE_MD5", false);
    }
}
