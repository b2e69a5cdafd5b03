package com.tencent.tddiag.logger;

import com.tencent.tddiag.logger.impl.ILogInstance;
import com.tencent.tddiag.protocol.LoggerAdapter;

import java.util.List;

/** Stand-in for the Tencent TDDiag (Bugly diagnosis) SDK: the log implementation behind TDLog. */
public interface ITDLog extends ILogInstance, LoggerAdapter {
    void initialize(TDLogConfig config);

    ILogInstance getSubInstance(String logName, boolean autoFlush, int inactiveTime, long innerBufferSize);

    void setColorLevel(int level);

    List getLogFiles(long startTime, long endTime, boolean myConfigProcessOnly);
}
