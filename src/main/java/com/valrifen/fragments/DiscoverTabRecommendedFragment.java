/*
 * Shows a recommendation web page in an embedded web view and keeps it in step with the host.
 * onDataReceived registers a local refresh broadcast, configures the web view with two JavaScript
 * bridges and loads the merchant-specific page. Load errors swap the web view for an error layout
 * whose retry button reloads when a network is available. Visibility changes and lifecycle
 * callbacks forward pause and resume to the page tracker, and changePage lets the parent run a
 * page script.
 */
package com.valrifen.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.Bind;

import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.valrifen.R;
import com.valrifen.bean.SelectFileBean;
import com.valrifen.common.LoadingFragment;
import com.valrifen.common.RequestParams;
import com.valrifen.message.Message;
import com.valrifen.utils.MessageUtils;
import com.valrifen.view.CommonDialogLayout;
import com.valrifen.view.X5WebView;

import app.util.NetworkUtils;

import app.analytics.AppTracker;

import app.constant.ApiUrls;

import app.net.HttpClient;

public class DiscoverTabRecommendedFragment extends LoadingFragment {

    @Bind(R.id.mRootLayout)
    View mRootLayout;
    @Bind(R.id.wb_x5)
    X5WebView wbX5;
    /**
     * Holds the last URL built by loadRecommendUrl.
     */
    private String url;
    private AppTracker.H5Bridge h5Tracker = new AppTracker.H5Bridge();


    /**
     * Handles the action_refresh_recommend broadcast: the URL is loaded at once, then the web view
     * is reloaded one second later.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadRecommendUrl();
            // LocalBroadcastManager delivers on the main thread, so this Handler and its delayed
            // reload also run there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    wbX5.reload();
                }
            }, 1000);
        }
    };

    /**
     * Exposes JsBridge to page scripts as "hybird" and the tracker as "sdkTracker"; of the
     * listener callbacks only the load error one does real work, the rest are no-ops returning
     * fixed values.
     */
    private void initWebView() {
        wbX5.getSettings().setJavaScriptEnabled(true);
        wbX5.addJavascriptInterface(new JsBridge(), "hybird");
        wbX5.addJavascriptInterface(h5Tracker, "sdkTracker");
        if (wbX5 != null) {
            wbX5.setCacheMode("0");
            wbX5.setWebViewListener(new X5WebView.WebViewListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {

                }

                @Override
                public void goBack() {

                }

                @Override
                public void closeWebView() {

                }

                @Override
                public void downLoadFile(String downLoadingUrl) {

                }

                @Override
                public boolean setRightMenu(String title, String color) {
                    return true;
                }

                @Override
                public boolean setTitleStyle(String title, String color) {
                    return true;
                }

                @Override
                public void setToolBar(String bg, String color) {

                }

                // Any load error replaces the web view with the error layout.
                @Override
                public void onReceivedError2(WebView webView, int errorCode, String description, String failingUrl) {
                    showError(errorCode, failingUrl);
                }

                @Override
                public void onReceivedTitle2(WebView webView, String url) {

                }

                @Override
                public boolean controlMallShare(String desc, String linkUrl, String title, String icon, String card) {
                    return false;
                }

                @Override
                public boolean setControlTitle(String title, String rightText, String url) {
                    return true;
                }

                @Override
                public void getImageVideo(SelectFileBean selectFileModle) {

                }

                @Override
                public void setNavigationBar(String backgroundColor, String title) {

                }

                @Override
                public boolean setShareMenu(String title, String url) {
                    return false;
                }

                @Override
                public boolean setShowAdPop(boolean isShow) {
                    return true;
                }
            });


            wbX5.setFileChooserListener(new X5WebView.FileChooserListener() {
                @Override
                public void onPermissionRequest2(PermissionRequest request) {

                }

                @Override
                public void openFileChooser2(ValueCallback<Uri> uploadFile, String acceptType, String capture) {

                }

                @Override
                public void onShowFileChooser2(ValueCallback<Uri[]> uploadFile, WebChromeClient.FileChooserParams fileChooserParams) {

                }
            });
        }
    }

    public static DiscoverTabRecommendedFragment newInstance() {
        return new DiscoverTabRecommendedFragment();
    }


    @Override
    protected String getRequestUrl() {
        return null;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected void onDataReceived(String data) {
        // Registering here means broadcasts arrive only after the web view is set up; onDestroy
        // removes the registration.
        IntentFilter filter = new IntentFilter("action_refresh_recommend");
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(refreshReceiver, filter);
        }

        initWebView();
        loadRecommendUrl();
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (h5Tracker != null) {
            h5Tracker.onH5Pause();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        if (h5Tracker != null) {
            h5Tracker.onH5Resume();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }


    /**
     * Hiding a fragment does not pause it, so hiding and showing are mapped to onPause and
     * onResume to pause and resume the page tracker.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    /**
     * Network type 0 means no connection: a toast is shown and the error layout stays; any other
     * type shows the web view again, hides retry_contain and reloads.
     */
    private void onRetryClick(View v) {
        int delInt = NetworkUtils.getNetworkType(getContext());
        switch (delInt) {
            case 0:
                MessageUtils.showStatusToast(CommonDialogLayout.DialogStatus.noNet, "网络无法连接");
                return;
            default:
                wbX5.setVisibility(View.VISIBLE);
                mRootLayout.findViewById(R.id.retry_contain).setVisibility(View.GONE);
                if (wbX5 != null) {
                    wbX5.reload();
                }
                break;
        }

    }


    /**
     * Example: with a static base of B the loaded address is B followed by the recommendation
     * route and title query, then "&merchantId=" and the current merchant id.
     */
    private void loadRecommendUrl() {
        if (wbX5 != null) {
            url = ApiUrls.getStaticUrl() + "xyyvue/dist/#/recomlist?ybm_title=为你推荐";
            url = url + "&merchantId=" + HttpClient.getInstance().getMerchantId();
            wbX5.loadUrl(url);
        }
    }

    private void showError(int errorCode, String failingUrl) {
        mRootLayout.findViewById(R.id.layout_load_error).setVisibility(View.VISIBLE);
        // The retry listener is reattached on each error, replacing the previous one.
        mRootLayout.findViewById(R.id.retry).setOnClickListener((v) -> onRetryClick(v));
        wbX5.setVisibility(View.GONE);
    }

    /**
     * Invokes window._self_fn.change_page in the loaded page with an empty argument; does nothing
     * if the web view is not bound.
     */
    public void changePage() {
        if (wbX5 != null) {
            wbX5.callJs("window._self_fn.change_page", "");
        }
    }

    public class JsBridge {
        @JavascriptInterface
        public void cutDown() {
            wbX5.post(new Runnable() {
                @Override
                public void run() {
                    Message.instance.decrement();
                }
            });
        }
    }
}
