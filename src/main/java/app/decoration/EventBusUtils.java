package app.decoration;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers a screen with EventBus' default bus once.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }
}
