/*
 * Wraps the SDK WebView for the app's pages, adding a progress bar, URL routing, extra query
 * parameters and a JavaScript bridge. Construction calls init, which adds a WebViewProgressBar
 * child unless the style attribute is 100. It then calls setupWebView, which installs a chrome
 * client for progress, titles, file choosers and permissions, a view client that routes clicked
 * URLs, the settings, and the Hybrid object registered as "hybrid". Navigations pass through
 * bindHybridFor, which keeps that bridge only for allowed hosts or the API host, and loadUrl adds
 * a request id to some pages and, through loadUrlInternal, a missing merchantId. Listeners set by
 * the host screen receive titles, errors, scroll changes, page starts and file chooser requests,
 * and touch handling keeps the grandparent view from taking this view's gestures.
 */
package com.valrifen.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Px;
import androidx.core.view.MotionEventCompat;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valrifen.bean.Hybrid;
import com.valrifen.common.BaseActivity;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserUtils;

import java.util.HashMap;

import app.constant.ApiUrls;
import app.log.Logger;
import app.solvera.AllowedHostRouteHandler;
import app.analytics.AppTracker;
import app.common.support.TaskExecutor;

/**
 * 描述：封装WebView，供所有网页使用
 */

public class X5WebView extends WebView {

    /**
     * Always this same view, set in init; it is kept as a field so the setup code, the bridge
     * callbacks and getWbH5 share one reference.
     */
    private WebView innerWebView;
    protected Hybrid hybrid;
    private WebViewProgressBar progressBar;
    /**
     * When false, scrollTo pins the view at 0,0. setNestedScroll changes it, including when page
     * script calls webViewScroll.
     */
    private boolean nestedScrollEnabled = false;
    private boolean cacheFirst = false;
    /**
     * 是否拼接用户 merchantId
     */
    private boolean appendMerchantId = true;

    public X5WebView(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // Reads the android-namespace "style" attribute as an int; it is -1 when the attribute is
        // missing or there are no attributes.
        int styleId = attrs != null ? attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "style", -1) : -1;
        // With 100, no bar is created, so progressBar stays null and every progress callback
        // returns early.
        if (styleId == 100) {
            //去掉进度条
        } else {
            progressBar = new WebViewProgressBar(context);
            progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Starts hidden; onProgressChanged shows it on the first value below 100.
            progressBar.setVisibility(INVISIBLE);
            addView(progressBar);
        }

