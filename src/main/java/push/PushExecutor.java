/*
 * Static entry points for running work on the main thread or on one shared background thread, both
 * set up when the class is first loaded. PushTasks go through sendTask as messages that
 * PushClientHandler runs, while plain Runnables are posted to the same thread directly.
 */
package push;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import util.PushLog;

public final class PushExecutor {

    private static final Handler mainHandler;

    private static final HandlerThread clientThread;

    private static final Handler clientHandler;

    static {
        mainHandler = new Handler(Looper.getMainLooper());

        clientThread = new HandlerThread("push_client_thread");
        clientThread.start();

        clientHandler = new PushClientHandler(clientThread.getLooper());
    }

    /**
     * Removing pending posts of the same Runnable first means repeated calls restart a single
     * 15-second timer (15 * 1000 ms) instead of queuing several runs.
     */
    public static void postDelayed(Runnable runnable) {

        clientHandler.removeCallbacks(runnable);
        clientHandler.postDelayed(runnable, 15 * 1000);
    }

    public static void sendTask(PushTask task) {
        if (task == null) {
            PushLog.error("PushClientThread", "client thread error, task is null!");
            return;
        }

        // The task id becomes the message's what value.
        int what = task.getTaskId();

        Message msg = new Message();
        msg.what = what;
        msg.obj = task;
        clientHandler.sendMessageDelayed(msg, 0);
    }

    public static void postToClientThread(Runnable task) {
        if (clientHandler != null) {
            clientHandler.post(task);
        }
    }

    public static void postToMainThread(Runnable task) {
        mainHandler.post(task);
    }
}
