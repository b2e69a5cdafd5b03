package com.tencent.imsdk.v2;

/** Stand-in for the Tencent Cloud IM SDK (imsdk v2): no IM server is reached here. */
public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
