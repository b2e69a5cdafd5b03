package com.tencent.tddiag.protocol;

/** Stand-in for the Tencent TDDiag (Bugly diagnosis) SDK: progress and result of an upload. */
public interface UploadListener {
    void onStart();

    void onProgress(int progress);

    void onSuccess();

    void onFailure(int errorCode);
}
