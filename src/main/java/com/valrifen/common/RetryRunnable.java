/*
 * Shows a long toast and sends the same download again with the original URL, headers and file
 * name, which increments the manager's retry count once more.
 */
package com.valrifen.common;

import com.valrifen.common.util.ToastUtils;

class RetryRunnable implements Runnable {

    final DownloadCallback owner;

    RetryRunnable(DownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils.showLong("下载文件错误，重试中... ");
        owner.manager.startDownload(owner.downLoadUrl, owner.header, owner.fileName);
    }
}
