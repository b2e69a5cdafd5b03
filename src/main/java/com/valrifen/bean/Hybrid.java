/*
 * Bridges JavaScript in a WebView to native Android features. Page scripts call the methods marked
 * @JavascriptInterface, which the WebView runs on a background thread. Simple queries such as the
 * app version, token or session data are answered directly. Other work is forwarded to two
 * injected callbacks: InjectWebViewCallback supplies the web view's context and handles scrolling,
 * hardware acceleration, the keyboard and JavaScript URLs, while InjectActivityCallback updates
 * the hosting screen's title bar, menus and sharing and handles closing, going back and downloads.
 * Both are set through setters, and most methods first check webViewReady() or a null callback and
 * return false, "" or 0 when it is missing. Results reach the page again through callJs.
 */
package com.valrifen.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.pingan.pabrlib.R;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.activity.BigPicActivity;
import com.valrifen.common.AppUpdateManagerV2;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.util.Abase;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.home.MainActivity;
import com.valrifen.message.Message;
import com.valrifen.utils.HybridUtilsKt;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.ShareUtils;
import com.valrifen.utils.DialogUtils;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.utils.BlankHandler;
import com.valrifen.view.RouteChoicePopup;
import com.valrifen.xyyreport.session.SessionManager;

import app.util.ErrorReporter;
import app.util.SpUtils;
import app.util.AppInfoUtils;

