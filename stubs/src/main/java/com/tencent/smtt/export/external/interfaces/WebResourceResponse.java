package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

/** Stand-in for the Tencent X5 (TBS) SDK's WebResourceResponse: a system WebView response. */
public class WebResourceResponse extends android.webkit.WebResourceResponse {

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }

    public WebResourceResponse(android.webkit.WebResourceResponse response) {
        super(response.getMimeType(), response.getEncoding(), response.getData());
        setResponseHeaders(response.getResponseHeaders());
    }
}