        // Both constructors call init after super, and Java field initializers run before a
        // constructor body. So environmentCallback and injectCallback are already non-null when
        // setupWebView hands them to hybrid.
        innerWebView = this;
        setupWebView();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void setupWebView() {
        innerWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Error-level console messages are marked handled by returning true, so they skip
                // the default handling; other levels go to the base class.
                if (consoleMessage != null && ConsoleMessage.MessageLevel.ERROR.equals(consoleMessage.messageLevel())) {
                    return true;
                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView webView, final int newprogress) {
                if (progressBar == null) {
                    return;
                }
                // At 100 the bar is drawn full and then hidden 200 ms later through TaskExecutor,
                // so the finished state is briefly visible.
                if (newprogress == 100) {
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
                        progressBar.setVisibility(VISIBLE);
                    }
                }
                // Values below 5 are raised to 5 so a just-started load still shows a sliver; for
                // example, 2 becomes 5 and 37 stays 37. The base class also receives the raised
                // value.
                int progress = newprogress < 5 ? 5 : newprogress;//最低显示5
                progressBar.setProgress(progress);
                super.onProgressChanged(webView, progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (webViewListener != null) {
                    webViewListener.onReceivedTitle2(view, title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // When a listener is registered, returning true tells the WebView the chooser is
                // handled here, so the listener must deliver the result through valueCallback.
                if (fileChooserListener != null) {
                    fileChooserListener.onShowFileChooser2(valueCallback, fileChooserParams);
                    return true;
                }
                return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                if (fileChooserListener != null) {
                    fileChooserListener.openFileChooser2(uploadMsg, acceptType, capture);
                } else {
                    super.openFileChooser(uploadMsg, acceptType, capture);
                }
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (fileChooserListener != null) {
                    fileChooserListener.onPermissionRequest2(request);
                } else {
                    super.onPermissionRequest(request);
                }
            }
        });

        innerWebView.setWebViewClient(new WebViewClient() {
            // Returns true when the URL was handled here; it returns false or the base result when
            // the WebView should load the URL itself.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) return false;

                // App router URLs are opened by RoutersUtils instead of being loaded in the page.
                // One prefix is opened 500 ms later through the view's queue and the rest at once;
                // both paths return true.
                if (RoutersUtils.isRouterUrl(url)) {
                    Logger.log("url:" + url);
                    if (url != null && url.startsWith("ybmpage://paywayfordrugschoolactivity")) {//支付方式跳转延时处理
                        view.postDelayed(() -> RoutersUtils.open(url), 500);
                        return true;
                    }
                    RoutersUtils.open(url);
                } else if (url.startsWith("http") || url.startsWith("Http")) {
                    // The bridge is added or removed for the target host before the WebView loads
                    // the URL, so whether the bridge is present follows the page about to load.
                    bindHybridFor(url);
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("qq:")) {
                    // Each of the three schemes becomes an in-app action URL that carries the text
                    // after its prefix. "tel:" and "sms:" drop 4 characters and the third prefix
                    // drops 3, so "tel:12345" gives num=12345, plus show=1 for calls.
                    if (url.startsWith("tel:")) {
                        RoutersUtils.open("ybmaction://tel?num=" + url.substring(4) + "&show=1");
                    } else if (url.startsWith("sms:")) {
                        RoutersUtils.open("ybmaction://sms?num=" + url.substring(4));
                    } else if (url.startsWith("qq:")) {
                        RoutersUtils.open("ybmaction://qq?num=" + url.substring(3));
                    }
                } else if (url.startsWith("weixin://")) {
                    try {
                        // This scheme goes to whatever app handles ACTION_VIEW. A failure, such as
                        // no handler, is only printed, and the URL still counts as handled.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                return super.shouldInterceptRequest(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The listener gets errors only from this int-code overload; the request-based
                // overload just calls the base class.
                if (webViewListener != null) {
                    webViewListener.onReceivedError2(view, errorCode, description, failingUrl);
                }
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The page-start listener, set through setGFBTCallBack, receives the URL after the
                // base class has run.
                if (pageStartedListener != null)
                    pageStartedListener.onPageStarted2(url);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            /**证书校验失败时取消加载*/
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
                handler.cancel();
            }
        });
        // 滚动条位置
        innerWebView.setHorizontalScrollbarOverlay(false);
        innerWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        innerWebView.setVerticalScrollbarOverlay(false);
        innerWebView.setHorizontalScrollBarEnabled(false);
        innerWebView.setScrollbarFadingEnabled(false);

        //设置参数
        WebSettings webSetting = innerWebView.getSettings();
        webSetting.setSavePassword(false);
        webSetting.setAllowFileAccess(true);
        // 设置是否可以访问本地文件
        webSetting.setAllowContentAccess(true);
        // Script in file-scheme pages may not read other files or other origins, while the view
        // itself keeps file and content access.
        webSetting.setAllowFileAccessFromFileURLs(false);
        // 设置是否允许通过 file url 加载的 Javascript 读取其他的本地文件
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        // 设置是否允许通过 file url 加载的 Javascript 读取全部资源(包括文件,http,https)
        webSetting.setSupportZoom(false);
        // 支持缩放，默认为true。是下面那个的前提。
        webSetting.setBuiltInZoomControls(false);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadWithOverviewMode(true);
        // 缩放至屏幕的大小
        //缓存类设置
        webSetting.setAppCacheEnabled(true);//注意权限添加
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);

        //webview从5.0开始默认不允许混合模式,https中不能加载http资源,需要设置开启
        webSetting.setMixedContentMode(0);
        // 1024 * 1024 * 500 = 524,288,000 bytes, the cap set for the app cache.
        webSetting.setAppCacheMaxSize(1024 * 1024 * 500);
        //设置一个hybrid对象，用于和web交互
        if (getContext() instanceof BaseActivity)
            hybrid = new Hybrid((BaseActivity) getContext());
        else
            hybrid = new Hybrid(null);
        hybrid.setCallback(injectCallback);
        hybrid.setEnvironmentCallback(environmentCallback);
        //如果你只有一个hybrid，他是被注入到了js的全局对象里随时要调用的，也就是我在web里写了hybrid.xxx，我就要把这个hybrid注入到web
        innerWebView.addJavascriptInterface(hybrid, "hybrid");
    }

