/*
 * Static helpers around a LoggerAdapter. queryLogFiles passes the time range to the adapter's
 * getLogFiles and returns that list unchanged.
 */
package app.logs;

import com.tencent.tddiag.protocol.LoggerAdapter;

import java.util.List;

public final class LogFileQuery {
    public static List queryLogFiles(LoggerAdapter loggerAdapter, long startTime, long endTime, boolean param) {
        return loggerAdapter.getLogFiles(startTime, endTime);
    }

    public static String getLogPath(LoggerAdapter loggerAdapter) {
        return null;
    }
}
