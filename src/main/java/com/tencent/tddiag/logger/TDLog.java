/*
 * Static logging front that forwards every call to one shared ITDLog, which starts as a do-nothing
 * implementation. initialize builds an XLogImpl from a TDLogConfig and swaps it in only after its
 * own initialize returns, so a failure leaves the previous implementation in place. The level
 * methods pass fixed numbers to log: v 1, d 2, i 3, w 4, e 5. The three-argument forms also pass a
 * Throwable. Flushing, closing and sub-instance requests are forwarded the same way.
 */
package com.tencent.tddiag.logger;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.logs.LogFileQuery;
import com.tencent.tddiag.logger.impl.ILogInstance;
import com.tencent.tddiag.logger.proguard.XLogImpl;

import java.io.File;
import java.util.List;

/**
 * 日志门面。
 */
public class TDLog {

    private static final String TAG = "TDLog";

    /**
     * Volatile so that a logger published by initialize on one thread is seen by callers on other
     * threads. Until then, calls reach NoOpImpl and are discarded.
     */
    private static volatile ITDLog logImpl = new NoOpImpl();

    /**
     * 关闭日志。
     */
    public static void closeLog() {
        if (logImpl != null) {
            logImpl.closeLog();
        }
    }

    /**
     * debug日志。
     */
    public static void d(String tag, String msg) {
        if (logImpl != null) {
            logImpl.log(tag, 2, msg, null);
        }
    }

    /**
     * error日志。
     */
    public static void e(String tag, String msg) {
        if (logImpl != null) {
            logImpl.log(tag, 5, msg, null);
        }
    }

    /**
     * 刷新日志。
     */
    public static void flushLog() {
        if (logImpl != null) {
            logImpl.flushLog();
        }
    }

    /**
     * 获取子实例。
     */
    public static ILogInstance getSubInstance(String logName, boolean autoFlush, int inactiveTime, long innerBufferSize) {
        if (logImpl != null) {
            return logImpl.getSubInstance(logName, autoFlush, inactiveTime, innerBufferSize);
        }
        // Reached only while the field is null; the no-op default instead returns itself.
        return null;
    }

    /**
     * info日志。
     */
    public static void i(String tag, String msg) {
        if (logImpl != null) {
            logImpl.log(tag, 3, msg, null);
        }
    }

    /**
     * 日志初始化。
     */
    public static void initialize(Context context, TDLogConfig config) {
        try {
            XLogImpl xLogImpl = new XLogImpl();
            xLogImpl.initialize(config);
            // Assigned only after initialize succeeds, so callers never reach an XLogImpl whose
            // setup threw.
            logImpl = xLogImpl;
        } catch (Throwable t) {
            try {
                int flag = context.getApplicationInfo().flags;
                if ((flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    throw t;
                }
            } catch (Throwable ignored) {
            }
            // The failure is reported on standard error, and logging stays on whatever
            // implementation was active before.
            t.printStackTrace();
        }
    }

    /**
     * 本地日志。
     */
    public static void log(TDLogInfo logInfo) {
        if (logImpl != null) {
            logImpl.log(logInfo);
        }
    }

    /**
     * verbose日志。
     */
    public static void v(String tag, String msg) {
        if (logImpl != null) {
            logImpl.log(tag, 1, msg, null);
        }
    }

    /**
     * warn日志。
     */
    public static void w(String tag, String msg) {
        if (logImpl != null) {
            logImpl.log(tag, 4, msg, null);
        }
    }

    /**
     * format is forwarded unchanged as the message text; no formatting is applied here.
     */
    public static void d(String tag, String format, Throwable e) {
        if (logImpl != null) {
            logImpl.log(tag, 2, format, e);
        }
    }

    public static void e(String tag, String format, Throwable e) {
        if (logImpl != null) {
            logImpl.log(tag, 5, format, e);
        }
    }

    public static void i(String tag, String format, Throwable e) {
        if (logImpl != null) {
            logImpl.log(tag, 3, format, e);
        }
    }

    public static void v(String tag, String format, Throwable e) {
        if (logImpl != null) {
            logImpl.log(tag, 1, format, e);
        }
    }

    public static void w(String tag, String format, Throwable e) {
        if (logImpl != null) {
            logImpl.log(tag, 4, format, e);
        }
    }

    /**
     * Default implementation used before initialize succeeds. Writes and control calls do nothing,
     * so code can log before setup without checking first.
     */
    public static class NoOpImpl implements ITDLog {

        private boolean first = true;

        private NoOpImpl() {
        }

        private void printMessage() {
            if (first) {
                first = false;
            }
        }

        @Override
        public void initialize(TDLogConfig config) {
        }

        @Override
        public void closeLog() {
        }

        @Override
        public void flushLog() {
        }

        @Override
        public ILogInstance getSubInstance(String logName, boolean autoFlush, int inactiveTime, long innerBufferSize) {
            // Returns itself, so a sub-instance requested before initialization also discards its
            // writes.
            return this;
        }


        @Override
        public void log(String tag, int level, String message, Throwable throwable) {
            printMessage();
        }

        @Override
        public void printDiagnoseLog(String message, String tag, Throwable throwable) {
            printMessage();
        }

        @Override
        public void setColorLevel(int level) {
        }

        @Override
        public void log(TDLogInfo logInfo) {
            printMessage();
        }

        @Override
        public List getLogFiles(long startTime, long endTime, boolean myConfigProcessOnly) {
            // Delegates the file search to LogFileQuery, handing it this instance along with the
            // time range and process filter.
            return LogFileQuery.queryLogFiles(this, startTime, endTime, myConfigProcessOnly);
        }

        @Override
        public List<File> getLogFiles(long startTime, long endTime) {
            // Returns null rather than an empty list, so callers of this overload must check for
            // null.
            return null;
        }

        @Override
        public String getPubKey() {
            return LogFileQuery.getLogPath(this);
        }
    }

    /**
     * Returns the current implementation, which is the no-op one until initialize succeeds.
     */
    public static ITDLog getLogImpl() {
        return logImpl;
    }

}