    /**
     * Answers the page's environment request by posting to the view's queue, then calling the
     * page's getEnvironmentCallback function with the URL in single quotes.
     */
    private Hybrid.IEnvironmentCallback environmentCallback = new Hybrid.IEnvironmentCallback() {
        @Override
        public void onCallback(final String url) {
            innerWebView.post(new Runnable() {
                @Override
                public void run() {
                    innerWebView.loadUrl("javascript:getEnvironmentCallback('" + url + "')");
                }
            });
        }
    };
    /**
     * Carries out the bridge's requests on this view: hiding and showing the keyboard, the layer
     * type, scroll forwarding, deferred URL loads and the nested-scroll switch.
     */
    private Hybrid.InjectWebViewCallback injectCallback = new Hybrid.InjectWebViewCallback() {

        //收起键盘
        @Override
        public void hideSoftInput() {
            try {
                InputMethodManager imm = (InputMethodManager) innerWebView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(innerWebView.getWindowToken(), 0); //强制隐藏键盘
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        //展示键盘
        @Override
        public void showSoftInput() {
            try {
                InputMethodManager imm = (InputMethodManager) innerWebView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(innerWebView, InputMethodManager.SHOW_IMPLICIT);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        //开启硬件加速
        @Override
        public void openHardware(boolean earse) {
            // false switches the view to a software layer, and true to a hardware layer.
            if (!earse) {
                innerWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//关闭硬件加速
            } else {
                innerWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);//开启硬件加速
            }

        }

        //滑动距离
        @Override
        public void scrollChange(int t, int oldl, int l, int oldt) {
            if (webViewListener != null) {
                webViewListener.onScrollChanged(t, oldl, l, oldt);
            }
        }

        @Override
        public void loadJsUrl(final String url) {
            // Posting puts the load on the view's message queue, whatever thread the bridge call
            // came from.
            innerWebView.post(new Runnable() {
                @Override
                public void run() {
                    innerWebView.loadUrl(url);
                }
            });
        }

        @Override
        public void webViewScroll(boolean status) {
            setNestedScroll(status);
        }

        @Override
        public Context getWebViewContext() {
            return innerWebView != null ? innerWebView.getContext() : null;
        }
    };

    @Override
    public void loadUrl(String url) {
        // URLs starting with "javascript" or ending in "html" or "htm" load unchanged. Everything
        // else goes through loadUrlInternal and gains a merchantId when it has none; a null URL
        // reaches the base load unchanged.
        if (url != null && (url.startsWith("javascript") || url.endsWith("html") || url.endsWith("htm"))) {
            super.loadUrl(url);
        } else {
            String referType = "";
            // URLs containing "seckillactivity" get a requestId of the form
            // timestamp_merchantId_random. The random part runs from 100000 to 999999, because
            // (random * 9 + 1) * 100000 lies in [100000, 1000000) and the cast truncates. The same
            // id is sent with a tracking event, and it is appended with "&" or "?" depending on
            // whether the URL already has a query.
            if (url != null && url.contains("seckillactivity")) {
                long timeStamp = System.currentTimeMillis();
                long randomNumber = (long) ((Math.random() * 9 + 1) * 100000);
                referType = timeStamp + "_" + UserUtils.getMerchantId() + "_" + randomNumber;
                url = url + (url.contains("?") ? "&requestId=" : "?requestId=") + referType;
                HashMap<String, Object> params = new HashMap<>();
                params.put("eventRequestId", referType);
                AppTracker.trackMapEvent("c2c_Seckill_More_Click", params);
            }
            loadUrlInternal(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed when the page can go back; otherwise the base class handles it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && goBackIfPossible()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface PageStartedListener {
        void onPageStarted2(String url);
    }

    public interface FileChooserListener {
        void onShowFileChooser2(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams);

        void openFileChooser2(ValueCallback<Uri> uploadMsg, String acceptType, String capture);

        void onPermissionRequest2(PermissionRequest request);
    }


    public boolean goBackIfPossible() {
        // Goes back only when the view is visible and has history. The bridge is rebound for the
        // previous entry's URL before goBack, so it matches that page; for example, at history
        // index 3 the URL of entry 2 is checked.
        if (innerWebView != null
                && !(innerWebView.getVisibility() == GONE
                || innerWebView.getVisibility() == INVISIBLE)
                && innerWebView.canGoBack()) {
            int previous = innerWebView.copyBackForwardList().getCurrentIndex() - 1;
            bindHybridFor(innerWebView.copyBackForwardList().getItemAtIndex(previous).getUrl());
            innerWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * 原生桥只给应用自己的域名（及其子域名）和接口地址的页面；新页面加载前按其地址加上或去掉
     */
    private void bindHybridFor(String url) {
        // Attaches the bridge when the URL's host passes AllowedHostRouteHandler or equals the
        // host of ApiUrls.getApiHost(). Any other host, or a URL with no host, has it removed.
        String host = Uri.parse(url).getHost();
        if (host != null && (AllowedHostRouteHandler.isAllowedHost(host) || host.equals(Uri.parse(ApiUrls.getApiHost()).getHost()))) {
            innerWebView.addJavascriptInterface(hybrid, "hybrid");
        } else {
            innerWebView.removeJavascriptInterface("hybrid");
        }
    }

    public void loadUrlInternal(String url) {
        if (appendMerchantId && url != null && hybrid != null) {
            String merchantId = RoutersUtils.parseParam(url, "merchantId");
            if (TextUtils.isEmpty(merchantId)) {
                if (url.contains("?")) {
                    url += "&merchantId=" + UserUtils.getMerchantId();
                } else {
                    url += "?merchantId=" + UserUtils.getMerchantId();
                }
            }
            super.loadUrl(url);
        } else {
            super.loadUrl(url);
        }
    }

    /**
     * 调用js
     *
     * @param method 方法名
     * @param values 参数
     */
    public void callJs(String method, String... values) {
        // Does nothing when there is no bridge.
        if (hybrid != null) {
            hybrid.callJs(method, values);
        }
    }

    @Override
    public void scrollTo(@Px int x, @Px int y) {
        // With nested scrolling off, every scroll request resets the view's own scroll position to
        // the origin.
        if (nestedScrollEnabled) {
            super.scrollTo(x, y);
        } else {
            super.scrollTo(0, 0);
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return super.canScrollHorizontally(direction);
    }

    private WebViewListener webViewListener;
    private PageStartedListener pageStartedListener;
    private FileChooserListener fileChooserListener;

    public interface WebViewListener extends Hybrid.InjectActivityCallback {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onReceivedTitle2(WebView view, String title);

        void onReceivedError2(WebView webView, int errorCode, String description, String failingUrl);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Forwards the view's own scroll changes as well, on top of those the bridge reports
        // through scrollChange.
        if (webViewListener != null) {
            webViewListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * getParent().getParent().requestDisallowInterceptTouchEvent(true);
     * 不能上下滑动时假如代码，当按住webview不动一直从上往下滑的时候当前的fragment会被拦截事件
     * (前提：重写ViewPager onInterceptTouchEvent return false 以后才能正常执行)
     */
    private boolean touchDisallowFlag = false;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int pointerCount = MotionEventCompat.getPointerCount(ev);
        // With one finger, DOWN clears the flag and asks the grandparent not to intercept, MOVE
        // keeps that request while the flag is false, and UP, CANCEL and other actions release it.
        // With two or more fingers the request is always held, so a pinch stays with this view.
        // The view needs two ancestor levels for these calls.
        if (pointerCount == 1) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDisallowFlag = false;
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_MOVE:
                    getParent().getParent().requestDisallowInterceptTouchEvent(!touchDisallowFlag);
                    break;

                default:
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        } else {
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

    public WebView getWbH5() {
        return innerWebView;
    }

    public void setFileChooserListener(FileChooserListener fileChooserListener) {
        this.fileChooserListener = fileChooserListener;
    }

    public WebViewListener getWebViewListener() {
        return webViewListener;
    }

    public void setWebViewListener(WebViewListener webViewListener) {
        // WebViewListener extends Hybrid.InjectActivityCallback, so the same listener is also
        // handed to the bridge as its activity callback.
        this.webViewListener = webViewListener;
        if (hybrid != null) {
            hybrid.setActivityCallback(webViewListener);
        }
    }

    public void setGFBTCallBack(PageStartedListener pageStartedListener) {
        this.pageStartedListener = pageStartedListener;
    }

    public void setBindBankCardCallback(Hybrid.InjectJDPayCallback bindBankCardCallback) {
        if (hybrid != null) {
            hybrid.setBindBankCardCallback(bindBankCardCallback);
        }
    }

    public void setNestedScroll(boolean nestedScroll) {
        this.nestedScrollEnabled = nestedScroll;
        // Stores the flag that scrollTo reads and turns the view's nested scrolling on or off to
        // match.
        innerWebView.setNestedScrollingEnabled(nestedScroll);
    }

    //设置webview是否优先缓存
    public void setCacheMode(String status) {
        WebSettings settings = innerWebView.getSettings();
        // Empty, null, "null" and "NULL" all fall back to "2", which is LOAD_DEFAULT. "0" and "1"
        // turn the cache off, "3" and any other string prefer cached copies, and only "1" sets
        // cacheFirst.
        if (TextUtils.isEmpty(status) || status.equals("null") || status.equals("NULL")) {
            status = "2";
        }

        switch (status) {
            case "0":
                cacheFirst = false;
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                break;
            case "1":
                cacheFirst = true;
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                break;
            case "2":
                cacheFirst = false;
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                break;
            case "3":
                cacheFirst = false;
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                break;
            default:
                cacheFirst = false;
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                break;
        }
    }

    /**
     * 设置是否拼接用户 merchantId
     *
     * @param appendMerchantId
     */
    public void setAppendMerchantId(boolean appendMerchantId) {
        this.appendMerchantId = appendMerchantId;
    }
}
