package trace;

import app.diag.DiagLog;

/**
 * Writes one line per traced API call (path, address, time, result) to the diagnostic log, with
 * the merchant it is bound to. The bound phone number is kept out of the log.
 */
public final class TraceReporter {
    public static final TraceReporter instance = new TraceReporter();
    private static final String TAG = "ApiTrace";

    private String merchantId;

    private TraceReporter() {
    }

    public static TraceReporter getInstance() {
        return instance;
    }

    public synchronized void bindUser(String phone, String merchantId) {
        this.merchantId = merchantId;
    }

    public synchronized void clear() {
        merchantId = null;
    }

    public synchronized void report(Object apiName, Object address, long duration, long startTime, int errorCode,
                                    String success, String msg) {
        DiagLog.INSTANCE.info(TAG, "api=" + apiName + " address=" + address + " start=" + startTime
                + " duration=" + duration + "ms result=" + success + " code=" + errorCode + " msg=" + msg
                + " merchantId=" + merchantId, null);
    }
}
