/*
 * Callbacks a download task fires as it starts, requests, progresses, pauses, completes, fails
 * with a code or is removed.
 */
package app.download;

public interface DownloadListener {

    void onComplete(DownloadTask task);

    void onProgress(DownloadTask task);

    void onError(DownloadTask task, int errorCode);

    void onPaused(DownloadTask task);

    void onStart(DownloadTask task);

    void onRequest(DownloadTask task);

    void onRemoved(DownloadTask task);

}
