package com.tencent.tddiag.protocol;

/**
 * Stand-in for the TDDiag SDK's upload listener: the callbacks of one log/file upload.
 */
public interface UploadListener {

    void onStart();

    void onProgress(int progress);

    void onSuccess();

    void onFailure(int errorCode);
}
