/*
 * Keeps an offset between the device's elapsed-realtime clock and a server's clock, taken from the
 * HTTP Date header of a GET to a configurable URL. While unsynced, currentTime, currentElapsedTime
 * and ensureSynced call requestSync, which moves the blocking work onto TaskExecutor. There,
 * runSync uses the syncing flag so that only one sync runs at a time. syncServerTime sends the
 * requests and, on success, sets synced and timeOffset. No code shown sets synced back to false,
 * so after a success no further sync is started.
 */
package app.common.support;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.calvaria.app.bean.TimeLog;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.common.OkHttpManager;

import app.constant.ApiUrls;
import app.util.NetworkUtils;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.Response;

public class ServerTimeSync {
    private String serverTimeUrl = ApiUrls.serverTimeUrl;
    private static final ServerTimeSync instance = new ServerTimeSync();
    protected int retryCount = 0;
    /**
     * Counts sync attempts across calls. Once it passes 2, syncServerTime returns true without
     * sending any request.
     */
    protected AtomicInteger attemptCount = new AtomicInteger(0);
    protected AtomicBoolean syncing = new AtomicBoolean(false);
    private long timeOffset;
    private boolean synced;

    private ServerTimeSync() {
        attemptCount = new AtomicInteger(0);
    }

    /**
     * Estimates the offset to the server clock from the response "Date" header,
     * retrying recursively for up to three attempts.
     */
    private boolean syncServerTime() {
        if (attemptCount.get() > 2 || synced) {
            return true;
        }
        attemptCount.incrementAndGet();
        retryCount = 0;
        TimeLog timeLog = new TimeLog();
        Request request = null;
        try {
            Request.Builder requestBuilder = new Request.Builder().url(serverTimeUrl).tag(timeLog);
            request = requestBuilder.get().build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean ok = true;
        long delta = 0;
        long serverTime = 0;
        if (request == null) {
            return false;
        }
        // Each attempt sends the same request three times, sleeping 150 ms after each response.
        // The first response only checks the header. The next two each add the device elapsed time
        // minus (server time plus half of step4 − step2 from the TimeLog tag). A missing or
        // unparsable Date header ends the loop as a failure. An IOException marks failure, but the
        // loop keeps going.
        while (retryCount < 3) {
            try (Response response = OkHttpManager.getInstance().getClient().newCall(request).execute()) {
                if (response == null || response.headers() == null || response.header("Date") == null) {
                    ok = false;
                    break;
                }
                try {
                    serverTime = Date.parse(response.header("Date"));
                } catch (Exception e) {
                    e.printStackTrace();
                    serverTime = 0;
                }
                if (serverTime <= 0) {
                    ok = false;
                    break;
                }
                if (retryCount > 0) {
                    delta += SystemClock.elapsedRealtime() - (serverTime + (timeLog.step4 - timeLog.step2) / 2);
                }
                SystemClock.sleep(150);
            } catch (IOException e) {
                e.printStackTrace();
                ok = false;
            }
            retryCount++;
        }
        if (ok) {
            synced = true;
            // Two samples are summed, so negating half of delta averages them: samples of 500 and
            // 700 give delta 1200 and an offset of −600.
            timeOffset = -delta / 2;
            SystemClock.elapsedRealtime();
            return ok;
        } else {
            // Any failure recurses as a new attempt, bounded by attemptCount.
            return syncServerTime();
        }
    }

    public void ensureSynced() {
        if (!synced) {
            requestSync();
        }
    }

    public void syncWithUrl(String url) {
        setServerTimeUrl(url);
        if (!synced) {
            requestSync();
        }
    }

    /**
     * Before sync this returns −1, while currentTime falls back to wall-clock time. After sync,
     * both return elapsed realtime plus the offset.
     */
    public long currentElapsedTime() {
        if (!synced) {
            requestSync();
            return -1;
        }
        return SystemClock.elapsedRealtime() + timeOffset;
    }

    public long currentTime() {
        if (!synced) {
            requestSync();
            return System.currentTimeMillis();
        }
        return SystemClock.elapsedRealtime() + timeOffset;
    }

    public boolean runSync() {
        if (syncing.get() || synced) {
            return true;
        }
        // A network type of 0 is treated as offline, so the sync is skipped and false is returned.
        if (NetworkUtils.getNetworkType(BaseYBMApp.getAppContext()) == 0) {
            return false;
        }
        // compareAndSet covers another thread starting a sync between the earlier check and this
        // one.
        if (synced || !syncing.compareAndSet(false, true)) {
            return true;
        }
        boolean result = syncServerTime();
        syncing.set(false);
        return result;
    }

    public void requestSync() {
        // On the main thread, the sync task goes straight to the executor. Any other thread first
        // posts to the main thread, which then hands the task to the executor. Either way, runSync
        // is retried once if it returns false.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (!runSync()) {
                        runSync();
                    }
                }
            });
        } else {
            TaskExecutor.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (!runSync()) {
                                runSync();
                            }
                        }
                    });
                }
            });
        }
    }

    public void setServerTimeUrl(String serverTimeUrl) {
        // A null or empty URL is ignored and the previous URL is kept.
        if (TextUtils.isEmpty(serverTimeUrl))
            return;
        this.serverTimeUrl = serverTimeUrl;
    }

    public static ServerTimeSync getInstance() {
        return instance;
    }
}
