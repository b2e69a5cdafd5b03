/*
 * Holds the logger settings, which can be created only through Builder because the constructor is
 * private. Builder writes straight into a single TDLogConfig that it owns. It seeds defaults of
 * level 1, console output on, 50 MiB files and 7 days, and its setters overwrite them. build fills
 * in the two derived fields, cache directory and name prefix, from the Context and the current
 * process, then returns that same instance.
 */
package com.tencent.tddiag.logger;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.tddiag.protocol.LogLevel;
import com.tencent.tddiag.util.ProcessUtil;

import java.io.File;

public class TDLogConfig {

    private static final int DEFAULT_ALIVE_DAY = 7;

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes; the product fits in an int before it is widened to
     * long.
     */
    private static final long DEFAULT_FILE_SIZE = 50 * 1024 * 1024;

    private static final String DEFAULT_NAME_PREFIX = "TDLog";

    private String cachePath;

    private boolean consoleLog;

    @LogLevel
    private int logLevel;

    private String logPath;

    private int maxAliveDay;

    /**
     * Stays 0 unless setMaxAliveFileSize is called, because the Builder seeds no default for it.
     */
    private long maxAliveFileSize;

    private long maxFileSize;

    private String namePrefix;

    /**
     * Stays null unless setPubKey is called.
     */
    private String pubKey;

    private TDLogConfig() {
    }

    public String getCachePath() {
        return cachePath;
    }

    @LogLevel
    public int getLogLevel() {
        return logLevel;
    }

    public String getLogPath() {
        return logPath;
    }

    public int getMaxAliveDay() {
        return maxAliveDay;
    }

    public long getMaxAliveFileSize() {
        return maxAliveFileSize;
    }

    public long getMaxFileSize() {
        return maxFileSize;
    }

    public String getNamePrefix() {
        return namePrefix;
    }

    public String getPubKey() {
        return pubKey;
    }

    public boolean isConsoleLog() {
        return consoleLog;
    }

    @Override
    public String toString() {
        // maxAliveFileSize is not included in this text.
        return "TDLogConfig{" +
                "logLevel=" + logLevel +
                ", consoleLog=" + consoleLog +
                ", cachePath='" + cachePath + '\'' +
                ", logPath='" + logPath + '\'' +
                ", namePrefix='" + namePrefix + '\'' +
                ", maxFileSize=" + maxFileSize +
                ", maxAliveDay=" + maxAliveDay +
                ", pubKey='" + pubKey + '\'' +
                '}';
    }

    public static class Builder {

        private final Context context;

        private final TDLogConfig logConfig;

        public Builder(Context context) {
            // An Activity is replaced by its application context so the builder does not hold on
            // to the Activity. Other Context types are kept as given.
            if (context instanceof Activity) {
                this.context = context.getApplicationContext();
            } else {
                this.context = context;
            }
            this.logConfig = new TDLogConfig();
            this.logConfig.logLevel = 1;
            this.logConfig.consoleLog = true;
            this.logConfig.maxFileSize = DEFAULT_FILE_SIZE;
            this.logConfig.maxAliveDay = DEFAULT_ALIVE_DAY;
        }

        /**
         * Example: the process name "com.example:push_svc" becomes "com.example@push-svc". A null
         * or empty name falls back to "TDLog".
         */
        private String getNamePrefix() {
            String processName = ProcessUtil.getProcessName();
            if (TextUtils.isEmpty(processName)) {
                return DEFAULT_NAME_PREFIX;
            } else {
                return processName == null ? null : processName.replace(':', '@').replace('_', '-');
            }
        }

        /**
         * The derived fields are recomputed on each call, and the same object is returned every
         * time. Setters called after build therefore still change a config that has already been
         * handed out.
         */
        public TDLogConfig build() {
            this.logConfig.cachePath = getCachePath();
            this.logConfig.namePrefix = getNamePrefix();
            return this.logConfig;
        }

        private String getCachePath() {
            // Always placed under the app's internal files directory as <filesDir>/xlog,
            // regardless of setLogPath.
            return context.getFilesDir().getAbsolutePath() + File.separator + "xlog";
        }

        public Builder setConsoleLog(boolean consoleLog) {
            this.logConfig.consoleLog = consoleLog;
            return this;
        }

        public Builder setLogLevel(@LogLevel int logLevel) {
            this.logConfig.logLevel = logLevel;
            return this;
        }

        /**
         * There is no default, so logPath stays null unless it is set here.
         */
        public Builder setLogPath(String logPath) {
            this.logConfig.logPath = logPath;
            return this;
        }

        public Builder setMaxAliveDay(int maxAliveDay) {
            this.logConfig.maxAliveDay = maxAliveDay;
            return this;
        }

        public Builder setMaxAliveFileSize(long maxAliveFileSize) {
            this.logConfig.maxAliveFileSize = maxAliveFileSize;
            return this;
        }

        public Builder setMaxFileSize(long maxFileSize) {
            this.logConfig.maxFileSize = maxFileSize;
            return this;
        }

        public Builder setPubKey(String pubKey) {
            this.logConfig.pubKey = pubKey;
            return this;
        }
    }

}
