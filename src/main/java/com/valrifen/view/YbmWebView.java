/*
 * A WebView subclass that sets up its own chrome and page clients, its settings and a JavaScript
 * bridge, and passes page events on to optional listeners. The constructor adds an optional
 * progress bar and calls initWebView, which wires the clients and exposes a Hybrid object to page
 * scripts. That object calls back through hybridCallback to control the keyboard, layer type,
 * nested scroll and URL loading. Loading adds a merchantId to most URLs, link clicks go through
 * RoutersUtils, and setCacheMode chooses between WebView caching and interception by
 * WebResourceCache. Scrolls away from the origin are applied only while nested scroll is on.
 */
package com.valrifen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Px;

import com.valrifen.bean.Hybrid;
import com.valrifen.common.BaseActivity;
import com.valrifen.utils.RoutersUtils;

import app.util.ErrorReporter;
import app.common.support.TaskExecutor;
import app.common.support.WebResourceCache;
import app.log.Logger;

public class YbmWebView extends WebView {
    /**
     * Set to this view in the constructor and never reassigned; the inner callbacks use it to
     * reach the outer view.
     */
    private WebView webView;
    protected Hybrid hybrid;
    private WebViewListener listener;
    private FileChooserListener fileChooserListener;
    private WebViewProgressBar progressBar;

    /**
     * Read by scrollTo; while false, every scroll request is replaced by a scroll to (0, 0).
     */
    private boolean nestedScrollEnabled = false;
    // 是否开启离线缓存功能
    private boolean offlineCacheEnabled = false;


