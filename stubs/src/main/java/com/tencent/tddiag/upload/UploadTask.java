/*
 * A plain holder of fields; DiagnoseManager.upload reads only listener, which it sends a failure.
 */
package com.tencent.tddiag.upload;

import com.tencent.tddiag.protocol.ExtQueryInfo;
import com.tencent.tddiag.protocol.UploadListener;

import java.util.List;

/** Stand-in for the Tencent TDDiag (Bugly diagnosis) SDK: one upload request. */
public class UploadTask {
    public int uploadType;
    public String label;
    public long startTimestamp;
    public long endTimestamp;
    public List<String> extraPathList;
    public String summary;
    public String extraInfo;
    public UploadListener listener;
    public boolean disableAsyncRetry;
    public boolean includeCache;
    public long sizeLimit;
    public List<ExtQueryInfo> queryInfoList;
}
