/*
 * Implements the push handler interface by passing the context to two SDK helpers: one supplies
 * the registration id, and the other receives each message with its params and callback.
 */
package app.crashlog;

import android.content.Context;

import com.xiaomi.mipush.sdk.e0_2;
import com.xiaomi.mipush.sdk.x_2;

import push.PushCallback;
import push.PushHandler;
import push.PushMessage;
import push.PushParams;

public class PushChannel implements PushHandler {
    private Context context;

    public PushChannel(Context context){
        this.context = context;
    }

    @Override
    public String getRegistrationId() {
        return e0_2.c(this.context).t();
    }

    @Override
    public void dispatchMessage(PushMessage pushMessage, PushParams pushParams, PushCallback pushCallback) {
        x_2.g(this.context).t(pushMessage, pushParams, pushCallback);
    }
}
