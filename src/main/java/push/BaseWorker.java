/*
 * Base for workers that process Android Messages one at a time on their own background thread.
 * Each instance starts a HandlerThread named after its concrete class and binds a WorkerHandler to
 * it. enqueueMessage sends to that handler, which passes each message to the subclass's
 * handleWorkerMessage on the worker thread, in queue order. The context is set separately through
 * attachContext and is null until then.
 */
package push;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import util.PushLog;

public abstract class BaseWorker {

    private final Object lock = new Object();

    protected Handler handler;

    protected Context context;

    public BaseWorker() {
        HandlerThread handlerThread = new HandlerThread(this.getClass().getSimpleName(), 1);
        handlerThread.start();
        handler = new WorkerHandler(handlerThread.getLooper());
    }

    /**
     * 处理消息
     *
     * @param msg 消息
     */
    public abstract void handleWorkerMessage(Message msg);

    /**
     * 放入消息队列
     *
     * @param msg 消息
     */
    public final void enqueueMessage(Message msg) {
        // The lock makes the null check and the send one step relative to other enqueue calls.
        synchronized (lock) {
            // Without a handler, the message is only logged, with its what value and the caller's
            // thread id, and then dropped.
            if (handler == null) {
                String logMsg = "Dead worker dropping a message: " + msg.what + " (Thread " + Thread.currentThread().getId() + ")";
                PushLog.warn(getClass().getSimpleName(), logMsg);
                return;
            }
            handler.sendMessage(msg);
        }
    }

    public final void attachContext(Context context) {
        this.context = context;
    }

    final class WorkerHandler extends Handler {

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            BaseWorker.this.handleWorkerMessage(msg);
        }
    }
}
