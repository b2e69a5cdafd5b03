package com.tencent.smtt.sdk;

/** Stand-in for the Tencent X5 (TBS) SDK's TbsListener (X5 core download and install events). */
public interface TbsListener {
    void onDownloadFinish(int code);

    void onDownloadProgress(int progress);

    void onInstallFinish(int code);
}
