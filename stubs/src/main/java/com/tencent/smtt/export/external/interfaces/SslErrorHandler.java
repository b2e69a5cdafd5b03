package com.tencent.smtt.export.external.interfaces;

/** Stand-in for the Tencent X5 (TBS) SDK's SslErrorHandler: answers the system WebView's handler. */
public class SslErrorHandler {
    private final android.webkit.SslErrorHandler handler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    public void cancel() {
        handler.cancel();
    }
}
