package com.tencent.tddiag.logger;

/** Stand-in for the Tencent TDDiag (Bugly diagnosis) SDK: one log record. */
public class TDLogInfo {
    public String tag;
    public String subTag;
    public String thirdTag;
    public int level;
    public long tid;
    public String tName;
    public String message;
    public Throwable throwable;
    public long timeMillis;
}
