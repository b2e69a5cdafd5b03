/*
 * Opens a web page in a WebView from a route. initData works out the address from the raw route or
 * the "url" extra, then decodes and completes it, configures the WebView and loads it. Back
 * presses, from the system key or the title bar's back icon, step back through the page history
 * before the screen closes.
 */
package com.valrifen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.pingan.pabrlib.R;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.util.ToastUtils;

import codec.Base64Util;

import java.net.URLDecoder;

import app.constant.ApiUrls;

/**
 * 根据传约定的url在webview里进行加载
 */
@Router(value = {"commonwebviewactivity", "commonwebviewactivity/:url"})
public class CommonWebviewActivity extends BaseActivity {
    WebView webView;
    TextView titleView;
    private String url;
    private boolean decodeUrl = true;

    @Override
    protected void initData() {
        String mRawUrl = getIntent().getStringExtra(Routers.KEY_RAW_URL);
        // When the raw route contains "http", everything after "url=" is taken as the address and
        // the Base64 step below is skipped.
        if (mRawUrl != null && mRawUrl.contains("http")) {
            url = mRawUrl.substring(mRawUrl.indexOf("url=") + 4);
        } else {
            url = getIntent().getStringExtra("url");
            // Values starting with "#!" are used as they are; any other non-empty value is
            // Base64-decoded, and if decoding throws, the encoded text is kept.
            if (!TextUtils.isEmpty(url) && !url.startsWith("#!")) {
                try {
                    url = new String(Base64Util.decode(url));
                } catch (Throwable ignored) {
                }
            }
        }
        // With no address, the screen closes before any view is set up.
        if (url == null) {
            finish();
            ToastUtils.showShort("请求参数异常");
            return;
        }
        // Relative paths are joined to the static base address, so "a/b.html" becomes the base
        // followed by "a/b.html".
        if (!url.startsWith("http")) {
            url = ApiUrls.getStaticUrl() + url;
        }
        // URL-decoding is on unless the caller passes needDecode=false. It runs on the full
        // address after the base is added, and a malformed escape leaves the address unchanged.
        decodeUrl = getIntent().getBooleanExtra("needDecode", true);
        if (decodeUrl) {
            try {
                url = URLDecoder.decode(url);
            } catch (IllegalArgumentException ignored) {
            }
        }
        webView = findViewById(R.id.webview);
        titleView = findViewById(R.id.tv_title);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.setHorizontalScrollbarOverlay(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollbarFadingEnabled(false);
        WebSettings webSettings = webView.getSettings();
        // Local file and content access are turned off, while scripts, DOM storage and databases
        // are turned on for the loaded page.
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);//关键点
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        //增加接受网页混合。https&http
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.loadUrl(url);
    }

    @Override
    public int getContentViewId() {
        return R.layout.webview_common;
    }


    @Override
    public void onBackPressed() {
        // Steps back within the page history first; the activity closes only when there is no
        // history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar's back icon follows the same history-first rule as the system back key.
        getView(com.pingan.bank.kyb_sdk.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
