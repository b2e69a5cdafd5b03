/*
 * A process-wide holder for a bounded background executor and the app's main-thread Handler. The
 * pool has one core thread per CPU core and a first-in-first-run queue of 32 tasks per core. When
 * the queue is full, the oldest queued task is dropped to make room. Main-thread posts use the
 * handler captured from the app at construction.
 */
package app.common.support;

import android.os.Handler;

import com.calvaria.app.common.BaseYBMApp;

import app.concurrent.ConcurrentExecutor;
import app.concurrent.RejectPolicy;
import app.concurrent.RunOrder;
import app.cpu.CpuCores;

import java.util.concurrent.ConcurrentHashMap;

public class TaskExecutor {

    private static volatile TaskExecutor instance;
    private int corePoolSize;
    private int queueSize;
    private ConcurrentExecutor executor;
    private Handler mainHandler;

    private static ConcurrentHashMap<String, String> stringCache = new ConcurrentHashMap<>();

    private TaskExecutor() {
        corePoolSize = CpuCores.getCoreCount();
        // For example, 8 cores give a queue of 256 tasks.
        queueSize = corePoolSize * 32;
        executor = new ConcurrentExecutor();
        executor.setRunOrder(RunOrder.FirstInFistRun);
        executor.setQueueSize(queueSize);
        executor.setCoreSize(corePoolSize);
        executor.setRejectPolicy(RejectPolicy.DiscardOldTaskInQueue);
        // The handler is read once here, and every posting method uses this copy.
        mainHandler = BaseYBMApp.handler;
    }

    /**
     * Double-checked locking on a volatile field creates exactly one instance, even when threads
     * race on first use.
     */
    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long time) {
        mainHandler.postDelayed(runnable, time);
    }


    public Handler getMainHandler() {
        return mainHandler;
    }

}
