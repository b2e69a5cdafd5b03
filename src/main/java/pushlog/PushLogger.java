package pushlog;

import android.content.Context;
import android.text.TextUtils;

import com.calvaria.app.bean.PushBean;
import com.calvaria.app.common.BaseYBMApp;
import com.google.gson.Gson;

import util.PushLog;

/**
 * Log lines for the push events the receivers get, one per event, naming the push channel; each
 * event's message (the push's JSON, a PushBean) then goes to the app's handlerPush with its status:
 * 1 message, 2 notification shown, 3 notification clicked.
 */
public class PushLogger {
    public static void logMessageReceived(Context context, String pushType, String message) {
        PushLog.debug(context, "[" + pushType + "] message received: " + message);
        handOn(message, 1);
    }

    public static void logNotificationReceived(Context context, String pushType, String message) {
        PushLog.debug(context, "[" + pushType + "] notification received: " + message);
        handOn(message, 2);
    }

    public static void logNotificationOpened(Context context, String pushType, String message) {
        PushLog.debug(context, "[" + pushType + "] notification opened: " + message);
        handOn(message, 3);
    }

    private static void handOn(String message, int status) {
        if (TextUtils.isEmpty(message) || BaseYBMApp.getApp() == null) return;
        try {
            PushBean<?> bean = new Gson().fromJson(message, PushBean.class);
            if (bean != null) BaseYBMApp.getApp().handlerPush(message, bean.type, status, bean);
        } catch (RuntimeException e) {
            PushLog.error("PushLog", "unreadable push: " + message);
        }
    }
}
