/*
 * Runs download tasks on a fixed pool of six threads and keeps each task and its future in maps
 * keyed by the task key. Tasks call back into the shared instance to fetch through its HTTP client
 * and to drop themselves when done. When the last entry is removed, the pool is shut down and the
 * instance cleared. The next getInstance call then builds a fresh manager with a new pool and
 * client.
 */
package app.download;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {

    private int maxThreads = 6;
    private OkHttpClient client;
    private ExecutorService executor;
    private Map<String, Future> futures;
    private Map<String, DownloadTask> tasks = new HashMap<>();

    private DownloadManager() {
        initClient();
    }

    /**
     * Both maps must be empty or null. Setting instance to null lets getInstance create a new
     * manager, since this one's pool can no longer accept work.
     */
    private void releaseIfIdle(){
        if(   ( tasks == null || tasks.isEmpty() ) && ( futures == null || futures.isEmpty() ) )  {
            futures = null;
            tasks = null;
            executor.shutdown();
            executor = null;
            instance = null;
        }
    }

    private static DownloadManager instance;

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    private synchronized void removeTask(String key){
        tasks.remove(key);
        futures.remove(key);
        releaseIfIdle();
    }

    public synchronized void enqueue(DownloadTask task) {
        // a known task is not submitted again while it runs (0 started, 1 requesting, 2 downloading)
        DownloadTask known = tasks.get(task.key);
        if (known != null && known.status >= 0 && known.status <= 2) {
            return;
        }
        // A task still at -1 (not yet run), or one that has finished, is replaced and submitted
        // again.
        tasks.put(task.key, task);
        Future future = executor.submit(task);
        futures.put(task.key, future);
    }

    public void download(String key, String url, String dirName, String fileName, DownloadListener listener) {
        DownloadTask task = new DownloadTask(key, url, dirName, fileName);
        if (task.isInvalid()) {
            return;
        }
        task.addListener(listener);
        enqueue(task);
    }

    public void initClient() {
        executor = Executors.newFixedThreadPool(maxThreads);
        futures = new HashMap<>();
        // Redirects are not followed, so a redirect response counts as unsuccessful when a task
        // checks it.
        client = new OkHttpClient.Builder()
                .connectTimeout(40, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .followRedirects(false)
                .followSslRedirects(false)
                .retryOnConnectionFailure(true)
                .build();

        client.dispatcher().setMaxRequestsPerHost(50);
    }


    public synchronized DownloadTask restart(DownloadTask task) {
        if (task != null) {
            // 2: downloading
            if (task.status == 2) {
                pause(task);
            }
            tasks.remove(task.key);
            futures.remove(task.key);
            // Resetting both counters makes the next run request from byte zero and overwrite the
            // file. The task is put back only in the futures map.
            task.status = -1;
            task.downloadedBytes = 0;
            task.totalLength = 0;
            Future future = executor.submit(task);
            futures.put(task.key, future);
        }
        return task;
    }

    public void cancel(String key) {
        removeTask(key);
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Synchronous call on the shared client, made from a task's own pool thread.
     */
    public Response execute2(Request request) throws IOException {
        return getClient().newCall(request).execute();
    }


    public void pause(DownloadTask task) {
       task.pause();
    }

}
