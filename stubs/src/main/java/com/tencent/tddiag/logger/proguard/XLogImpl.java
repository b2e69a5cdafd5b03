/*
 * A record is dropped when its level is below the one taken from initialize, or when the config
 * turns console logging off; before initialize the threshold is 1 and no console check applies.
 */
package com.tencent.tddiag.logger.proguard;

import android.util.Log;

import com.tencent.tddiag.logger.ITDLog;
import com.tencent.tddiag.logger.TDLogConfig;
import com.tencent.tddiag.logger.TDLogInfo;
import com.tencent.tddiag.logger.impl.ILogInstance;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent TDDiag SDK's xlog-based log: there is no native xlog here, so records
 * at or above the configured level go to the system log, and no log files are written.
 */
public class XLogImpl implements ITDLog {
    private TDLogConfig config;
    private int level = 1;

    @Override
    public void initialize(TDLogConfig config) {
        this.config = config;
        this.level = config.getLogLevel();
    }

    @Override
    public void log(String tag, int level, String message, Throwable throwable) {
        if (level < this.level || (config != null && !config.isConsoleLog())) {
            return;
        }
        // TDLog levels 1..5 (verbose..error) are the system priorities 2..6.
        int priority = Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level + 1));
        Log.println(priority, tag, throwable == null ? String.valueOf(message)
                : message + '\n' + Log.getStackTraceString(throwable));
    }

    @Override
    public void log(TDLogInfo info) {
        log(info.tag, info.level, info.message, info.throwable);
    }

    @Override
    public void printDiagnoseLog(String message, String tag, Throwable throwable) {
        log(tag, 3, message, throwable);
    }

    @Override
    public ILogInstance getSubInstance(String logName, boolean autoFlush, int inactiveTime, long innerBufferSize) {
        return this;
    }

    @Override
    public void setColorLevel(int level) {
    }

    @Override
    public void flushLog() {
    }

    @Override
    public void closeLog() {
    }

    @Override
    public List getLogFiles(long startTime, long endTime, boolean myConfigProcessOnly) {
        return getLogFiles(startTime, endTime);
    }

    @Override
    public List<File> getLogFiles(long startTime, long endTime) {
        return new ArrayList<>();
    }

    @Override
    public String getPubKey() {
        return config == null ? null : config.getPubKey();
    }
}
