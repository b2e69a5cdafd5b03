/*
 * Handler that logs and runs each PushTask carried in a message's obj on its looper's thread;
 * messages carrying anything else are ignored.
 */
package push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import util.PushLog;

final class PushClientHandler extends Handler {

    PushClientHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        Object m = msg.obj;
        if (m instanceof PushTask) {
            PushTask task = (PushTask) m;
            PushLog.info("PushClientThread", "PushClientThread-handleMessage, task = " + task);
            task.run();
        }
    }

}
