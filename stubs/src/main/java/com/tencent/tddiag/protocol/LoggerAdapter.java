package com.tencent.tddiag.protocol;

import java.io.File;
import java.util.List;

/** Stand-in for the Tencent TDDiag (Bugly diagnosis) SDK: the host's log, as the diagnosis side reads and writes it. */
public interface LoggerAdapter {
    void printDiagnoseLog(String message, String tag, Throwable throwable);

    List<File> getLogFiles(long startTime, long endTime);

    String getPubKey();
}
