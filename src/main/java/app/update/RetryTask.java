/*
 * Runs the controller's current downloader again after an error, passing the retry count, and
 * reports AppUpdate_AutoRetry.
 */
package app.update;

import java.util.HashMap;

class RetryTask implements Runnable {

    final DownloadErrorTask task;
    final HashMap<String, String> params;

    @Override
    public void run() {
        try {
            // 第二次重试且尚无下载进度时, 切换下载方式
            if (task.controller.retryCount == 2 && task.controller.progress <= 0) task.controller.downloadTask.setUseDns(true);
            task.controller.downloadTask.startWithRetry(task.info, task.controller.retryCount);
            if (task.controller.statsListener != null) task.controller.statsListener.onEvent("AppUpdate_AutoRetry", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    RetryTask(DownloadErrorTask task, HashMap<String, String> params) {
        this.task = task;
        this.params = params;
    }
}
