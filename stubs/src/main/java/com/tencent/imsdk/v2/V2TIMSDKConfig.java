package com.tencent.imsdk.v2;

/** Stand-in for the Tencent Cloud IM SDK (imsdk v2): no IM server is reached here. */
public class V2TIMSDKConfig {
    private int logLevel;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
