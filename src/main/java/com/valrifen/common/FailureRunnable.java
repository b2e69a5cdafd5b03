/*
 * Delivers one failure to the listener on the thread it is posted to, and records it as a failed
 * download of type ERROR_TYPE_IO_ONRESPONSE.
 */
package com.valrifen.common;

class FailureRunnable implements Runnable {
    final DownloadCallback owner;
    final Exception failure;

    FailureRunnable(DownloadCallback owner, Exception failure) {
        this.owner = owner;
        this.failure = failure;
    }

    @Override
    public void run() {
        owner.manager.listener.onDownloadFailed(failure);

        owner.manager.reportDownloadResult(owner.downLoadUrl, failure.toString(), "ERROR_TYPE_IO_ONRESPONSE", false);
    }
}