import image.ImageLoader;
import cartcount.CartManager;
import app.constant.IntentKeys;
import app.core.ViewModelStoreHolder;
import app.common.support.TaskExecutor;
import app.net.HttpClient;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class Hybrid {

    /**
     * Implemented by the web view's host; webViewReady() only passes while getWebViewContext
     * returns a non-null context, so nearly every bridge call depends on this callback.
     */
    public interface InjectWebViewCallback {
        void openHardware(boolean open);

        void webViewScroll(boolean scroll);

        /**
         * onScroll passes only t, already scaled by screen density; l, oldl and oldt are always 0
         * from this class.
         */
        void scrollChange(int l, int t, int oldl, int oldt);

        void showSoftInput();

        void hideSoftInput();

        /**
         * Receives a complete "javascript:name(args)" string built by callJs.
         */
        void loadJsUrl(String url);

        Context getWebViewContext();
    }

    /**
     * Receives the tag from getEnvironmentType, which passes "prod".
     */
    public interface IEnvironmentCallback {
        public void onCallback(String tag);
    }

    /**
     * Receives the code and result strings exactly as the page passed them to
     * callJDBindBankCardResult.
     */
    public interface InjectJDPayCallback {
        public void onBindBankCardResult(int code, String result);
    }

    /**
     * Screen-level actions. Most are posted to the main thread by the bridge, but
     * setNavigationBar, goBack and getImageVideo are called directly on the JavaScript thread.
     */
    public interface InjectActivityCallback {
        boolean setTitleStyle(String start, String end);

        void setNavigationBar(String title, String enent);

        boolean setShareMenu(String title, String url);

        boolean setRightMenu(String title, String url);

        boolean controlMallShare(String desc, String title, String url, String img, String thumbUrl);

        boolean setControlTitle(String controlTitleBg, String controlStatusText, String controlStatusColor);

        boolean setShowAdPop(boolean showadPop);

        void closeWebView();

        void goBack();

        void downLoadFile(String url);

        /**
         * Gets the SelectFileBean parsed with Gson from the page's JSON.
         */
        void getImageVideo(SelectFileBean beans);

        void setToolBar(String name, String alias);
    }
    /**
     * Null until setCallback is called; webViewReady() checks this and its context.
     */
    private InjectWebViewCallback callback;
    /**
     * Fixed by the constructor and used for dialogs, sharing, routing and downloads; separate from
     * the context returned by callback.
     */
    private BaseActivity activity;
    /**
     * Starts at 2 and is overwritten with the real display density on each onScroll, before any
     * scaling uses it.
     */
    private float density = 2;
    private IEnvironmentCallback environmentCallback;

    /**
     * Created lazily by the first downloadFile call and then reused.
     */
    private AppUpdateManagerV2 updateManagerV2;

    private InjectJDPayCallback injectJDPayCallback;

    /**
     * Returns the web view's context only when it is a BaseActivity, otherwise null, so keyboard
     * handling can fall back to the web view callback.
     */
    private BaseActivity getActivity() {
        if (webViewReady() && callback.getWebViewContext() instanceof BaseActivity)
            return (BaseActivity) callback.getWebViewContext();
        return null;
    }

    private InjectActivityCallback activityCallback;

    public Hybrid(BaseActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void closeWebView() {
        if (activityCallback != null) {
            // JavaScript calls arrive off the main thread, so UI work is posted. The runnable
            // checks the callback and activity again because they can change before it runs.
            TaskExecutor.getInstance().postToMain(() -> {
                if (activityCallback != null && activity != null) {
                    activityCallback.closeWebView();
                }
            });
        }
    }

    @JavascriptInterface
    public boolean setNestedScroll(boolean scroll) {
        if (webViewReady()) {
            callback.webViewScroll(scroll);
            return true;
        }

        return false;
    }

    /**
     * Uses the activity's own keyboard handling first; the web view callback is used only when the
     * context is not a BaseActivity.
     */
    private void showSoftInput() {
        if (getActivity() != null)
            getActivity().showSoftInput();
        else if (webViewReady()) {
            callback.showSoftInput();
        }
    }

    public void hideSoftInput() {
        if (getActivity() != null) {
            getActivity().hideSoftInput();
        } else if (webViewReady()) {
            callback.hideSoftInput();
        }
    }

    @JavascriptInterface
    public boolean setHardwareAccelerated(boolean open) {
        if (webViewReady()) {
            callback.openHardware(open);
            return true;
        }

        return false;
    }

    @JavascriptInterface
    public String getVersion() {
        if (webViewReady()) {
            // The version comes from the application context; readiness only decides whether it is
            // returned or "" is returned.
            return AppInfoUtils.getVersionName(BaseYBMApp.getAppContext());
        }
        return "";
    }

    @JavascriptInterface
    public int getVersionCode() {
        if (webViewReady()) {
            return AppInfoUtils.getVersionCode(BaseYBMApp.getAppContext());
        }
        return 0;
    }


    @JavascriptInterface
    public String getMerchantId() {
        if (webViewReady()) {
            // Joins two ids with a comma, e.g. merchant 123 and account 45 give "123,45", so the
            // page must split on the comma.
            return HttpClient.getInstance().getMerchantId() + "," + UserSessionStore.getAccountId();
        }
        return "";
    }

    @JavascriptInterface
    public String getUserPhone() {
        if (webViewReady()) {
            return UserSessionStore.getDecryptedPhone();
        }
        return "";
    }

    @JavascriptInterface
    public String getToken() {
        if (webViewReady()) {
            return HttpClient.getInstance().getToken();
        }
        return "";
    }

    @JavascriptInterface
    public boolean hideKeyboard() {
        if (!webViewReady()) {
            return false;
        }

        hideSoftInput();

        return true;
    }

    /**
     * Forwards to injectJDPayCallback when it is set; it returns false on every path, so the
     * result does not show delivery.
     */
    @JavascriptInterface
    public boolean callJDBindBankCardResult(int code, String result) {
        new StringBuilder().append("status = ").append(code).append(", msg = ").append(result);
        if (injectJDPayCallback != null) {
            injectJDPayCallback.onBindBankCardResult(code, result);
        }
        return false;
    }

    @JavascriptInterface
    public boolean showKeyboard(String prodId, String number) {
        return showKeyboard(prodId, number, 0);
    }

    /**
     * Parses the string flags. For example, isPack "1" gives max 10 and package mode whatever
     * limit is. isPack "0" with limit "5" gives max 5 without package mode. A limit of "0" or "-3"
     * is clamped to 1, and strings that do not parse keep the defaults single=1 and max=10.
     */
    @JavascriptInterface
    public boolean showKeyboard(String prodId, String number, String limit, String isPack) {
        int max = 10;
        int single = 1;
        try {

            single = Integer.parseInt(isPack);

        } catch (Exception e) {
            // keep the default
        }
        try {

            max = Integer.parseInt(limit);
            if (max <= 1)
                max = 1;
        } catch (Exception e) {
            // keep the default
        }

        // Passes isPack 0, so the confirmed amount from this overload always goes to the page's
        // getProNum.
        showNumInput(prodId, number, 0, single == 1 ? 10 : max, single == 1 ? true : false);
        return true;
    }

    /**
     * Example: isPack 1 gives max 1 and the answer goes to getPackProNum; any other value gives
     * max 10 and getProNum. Package mode is always on here.
     */
    @JavascriptInterface
    public boolean showKeyboard(String prodId, String number, int isPack) {
        if (!webViewReady())
            return false;

        showNumInput(prodId, number, isPack, isPack == 1 ? 1 : 10, true);
        return true;
    }

    /**
     * Opens the number dialog with the web view's activity (possibly null). On confirm, an empty
     * amount becomes "0", and prodId and the amount are sent to the page through callJs.
     */
    private void showNumInput(final String prodId, String number, final int isPack, int max, final boolean isPackProd) {

        DialogUtils.showNumberInputDialog(getActivity(),2, number, max, isPackProd, true, new DialogUtils.InputDialogCallback() {
            @Override
            public void confirm(String amount) {
                if (TextUtils.isEmpty(amount)) {
                    amount = "0";
                }
                if (isPack == 1) {
                    callJs("getPackProNum", prodId, amount);
                } else {
                    callJs("getProNum", prodId, amount);
                }
            }

            // Taken from the input view's own context each time the dialog asks for the keyboard.
            InputMethodManager mImm;

            @Override
            public void showSoftInput(View input) {
                mImm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                mImm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);

            }

            @Override
            public void cancel() {
            }

            @Override
            public void onDismiss() {
                BlankHandler.handle(this);
            }
        });

    }

    @JavascriptInterface
    public boolean addPlanNumber(String prodId, int isPack, int goplan) {
        return addPlanNumber(prodId, isPack, goplan, 0);
    }

    /**
     * Sends ACTION_PLAN_CHANGED in every ready case, then updates the cart counter only when
     * prodId is an integer. Broadcasts go out before the parse, so a bad id still broadcasts but
     * returns false.
     */
    @JavascriptInterface
    public boolean addPlanNumber(String prodId, int isPack, int goplan, int set) {
        if (!webViewReady())
            return false;
        Intent intent = new Intent(IntentKeys.ACTION_PLAN_CHANGED);

        // Works out to goplan == 1 or isPack == 0. For example, isPack 1 with goplan 0 sends no
        // isAdd extra and no ACTION_ADD_PLAN, while isPack 0 with any goplan sends both.
        if (goplan == 1 || (isPack == 0 && goplan != 1)) {
            intent.putExtra("isAdd", true);
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.ACTION_ADD_PLAN));
        }
        LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(intent);

        try {

            int pid = Integer.parseInt(prodId);
            // A set of 1 becomes true; any other value becomes false.
            CartManager.getInstance().updatePlanNumber(pid, isPack, set==1);
            return true;
        } catch (Exception e) {
            ErrorReporter.report(e);
            return false;
        }

    }

    /**
     * Only checks the id: "12" returns true, while "abc" is reported to ErrorReporter and returns
     * false.
     */
    @JavascriptInterface
    public boolean attention(String attntionId, int i) {
        if (!webViewReady())
            return false;
        try {
            Integer.parseInt(attntionId);
        } catch (Exception e) {
            ErrorReporter.report(e);
            return false;
        }


        return true;
    }

    @JavascriptInterface
    public boolean handlerAction(String path) {
        if (!webViewReady() || TextUtils.isEmpty(path))
            return false;

        // The route's success comes from RoutersUtils.open.
        return RoutersUtils.open(path);
    }

    @JavascriptInterface
    public boolean handlerPDFAction(String url, String title) {
        if (!webViewReady() || TextUtils.isEmpty(url))
            return false;
        // Both values are URI-encoded, so '&', '?' or spaces in the file URL or title do not break
        // the route's query string.
        String path = "ybmpage://tbspdfdisplay?fileurl=" + Uri.encode(url) + "&title=" + Uri.encode(title);
        return RoutersUtils.open(path);
    }

    /**
     * Type 1 opens the media share dialog for a video, type 2 opens the URL in the file viewer
     * route, and type 3 shows it in the full-screen picture viewer. Any other type, or an empty
     * URL, does nothing.
     */
    @JavascriptInterface
    public void callNativeMediaShare(String url, int type) {
        if (type == 1) {
            if (!TextUtils.isEmpty(url)) {
                DialogUtils.showMediaShareDialog(activity, shareType -> ShareUtils.shareVideoToWeChat(activity, url), 1);
            }
        } else if (type == 2) {
            if (!TextUtils.isEmpty(url)) {
                RoutersUtils.open("ybmpage://tbspdfdisplay?fileurl=" + Uri.encode(url) + "&title=查看文件");
            }
        } else if (type == 3 && !TextUtils.isEmpty(url)) {
            activity.startActivity(BigPicActivity.getIntent(activity, new String[]{url}, 0, url, "查看图片"));
        }
    }

    @JavascriptInterface
    public boolean getShareLinks(String desc, String title, String url, String shareUrl) {
        if (null == activity) {
            return false;
        }
        // The short overloads default iconType to "1" and iconUrl to "". They return true once
        // activity is set, even if setControlPin returns early.
        setControlPin(desc, title, url, shareUrl, "1", "");
        return true;
    }

    @JavascriptInterface
    public boolean getShareLinks(String desc, String title, String url, String shareUrl, String iconType) {
        if (null == activity) {
            return false;
        }
        setControlPin(desc, title, url, shareUrl, iconType, "");
        return true;
    }

    @JavascriptInterface
    public boolean getShareLinks(String desc, String title, String url, String shareUrl, String iconType, String iconUrl) {
        if (null == activity) {
            return false;
        }
        setControlPin(desc, title, url, shareUrl, iconType, iconUrl);
        return true;
    }

    /**
     * Returns {"session": ...}; if put throws, the exception is only printed and "{}" is returned.
     */
    @JavascriptInterface
    public String getQtTrackParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session", SessionManager.get().getSession());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return jsonObject.toString();
    }

    @JavascriptInterface
    public boolean setControlTitle(String controlTitleBg, String controlStatusText, String controlStatusColor) {
        if (null != activityCallback) {
            TaskExecutor.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    if (activityCallback != null && activity != null) {
                        activityCallback.setControlTitle(controlTitleBg, controlStatusText, controlStatusColor);
                    }
                }
            });
            return true;
        }
        return false;
    }

    @JavascriptInterface
    public boolean setShowAdPop(boolean showadPop) {
        if (null != activityCallback) {
            TaskExecutor.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    if (activityCallback != null && activity != null) {
                        activityCallback.setShowAdPop(showadPop);
                    }
                }
            });
            return true;
        }
        return false;
    }


    @JavascriptInterface
    public boolean setShowPhonePop(String phone) {
        // An empty phone shows a toast and returns false; otherwise a RouteChoicePopup is shown
        // for the number.
        if (null == activity) return false;
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("联系电话为空");
            return false;
        }
        RouteChoicePopup routePopup = new RouteChoicePopup(activity);
        routePopup.setRouteData(phone, -1);
        routePopup.show();
        return true;
    }

    @JavascriptInterface
    public boolean setTitleStyle(String start, String end) {
        if (null != activityCallback) {
            TaskExecutor.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    if (activityCallback != null && activity != null) {
                        activityCallback.setTitleStyle(start, end);
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Shows the share dialog and, once a platform is picked and available, chooses the thumbnail
     * by icon. "1" uses the transparent drawable, "2" uses pic_share, and "3" loads iconUrl at
     * 100x100 on a worker thread. Any other icon value shares nothing.
     */
    private void setControlPin(String desc, final String title, String url, String shareUrlPic, String icon, String iconUrl) {
        if (!webViewReady()) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            return;
        }
        DialogUtils.showShareDialog(activity, false, ShareType -> {
            if (TextUtils.isEmpty(ShareType)) {
                return;
            }
            if (!ShareUtils.isPlatformAvailable(ShareType)) {
                return;
            }
            if (TextUtils.isEmpty(title)) {
                return;
            }
            if ("1".equals(icon)) {
                setShareWXpage(BitmapFactory.decodeResource(Abase.getResources(), R.drawable.transparent), ShareType, desc, title, url, shareUrlPic);
            } else if ("2".equals(icon)) {
                setShareWXpage(BitmapFactory.decodeResource(Abase.getResources(), R.drawable.pic_share), ShareType, desc, title, url, shareUrlPic);
            } else if ("3".equals(icon)) {
                TaskExecutor.getInstance().execute(() -> {
                    try {
                        // get() blocks until the image loads, which is why this runs through
                        // TaskExecutor.execute and the share is posted back to the main thread.
                        final Bitmap bitmap = ImageLoader.with(activity)
                                .load(iconUrl)
                                .asBitmap()
                                .placeholder(R.color.white)
                                .dontAnimate()
                                .dontTransform()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(100, 100)
                                .get();
                        TaskExecutor.getInstance().postToMain(() -> setShareWXpage(bitmap, ShareType, desc, title, url, shareUrlPic));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the image load fails, sharing still happens, with the default_img
                        // drawable as the thumbnail.
                        setShareWXpage(BitmapFactory.decodeResource(Abase.getResources(), R.drawable.default_img), ShareType, desc, title, url, shareUrlPic);
                    }
                });
            }

        });
    }

    /**
     * "wx" shares with scene 0 using url and desc; "wxpyq" uses scene 1 with shareUrl as both link
     * and description. Other types are ignored.
     */
    private void setShareWXpage(Bitmap bitmap, String Type, String desc, String title, String url, String shareUrl) {
        if ("wx".equals(Type)) { //微信联系人
            ShareUtils.shareWebPageToWeChatWithScene(0, title, url, desc, bitmap);
        } else if ("wxpyq".equals(Type)) {//微信朋友圈
            ShareUtils.shareWebPageToWeChatWithScene(1, title, shareUrl, shareUrl, bitmap);
        }
    }

    /**
     * Builds a call from the parameters joined by commas, inserted as written: callJs("getProNum",
     * "12", "3") loads "javascript:getProNum(12,3)". Each parameter must already be a valid
     * JavaScript expression, and with no parameters the result is "name()".
     */
    public boolean callJs(String js, String... params) {
        if (!webViewReady())
            return false;

        StringBuffer param = new StringBuffer("");
        if (params != null && params.length > 0) {
            for (int i = 0; i < params.length; i++) {
                if (i == params.length - 1) {
                    param.append(params[i]);
                } else {
                    param.append(params[i] + ",");
                }
            }
        }
        callback.loadJsUrl("javascript:" + js + "(" + param.toString() + ")");
        return true;
    }

    @JavascriptInterface
    public void configMainModel(String models) {
        if (!TextUtils.isEmpty(models)) {
            // Clears the shared default ViewModelStore before the new rows JSON is handled, so
            // earlier view models are dropped; configMainModel passes mode 2 and configOffered
            // passes 1.
            ViewModelStoreHolder.Companion.getDefault().getViewModelStore().clear();
            HybridUtilsKt.handleRowsJson(models, activity, 2);
        }
    }

    @JavascriptInterface
    public void configOffered(String models) {
        if (!TextUtils.isEmpty(models)) {
            ViewModelStoreHolder.Companion.getDefault().getViewModelStore().clear();
            HybridUtilsKt.handleRowsJson(models, activity, 1);
        }
    }

    @JavascriptInterface
    public boolean setToolBar(final String name, final String alias) {
        if (null == activityCallback) return false;
        TaskExecutor.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                if (activityCallback != null && activity != null) {
                    activityCallback.setToolBar(name, alias);
                }
            }
        });
        return true;
    }

    @JavascriptInterface
    public boolean setShareMenu(final String menuName, final String menuImageUrl) {
        if (null != activityCallback) {
            TaskExecutor.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    if (activityCallback != null && activity != null) {
                        activityCallback.setShareMenu(menuName, menuImageUrl);
                    }
                }
            });
            return true;
        }
        return false;
    }

    @JavascriptInterface
    public boolean setRightMenu(final String menuName, final String menuImageUrl) {
        if (null != activityCallback) {
            TaskExecutor.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    if (activityCallback != null && activity != null) {
                        activityCallback.setRightMenu(menuName, menuImageUrl);
                    }
                }
            });
            return true;
        }
        return false;
    }

    @JavascriptInterface
    public boolean controlMallShare(String desc, String title, String url, String img, String thumbUrl) {
        if (null != activityCallback) {
            TaskExecutor.getInstance().postToMain(() -> {
                if (activityCallback != null && activity != null) {
                    activityCallback.controlMallShare(desc, title, url, img, thumbUrl);
                }
            });
            return true;
        }
        return false;
    }

    @JavascriptInterface
    public void onScroll(final int scrollY) {
        if (!webViewReady())
            return;

        // Reads the density from the web view's context each time; with scrollY 100 and density
        // 2.75, scrollChange receives t = 275.
        density = callback.getWebViewContext().getResources().getDisplayMetrics().density;

        // Calls directly when already on the main looper, otherwise posts to it; the posted
        // runnable reads the density field when it runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.scrollChange(0, (int) (scrollY * density), 0, 0);
        } else {
            TaskExecutor.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    callback.scrollChange(0, (int) (scrollY * density), 0, 0);
                }
            });
        }
    }

    @JavascriptInterface
    public void getImageVideo(String params) {
        if (activityCallback != null && !TextUtils.isEmpty(params)) {
            // Does nothing when no activity callback is set or params is empty; a null parse
            // result is also skipped.
            SelectFileBean beans = new Gson().fromJson(params, SelectFileBean.class);
            if (beans != null) {
                activityCallback.getImageVideo(beans);
            }
        }
    }

    /**
     * Starts MainActivity with extra "comment" = "0" on the main thread, then finishes the current
     * activity.
     */
    @JavascriptInterface
    public void pageTohome() {
        TaskExecutor.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("comment", "0");
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        });
    }

    /**
     * app--下载文件
     */
    @JavascriptInterface
    public void browseOrDownloadFiles(final String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            ToastUtils.showShort("下载地址不能为空");
            return;
        }
        // Only the "http" prefix is checked, so https URLs pass too.
        if (!fileUrl.startsWith("http")) {
            ToastUtils.showShort("下载地址不合法");
            return;
        }
        // Without an activity callback, a valid URL is silently ignored.
        if (activityCallback != null) {
            TaskExecutor.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    if (activityCallback != null && activity != null) {
                        activityCallback.downLoadFile(fileUrl);
                    }
                }
            });
        }
    }

    /**
     * app--设置导航栏标题
     */
    @JavascriptInterface
    public void setNavigationBar(String text, String color) {
        // Both text and color must be non-empty.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(color)) {
            return;
        }
        if (activityCallback != null) {
            activityCallback.setNavigationBar(text, color);
        }
    }

    /**
     * app--调用拨打电话
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void callPhone(final String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        final Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                BaseYBMApp.getApp().getCurrActivity().startActivity(intent);
            }
        });
    }

    public void downloadFile(String fileUrl) {
        if (updateManagerV2 == null) {
            updateManagerV2 = new AppUpdateManagerV2();
        }
        String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        fileName = fileName.contains("?") ? fileName.substring(0, fileName.indexOf("?")) : fileName;
        updateManagerV2.setDownloadListener(new AppUpdateManagerV2.DownloadListener() {
            @Override
            public void onDownloadFailed(Exception e) {
                // If the activity is destroyed before the result arrives, no toast is shown and
                // progress is not touched.
                if (activity.isDestroy)
                    return;

                ToastUtils.showShort("文件下载失败");
                activity.dismissProgress();
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadSuccess(File file) {
                if (activity.isDestroy)
                    return;
                activity.dismissProgress();
                // Once downloaded, the file is handed straight to ShareUtils.shareFileToWeChat.
                ShareUtils.shareFileToWeChat(activity, file);
            }
        });
        activity.showProgress();
        updateManagerV2.download(fileUrl, fileName);
    }


    /**
     * app--获取服务器
     */
    @JavascriptInterface
    public void getEnvironmentType() {
        // Reports "prod" to environmentCallback, which must be set before the page calls this.
        SpUtils.getString("ybm_api_host", "");
        environmentCallback.onCallback("prod");
    }

    /**
     * app--打开视频播放
     */
    @JavascriptInterface
    public void openVideo(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The URL is encoded into the route's query so its own '&' and '?' characters survive.
        String path = "ybmpage://videoplayeractivity?url=" + Uri.encode(url);
        RoutersUtils.open(path);
    }


    @JavascriptInterface
    public void cutDown() {
        // Decrements the shared Message counter on the main thread, and only while activity is
        // set.
        TaskExecutor.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                if (activity == null)
                    return;
                Message.instance.decrement();
            }
        });
    }

    /**
     * 返回键
     */
    @JavascriptInterface
    public void goBack() {
        // Called directly on the JavaScript thread, unlike the posted callback calls.
        if (activityCallback != null) {
            activityCallback.goBack();
        }
    }

    /**
     * 标题
     */
    @JavascriptInterface
    public void setTitle(String title) {
        // Posted to the main thread; an empty title leaves the current title unchanged.
        TaskExecutor.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                if (activity == null) return;
                if (TextUtils.isEmpty(title))
                    return;
                activity.setTitle(title);
            }
        });
    }

    @JavascriptInterface
    public void showToast(String title) {
        // Posted so the toast is shown from the main thread.
        TaskExecutor.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
               ToastUtils.showShort(title);
            }
        });
    }


    /**
     * Must be called before most bridge methods do anything; webViewReady() depends on it.
     */
    public void setCallback(InjectWebViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Until this is set, title, menu, share, close and download requests return false or are
     * ignored.
     */
    public void setActivityCallback(InjectActivityCallback callback) {
        this.activityCallback = callback;
    }

    /**
     * Ready means a web view callback is set and it still returns a context.
     */
    private boolean webViewReady() {
        return callback != null && callback.getWebViewContext() != null;
    }

    public void setEnvironmentCallback(IEnvironmentCallback environmentCallback) {
        this.environmentCallback = environmentCallback;
    }

    public void setBindBankCardCallback(InjectJDPayCallback injectJDPayCallback) {
        this.injectJDPayCallback = injectJDPayCallback;
    }

    public interface ISpmParamsCallback {
        public String onCallback();
    }

}
