package com.tencent.tddiag.protocol;

/** Stand-in for the Tencent TDDiag (Bugly diagnosis) SDK: an extra query key of an upload and where it comes from. */
public class ExtQueryInfo {
    public final String queryKey;
    public final String source;

    public ExtQueryInfo(String queryKey, String source) {
        this.queryKey = queryKey;
        this.source = source;
    }
}
