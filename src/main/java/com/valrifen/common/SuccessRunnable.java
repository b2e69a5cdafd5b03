/*
 * Reports the final, renamed APK path to the listener. The File is rebuilt from fileName rather
 * than taken from targetFile, which still names the temp file.
 */
package com.valrifen.common;

import java.io.File;

import com.valrifen.utils.FileUtils;

class SuccessRunnable implements Runnable {
    final DownloadCallback owner;

    SuccessRunnable(DownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.manager.listener.onDownloadSuccess(new
                File(FileUtils.getExternalFilePath(owner.fileName)));
    }
}