    public YbmWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the integer style attribute from the android namespace, giving -1 when the
        // attribute is absent or no attributes were passed.
        int style = (attrs == null) ? -1 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "style", -1);
        // style 为 100 时不显示进度条
        if (style != 100) {
            progressBar = new WebViewProgressBar(context);
            progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            progressBar.setVisibility(View.INVISIBLE);
            // The bar is added as a child of the web view itself and stays hidden until a page
            // reports progress.
            addView(progressBar);
        }
        // Must be set before initWebView, which calls methods on webView.
        webView = this;
        initWebView();
    }

    /**
     * Field initializers run before the constructor body, so this callback already exists when
     * initWebView hands it to the Hybrid object.
     */
    private Hybrid.InjectWebViewCallback hybridCallback = new Hybrid.InjectWebViewCallback() {

        @Override
        public void hideSoftInput() {
            try {
                InputMethodManager imm = (InputMethodManager) webView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showSoftInput() {
            try {
                InputMethodManager imm = (InputMethodManager) webView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(webView, InputMethodManager.SHOW_IMPLICIT);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void openHardware(boolean open) {
            if (!open)
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            else
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @SuppressLint("NewApi")
        @Override
        public void webViewScroll(boolean scroll) {
            setNestedScroll(scroll);
        }

        @Override
        public void loadJsUrl(final String url) {
            // Posting runs loadUrl on the view's UI thread, so callers on other threads can still
            // trigger a load.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        }

        @Override
        public Context getWebViewContext() {
            return (webView != null) ? webView.getContext() : null;
        }

        @Override
        public void scrollChange(int l, int t, int oldl, int oldt) {
            if (listener != null)
                listener.onScrollChanged(l, t, oldl, oldt);
        }
    };

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Error-level console messages are reported with their source and line appended,
                // wrapped in an exception, and returning true consumes them; other levels get the
                // default handling.
                if (consoleMessage != null && ConsoleMessage.MessageLevel.ERROR.equals(consoleMessage.messageLevel())) {
                    ErrorReporter.report(new NullPointerException(consoleMessage.message() + " :source " + consoleMessage.sourceId() + " :line " + consoleMessage.lineNumber()));
                    return true;
                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar == null) {
                    return;
                }
                // At 100 the bar is filled and then hidden 200 ms later through TaskExecutor; the
                // delayed task checks the field again before touching it.
                if (newProgress == 100) {
                    progressBar.setProgress(100);
                    TaskExecutor.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (progressBar == null) {
                                return;
                            }
                            progressBar.setVisibility(INVISIBLE);
                        }
                    }, 200);
                } else {
                    if (progressBar.getVisibility() == INVISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
                // Values below 5 are raised to 5 so a fresh load shows a visible sliver; for
                // example 0 is drawn as 5, and super also receives the raised value.
                if (newProgress < 5)
                    newProgress = 5;
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (listener != null) {
                    listener.onReceivedTitle3(view, title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that the app will deliver the result, so the
                // listener must later invoke the callback, with null to cancel.
                if (fileChooserListener != null) {
                    fileChooserListener.openFileChooser3(filePathCallback);
                    return true;
                }
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            // Not an override of a public WebChromeClient method; it only takes effect if the
            // WebView calls a method with this signature, and it does nothing without a listener.
            public void openFileChooser(ValueCallback<Uri> uriValueCallback, String acceptType, String capture) {
                if (fileChooserListener != null) {
                    fileChooserListener.openLegacyFileChooser(uriValueCallback);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This deprecated overload reports errors with an integer code; they are passed on
                // only when a listener is set.
                if (listener != null)
                    listener.onReceivedError3(view, errorCode, description, failingUrl);
            }

            @SuppressLint("NewApi")
            @SuppressWarnings("deprecation")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                // Delegates to the default, which calls the URL-string overload below, so the
                // offline cache check applies on both paths.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }
                // Router URLs are opened by RoutersUtils and consumed. Links starting with http or
                // Http fall to the default, so the web view loads them in place.
                if (RoutersUtils.isRouterUrl(url)) {
                    Logger.log("url:" + url);
                    RoutersUtils.open(url);
                    return true;
                } else if (url.startsWith("http") || url.startsWith("Http")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("qq:")) {
                    if (url.startsWith("tel:")) {
                        RoutersUtils.open("ybmaction://tel?num=" + url.substring(4) + "&show=1");
                        return true;
                    } else if (url.startsWith("sms:")) {
                        RoutersUtils.open("ybmaction://sms?num=" + url.substring(4));
                        return true;
                    } else if (url.startsWith("qq:")) {
                        RoutersUtils.open("ybmaction://qq?num=" + url.substring(3));
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
                // Any other scheme goes to the default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @SuppressWarnings("deprecation")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // With the offline cache on, every intercepted request is answered by
                // WebResourceCache; a null reply lets the web view fetch the resource itself.
                if (offlineCacheEnabled) {
                    return WebResourceCache.getInstance().getWebResponse(url);
                }
                return super.shouldInterceptRequest(view, url);
            }
        });
        webView.setHorizontalScrollbarOverlay(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollbarFadingEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // Wide viewport together with overview mode scales pages without a viewport tag to fit the
        // view's width.
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        // The bridge gets the activity only when the view's context is a BaseActivity; otherwise
        // it is built with null.
        if (getContext() instanceof BaseActivity) {
            hybrid = new Hybrid((BaseActivity) getContext());
        } else {
            hybrid = new Hybrid(null);
        }
        hybrid.setCallback(hybridCallback);
        // The bridge is exposed to page scripts under the name hybrid, after its callback has been
        // set.
        webView.addJavascriptInterface(hybrid, "hybrid");
    }

    /**
     * Goes back only when the view is visible and has history; the result tells callers whether
     * the back action was consumed.
     */
    public boolean goBackIfPossible() {
        if (webView != null && webView.getVisibility() == View.VISIBLE && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void loadUrlWithMerchantId(String url) {
        String urlToLoad = url;
        if (url != null && hybrid != null && TextUtils.isEmpty(Uri.parse(url).getQueryParameter("merchantId"))) {
            urlToLoad = url + (url.contains("?") ? "&" : "?") + "merchantId=" + hybrid.getMerchantId();
        }
        super.loadUrl(urlToLoad);
    }

    @Override
    public void loadUrl(String url) {
        // JavaScript URLs and URLs ending in html or htm load unchanged. Everything else gets the
        // merchantId check, including a.html?x=1, since it no longer ends in html.
        if (url != null && (url.startsWith("javascript") || url.endsWith("html") || url.endsWith("htm"))) {
            super.loadUrl(url);
        } else {
            loadUrlWithMerchantId(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through page history first and reaches the default handler only when there is
        // none.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (goBackIfPossible()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null)
            listener.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void scrollTo(@Px int x, @Px int y) {
        // With nested scroll off, the content is pinned to its origin, so the page itself never
        // scrolls away from the top-left.
        if (nestedScrollEnabled) {
            super.scrollTo(x, y);
        } else {
            super.scrollTo(0, 0);
        }
    }

    public void setCacheMode(String mode) {
        WebSettings webSettings = webView.getSettings();
        // Empty, "null" and "NULL" fall back to mode 3.
        if (TextUtils.isEmpty(mode) || "null".equals(mode) || "NULL".equals(mode)) {
            mode = "3";
        }
        switch (mode) {
            case "0": {
                offlineCacheEnabled = false;
                //不使用缓存
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                break;
            }
            case "1": {
                offlineCacheEnabled = true;
                //不使用 WebView 缓存，请求由离线缓存拦截
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                break;
            }
            case "2": {
                offlineCacheEnabled = false;
                //默认模式
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                break;
            }
            // No break here: mode 3 falls through to default, so it gets the same
            // cache-else-network setting as any unknown mode.
            case "3": {
                offlineCacheEnabled = false;
            }
            default: {
                offlineCacheEnabled = false;
                //有缓存就使用缓存，否则加载网络
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                break;
            }
        }
    }

    @SuppressWarnings("deprecation")
    public void setHardwareAccelerated(boolean hardwareAccelerated) {
        if (!hardwareAccelerated) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @SuppressLint("NewApi")
    public void setNestedScroll(boolean nestedScrollEnabled) {
        // The flag drives scrollTo and the view's nested scrolling together;
        // hybridCallback.webViewScroll also calls this method.
        this.nestedScrollEnabled = nestedScrollEnabled;
        webView.setNestedScrollingEnabled(nestedScrollEnabled);
    }

    /**
     * The listener also becomes the bridge's activity callback, since WebViewListener extends that
     * interface; a later call replaces both.
     */
    public void setWebViewListener(WebViewListener listener) {
        this.listener = listener;
        if (hybrid != null) {
            hybrid.setActivityCallback(listener);
        }
    }

    /**
     * Returns this view itself.
     */
    public WebView getWbH5() {
        return webView;
    }

    public WebViewListener getWebViewListener() {
        return listener;
    }

    /**
     * Callbacks for the page title, load errors and scroll changes. onScrollChanged fires both for
     * the view's own scrolling and for scroll reports that come through the bridge.
     */
    public interface WebViewListener extends Hybrid.InjectActivityCallback {


        void onReceivedTitle3(WebView webView, String title);

        void onReceivedError3(WebView view, int errorCode, String description, String failingUrl);

        void onScrollChanged(int l, int t, int oldl, int oldt);

    }

    public void setFileChooserListener(FileChooserListener fileChooserListener) {
        this.fileChooserListener = fileChooserListener;
    }

    /**
     * The legacy variant takes one Uri and serves openFileChooser; the other takes an array and
     * serves onShowFileChooser. Each is called only while a listener is set.
     */
    public interface FileChooserListener {
        void openLegacyFileChooser(ValueCallback<Uri> uploadFileA);

        void openFileChooser3(ValueCallback<Uri[]> filePathCallback);
    }
}
