/*
 * Base for commands run on the push client thread. The constructor takes the task id from the
 * payload and the Context from the PushService singleton at creation time. run logs the payload,
 * unless it is a PushCommand, before passing it to the subclass's execute.
 */
package push;

import android.content.Context;

import command.PushCommand;
import util.PushLog;

public abstract class PushTask implements Runnable {

    private int taskId = -1;

    public Context context;

    private PushPayload payload;

    public PushTask(PushPayload payload) {
        this.payload = payload;
        taskId = payload.getTaskId();
        // A negative id throws, so a constructed task never keeps the default of -1.
        if (taskId < 0) {
            throw new IllegalArgumentException("PushTask need a > 0 task id.");
        } else {
            context = PushService.getInstance().getContext();
        }
    }

    @Override
    public final void run() {
        if (null != context && !(payload instanceof PushCommand)) {
            PushLog.debug(context, "[执行指令]" + payload);
        }
        execute(payload);
    }

    public final int getTaskId() {
        return taskId;
    }

    protected abstract void execute(PushPayload payload);

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + (payload == null ? "[null]" : payload.toString()) + "}";
    }
}
