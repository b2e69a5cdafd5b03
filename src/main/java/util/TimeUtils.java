package util;

import app.common.support.ServerTimeSync;

/**
 * Times of the analytics events.
 */
public class TimeUtils {
    /** The time of the server's clock, as far as it has been synced (the device clock until then). */
    public static final class TimeSync {
        public static final TimeSync INSTANCE = new TimeSync();

        public long currentTimeMillis() {
            return ServerTimeSync.getInstance().currentTime();
        }
    }
}
