package com.tencent.smtt.export.external.interfaces;

/** Stand-in for the Tencent X5 (TBS) SDK's SslError: the system WebView's certificate error. */
public class SslError {
    private final android.net.http.SslError error;

    public SslError(android.net.http.SslError error) {
        this.error = error;
    }
}
