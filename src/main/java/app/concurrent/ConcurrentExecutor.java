package app.concurrent;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs at most coreSize tasks at once on background threads; the rest wait in a queue of at most
 * queueSize, taken in the run order set. A task that finds the queue full is handled by the
 * reject policy: drop the newest or the oldest waiting task to make room, drop the task itself,
 * run it on the caller's thread, or throw.
 */
public class ConcurrentExecutor implements Executor {
    private final ArrayDeque<Runnable> waiting = new ArrayDeque<>();
    private final ExecutorService threads = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "concurrent-" + count.incrementAndGet());
            thread.setPriority(Thread.NORM_PRIORITY - 1);
            return thread;
        }
    });
    private int coreSize = Math.max(1, Runtime.getRuntime().availableProcessors());
    private int queueSize = coreSize * 32;
    private RunOrder runOrder = RunOrder.FirstInFistRun;
    private RejectPolicy rejectPolicy = RejectPolicy.DiscardOldTaskInQueue;
    private int running;

    public void setCoreSize(int coreSize) {
        this.coreSize = Math.max(1, coreSize);
    }

    public void setQueueSize(int queueSize) {
        this.queueSize = Math.max(0, queueSize);
    }

    public void setRunOrder(RunOrder runOrder) {
        this.runOrder = runOrder;
    }

    public void setRejectPolicy(RejectPolicy rejectPolicy) {
        this.rejectPolicy = rejectPolicy;
    }

    @Override
    public void execute(Runnable task) {
        if (task == null) {
            return;
        }
        synchronized (this) {
            if (running < coreSize) {
                running++;
                threads.execute(() -> runAndNext(task));
                return;
            }
            if (waiting.size() < queueSize) {
                waiting.addLast(task);
                return;
            }
            switch (rejectPolicy) {
                case DiscardNewTaskInQueue:
                    waiting.pollLast();
                    waiting.addLast(task);
                    return;
                case DiscardOldTaskInQueue:
                    waiting.pollFirst();
                    waiting.addLast(task);
                    return;
                case DiscardCurrentTask:
                    return;
                case ThrowExecption:
                    throw new RejectedExecutionException("queue full: " + queueSize + " tasks wait");
                default:
                    break;
            }
        }
        task.run();
    }

    private void runAndNext(Runnable task) {
        Runnable current = task;
        while (current != null) {
            try {
                current.run();
            } catch (Throwable t) {
                // One failing task must not stop the tasks waiting behind it.
                Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                if (handler != null) {
                    handler.uncaughtException(Thread.currentThread(), t);
                }
            }
            synchronized (this) {
                current = runOrder == RunOrder.LastInFirstRun ? waiting.pollLast() : waiting.pollFirst();
                if (current == null) {
                    running--;
                }
            }
        }
    }
}
