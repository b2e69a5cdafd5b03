/*
 * toSystem wraps these X5-named methods in a system WebChromeClient, turning each system argument
 * into this package's wrapper type and passing the package WebView it was given instead of the
 * system view.
 */
package com.tencent.smtt.sdk;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;

/**
 * Stand-in for the Tencent X5 (TBS) SDK's WebChromeClient: the X5 WebView stand-in installs a
 * system client that hands each event on to these methods.
 */
public class WebChromeClient {

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    /** Older file chooser entry; the system WebView no longer calls it. */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }

    public void onPermissionRequest(PermissionRequest request) {
        request.deny();
    }

    /** The file chooser request of the page. */
    public static class FileChooserParams {
        private final android.webkit.WebChromeClient.FileChooserParams params;

        FileChooserParams(android.webkit.WebChromeClient.FileChooserParams params) {
            this.params = params;
        }

        public String[] getAcceptTypes() {
            return params.getAcceptTypes();
        }
    }

    /**
     * Only five events are routed; JavaScript dialogs and custom views, which the X5 client also
     * exposes, keep the system defaults.
     */
    android.webkit.WebChromeClient toSystem(final WebView view) {
        return new android.webkit.WebChromeClient() {
            @Override
            public boolean onConsoleMessage(android.webkit.ConsoleMessage message) {
                return WebChromeClient.this.onConsoleMessage(new ConsoleMessage(message));
            }

            @Override
            public void onProgressChanged(android.webkit.WebView v, int newProgress) {
                WebChromeClient.this.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView v, String title) {
                WebChromeClient.this.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView v,
                                             final android.webkit.ValueCallback<Uri[]> callback,
                                             android.webkit.WebChromeClient.FileChooserParams params) {
                return WebChromeClient.this.onShowFileChooser(view, callback::onReceiveValue,
                        new com.tencent.smtt.sdk.WebChromeClient.FileChooserParams(params));
            }

            @Override
            public void onPermissionRequest(android.webkit.PermissionRequest request) {
                WebChromeClient.this.onPermissionRequest(new PermissionRequest(request));
            }
        };
    }
}
