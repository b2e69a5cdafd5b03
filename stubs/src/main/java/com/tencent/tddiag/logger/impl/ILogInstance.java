package com.tencent.tddiag.logger.impl;

import com.tencent.tddiag.logger.TDLogInfo;

/** Stand-in for the Tencent TDDiag (Bugly diagnosis) SDK: one log (the main log or a sub-log). */
public interface ILogInstance {
    void log(String tag, int level, String message, Throwable throwable);

    void log(TDLogInfo logInfo);

    void flushLog();

    void closeLog();
}
