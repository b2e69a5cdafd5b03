/*
 * Passes one percentage value to the listener's onDownloading; DownloadCallback posts one of these
 * to the main looper for each chunk read.
 */
package com.valrifen.common;

class ProgressRunnable implements Runnable {
    final int progress;
    final DownloadCallback owner;

    ProgressRunnable(DownloadCallback owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        owner.manager.listener.onDownloading(progress);
    }
}
