/*
 * Hosts an X5WebView that shows an H5 page or an HTML string passed in the intent, and bridges
 * that page to native features: file and media picking for uploads, queued image upload, downloads
 * saved to the gallery, sharing, title-bar styling, and payment or card-binding results. initData
 * resolves the page URL from the router raw URL, a Base64 url extra or the ext_url extra, joins it
 * to the static host, URL-decodes it and reads display flags from extras or query parameters, then
 * initWebView builds the web view and wires its listeners. A file request from the page stores a
 * ValueCallback in uploadCallback or uploadCallbackArray, photoType chooses the capture or pick
 * route, and onActivityResult answers the stored callback through deliverFileResult or
 * cancelFileChooser, which clear it. Back, close and page-requested close all go through
 * closeWithJsCheck, which asks the page whether to confirm before handleBackAction goes back in
 * history or leaves.
 */
package com.valrifen.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.Bind;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.bean.AdBagListBean;
import com.valrifen.bean.AdListBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.PushNoticeConfigBean;
import com.valrifen.bean.SelectFileBean;
import com.valrifen.bean.ShowH5PopBean;
import com.valrifen.common.AdDialog2;
import com.valrifen.common.AppUpdateManagerV2;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.OnItemClickListener;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.Abase;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.search.SearchProductActivity;
import com.valrifen.utils.BitmapUtils;
import com.valrifen.utils.FileUtils;
import com.valrifen.utils.MessageUtils;
import com.valrifen.utils.NotificationUtils;
import com.valrifen.utils.ProxyResetHelper;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.ShareUtils;
import app.statusbar.StatusBarUtils;
import com.valrifen.utils.UserUtils;
import com.valrifen.utils.WxAuthManager;
import com.valrifen.utils.YBMPayUtil;
import com.valrifen.utils.YbmCommand;
import com.valrifen.view.CommonDialogLayout;
import com.valrifen.view.PushTipsBottomView;
import com.valrifen.view.SharePopup;
import com.valrifen.view.SharePopup2;
import com.valrifen.view.ViewImageSaver;
import com.valrifen.view.X5WebView;

import app.util.ErrorReporter;
import app.util.NetworkUtils;
import app.util.PermissionDialogUtils;
import app.util.ScreenUtils;
import app.util.SpUtils;

import app.viewmodel.OrderHomeViewModel;

import app.core.ViewModelStoreHolder;

import permission.PermissionChecker;
import permission.PermissionResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AppTracker;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

import app.log.Logger;

import app.common.support.TaskExecutor;

import app.net.HttpClient;

import image.ImageLoader;

import codec.Base64Util;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Registers the activity under these router paths; the named segments match the extras initData
 * reads (ybm_title, cache, no_head, head_menu, push_notice_flag), and for each of those that is
 * empty initData falls back to the same-named query parameter of the page URL.
 */
@Router(value = {"commonh5activity", "commonproductactivity", "commonproductactivity/:url", "commonh5activity/:url", "commonh5activity/:url/:ybm_title/:cache/:no_head/:head_menu/:push_notice_flag"})
public class CommonH5Activity extends CommonH5AnalysisActivity {
    // Request code for pages started for a payment result; onActivityResult matches it with the
    // PaywayForDrugSchollActivity result codes to call the page's successCallBack or
    // errorCallBack.
    public static final int H5_REQUESTCODE = 500;
    // Request codes used both for starting capture or pick activities and for routing in
    // onActivityResult: 100 back or front camera photo, 300 video, 200 album or system picker, 400
    // audio recording.
    private static final int PERMISSION_REQUEST_CAMERA_FOR_PHOTO = 100;
    private static final int PERMISSION_REQUEST_CAMERA_FOR_VIDEO = 300;
    private static final int PERMISSION_REQUEST_EXTERNAL_STORAGE = 200;
    // Request code given to PictureSelector.forResult; its results are queued in
    // pendingUploadPaths and uploaded instead of being handed to the file chooser callback.
    private static final int COMPRESS_PHOTO_REQUEST = 188;
    private static final int PERMISSION_REQUEST_AUDIO = 400;
    // Extra keys read only when neither a router raw URL nor a url extra is present; needDecode
    // then sets shouldDecodeUrl, which also switches on the accept-type mapping in both file
    // chooser listeners.
    public static String ext_url = "ext_url_gfbt";
    public static String needDecode = "needDecode";
    // Static so it can be set through setPaySDKCallBack before this activity is created;
    // handlePayResult reports to it and it stays set after the activity finishes.
    private static YBMPayUtil.PaySdkCallback payCallback;
    // Second accept-type values compared in onShowFileChooser2 when shouldDecodeUrl is false:
    // imageType1 selects the camera-or-album dialog (photoType 0) and imageType2 the front camera
    // (photoType 21).
    private static String imageType1 = "image/type1";
    private static String imageType2 = "image/type2";
    private CommonDialog2 photoDialog;
    /**
     * 1为相册，2为拍照，21为前置摄像头拍照，3为录像，4为录音，5为系统选择器，其他为拍照和相册选择框
     */
    private String photoType;
    // Created by initWebView and returned by getX5WebView; it stays null when initData returns
    // early, which is why many callbacks null-check it.
    X5WebView webView;

    @Override
    public X5WebView getX5WebView() {
        return webView;
    }

    // Pending chooser callbacks from the page: openFileChooser2 sets the single-Uri form and
    // onShowFileChooser2 the array form. deliverFileResult and cancelFileChooser answer whichever
    // is set, checking uploadCallback first, and null it afterwards.
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackArray;
    private String tagList;
    // Output file handed to camera and video intents through EXTRA_OUTPUT; for photos
    // onActivityResult reads it back and may replace it with a compressed copy.
    private File photoFile;
    private File audioFile;
    private String audioFileName;
    private String audioFilePath;

    private SharePopup2 sharePopup;
    private String shareLink;

    Bitmap shareBitmap;

    // rawUrl is the router's raw URL extra and is also what getAnalysisUrl returns; pageUrl is the
    // resolved address, which initWebView extends with a terminal=1 parameter before loading.
    private String rawUrl;
    private String pageUrl;
    private String cacheMode;
    private String noHead;
    private String headMenu;//是否显示顶部菜单 1显示
    private String showSearchBtn;//是否显示顶部-搜索框 1显示
    private String searchProductUrl = "ybmpage://searchproduct";
    private String imageAcceptType;
    private String pageTitle;
    // Cleared when a title comes from the extras or the URL, after which onReceivedTitle2 stops
    // overwriting it.
    private boolean titleFromWeb = true;    //标题是从web中自动获取的
    private List<String> uploadedUrls;
    private AppUpdateManagerV2 appUpdateManager;
    // Set to 1 once a camera or album intent was started from photoDialog; the dialog's dismiss
    // listener reads it to decide whether to send a null result, then resets it to 0.
    private int pickerState;
    // Filled lazily by ensureExternalCacheDir and shared by the photo, video and audio file
    // builders.
    private String externalCachePath;
    private boolean shouldDecodeUrl = true;
    // Queue of local paths from PictureSelector; uploadCircle takes entries from its head, and the
    // success and error endings clear it.
    private LinkedList<String> pendingUploadPaths;
    // Chooses the route after card binding: empty goes to addbankcard, "3" to payment, any other
    // value to paywayactivity.
    private String bindResultFrom;
    // HTML strings from the htmlStr and commonHtmlStr extras; a non-empty htmlContent is loaded
    // instead of pageUrl, and with it the back and close paths open a card-binding route and do
    // not call super.onBackPressed.
    private String htmlContent;
    private String commonHtmlContent;
    // Bottom tips view for push notices; onResume hides it when notifications are enabled and
    // otherwise lets the loaded config decide.
    @Bind(R.id.view_push_tips_bottom)
    PushTipsBottomView viewPushTipsBottom;
    // pushTipsPending lets onResume start the push notice request at most once per activity
    // instance; pushNoticeFlag is true only when push_notice_flag equals "1".
    private boolean pushTipsPending = true;
    private boolean pushNoticeFlag = false;

    //分享链接的参数
    private String mallShareUrl;
    // Filled by controlMallShare from the page and read by applyPosterShare; an icon type of "1"
    // or "2" chooses a larger image, anything else the app icon.
    private String mallShareTitle;
    private String mallShareDesc;
    private String mallShareImage;
    private String mallShareIconType;

    @Bind(R.id.ll_root)
    LinearLayout llRoot;

    @Bind(R.id.btn_reload)
    Button btnReload;

    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    // Exposed to page scripts as sdkTracker; onPause and onResume forward the lifecycle to it.
    private AppTracker.H5Bridge jsTracker;
    // shareSuccessPending is set when a share is cancelled and cleared by onResume; resumed is
    // toggled by onResume and onPause and read by the delayed check that onRestart posts.
    private boolean shareSuccessPending;
    private boolean resumed;


    @Override
    public int getContentViewId() {
        return R.layout.activity_commonh5;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            bindResultFrom = getIntent().getStringExtra("bindResultFrom");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The close icon tracks the click and exits with code 2; when htmlContent is set it also
        // replaces its own listener, so a later click opens the card-binding route chosen by
        // bindResultFrom.
        getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            private void openBindResultPage(View view) {
                if (TextUtils.isEmpty(bindResultFrom)) {
                    RoutersUtils.open("ybmpage://addbankcard?status=4");
                } else if (TextUtils.equals("3", bindResultFrom)) {
                    RoutersUtils.open("ybmpage://payment");
                } else {
                    RoutersUtils.open("ybmpage://paywayactivity");
                }
            }

            @Override
            public void onClick(View v) {
                trackClose();
                if (!TextUtils.isEmpty(htmlContent)) {
                    getView(R.id.iv_close).setOnClickListener(view -> openBindResultPage(view));
                }
                exitWithCode(2);
            }
        });
        // The title back button exits with code 3, which goes back in web history when possible;
        // for pages built from an HTML string it first opens the route chosen by bindResultFrom,
        // the same choice as in handleBindCardResult but without a status.
        setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackBack();
                if (!TextUtils.isEmpty(htmlContent)) {
                    if (TextUtils.isEmpty(bindResultFrom)) {
                        RoutersUtils.open("ybmpage://addbankcard?status=4");
                    } else if (TextUtils.equals("3", bindResultFrom)) {
                        RoutersUtils.open("ybmpage://payment");
                    } else {
                        RoutersUtils.open("ybmpage://paywayactivity");
                    }
                }
                exitWithCode(3);
            }
        });
        // The ad icon asks the server for voucher bag templates and shows the ad dialog when any
        // are returned.
        findViewById(R.id.iv_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAdBagAndShow();
            }
        });
        // Shows a freshly built SharePopup2 for shareLink only when a link is set; the click is
        // tracked either way.
        findViewById(2131297780).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackShare();
                if (!TextUtils.isEmpty(shareLink)) {
                    showSharePopup();
                    sharePopup.showPopup(flContainer);
                }
            }
        });
        // onError reports to the page through window._self_fn.isShareSuccess; onCancel only sets
        // shareSuccessPending so onRestart can ask the page later.
        ShareUtils.setShareListener(new WxAuthManager.WxAuthCallback() {
            @Override
            public void onError(int code, String msg) {
                if (webView != null) {
                    webView.callJs("window._self_fn.isShareSuccess", "");
                }
            }

            @Override
            public void onSuccess(String code) {
                WxAuthManager.onAuthResult(this, code);
            }

            @Override
            public void onCancel() {
                shareSuccessPending = true;
            }
        });
        // Reloads pageUrl, which by then already carries the terminal=1 parameter; a long press
        // just hides the button.
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl(pageUrl);
            }
        });
        btnReload.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                btnReload.setVisibility(View.GONE);
                return true;
            }
        });
        // Pages rendered from an HTML string hide the close icon.
        if (!TextUtils.isEmpty(htmlContent)) {
            findViewById(R.id.iv_close).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        rawUrl = getIntent().getStringExtra(Routers.KEY_RAW_URL);
        pageTitle = getIntent().getStringExtra("ybm_title");
        cacheMode = getIntent().getStringExtra("cache");
        noHead = getIntent().getStringExtra("no_head");
        headMenu = getIntent().getStringExtra("head_menu");
        pushNoticeFlag = "1".equals(getIntent().getStringExtra("push_notice_flag"));
        photoType = getIntent().getStringExtra("photo");

        try {
            htmlContent = getIntent().getStringExtra("htmlStr");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            commonHtmlContent = getIntent().getStringExtra("commonHtmlStr");
        }catch (Exception e){
            e.printStackTrace();
        }
        // A raw URL containing http or commonproductactivity keeps everything after the first
        // url=, so later parameters stay part of the page URL: router?url=x/p?a=1&b=2 gives
        // x/p?a=1&b=2. Without url= the url extra is used.
        if (rawUrl != null && (rawUrl.contains("http") || rawUrl.contains("commonproductactivity"))) {
            int urlIndex = rawUrl.indexOf("url=");
            pageUrl = urlIndex >= 0 ? rawUrl.substring(urlIndex + 4) : getIntent().getStringExtra("url");
        } else {
            // Otherwise the url extra is Base64-decoded unless it starts with #!; a decode failure
            // leaves the extra unchanged.
            pageUrl = getIntent().getStringExtra("url");
            if (!TextUtils.isEmpty(pageUrl)) {
                // 以"#!"开头的url不做base64解码
                if (!pageUrl.startsWith("#!")){
                    try {
                        pageUrl = new String(Base64Util.decode(pageUrl));
                    }catch (Throwable ignored){

                    }
                }
            }
        }

        // ext_url is consulted only when both the raw URL and the resolved URL are null;
        // needDecode defaults to true.
        if (rawUrl == null && pageUrl == null) {
            pageUrl = getIntent().getStringExtra(CommonH5Activity.ext_url);
            shouldDecodeUrl = getIntent().getBooleanExtra(CommonH5Activity.needDecode, true);
        }

        // With no URL the activity finishes and the method returns before any view setup, so
        // webView stays null.
        if (pageUrl == null) {
            finish();
            ToastUtils.showShort("请求参数异常");
            return;
        }

        // Relative values are appended to ApiUrls.getStaticUrl(), e.g. #!/x becomes the static
        // base followed by #!/x.
        if (!pageUrl.startsWith("http")) {
            pageUrl = ApiUrls.getStaticUrl() + pageUrl;
        }

        // The tracked pageUrl drops the query: for x/p?a=1 indexOf('?') is 3, so x/p is sent; a
        // '?' at index 0 keeps the whole string because the check is > 0.
        HashMap paramsWebPage = new HashMap<>();
        paramsWebPage.put("pageUrl", pageUrl.indexOf('?') > 0 ? pageUrl.substring(0, pageUrl.indexOf('?')) : pageUrl);
        AppTracker.trackMapEvent(AppTracker.webPageOpen, paramsWebPage);

        // Without a login the web view is never built, unless the URL contains
        // xyyvue/dist/#/service or ybmPrivacy.
        if (!isLogin()
                && !(!TextUtils.isEmpty(pageUrl) && (pageUrl.contains("xyyvue/dist/#/service") || pageUrl.contains("ybmPrivacy")))) {
            gotoAtivity(LoginActivity.class, null);
            return;
        }

        // Decoding happens after the login check and before any parameter parsing, so flags such
        // as cache or ybm_title are read from the decoded URL; with shouldDecodeUrl false the URL
        // is kept as given.
        try {
            if (shouldDecodeUrl) {
                pageUrl = URLDecoder.decode(pageUrl);
            }
        } catch (Throwable e) {
            ErrorReporter.reportException(e);
        }


        //参数中未传入时从url中获取
        if (TextUtils.isEmpty(cacheMode)) {
            cacheMode = RoutersUtils.parseParam(pageUrl, "cache");
        }

        //是否显示顶部选项
        if (TextUtils.isEmpty(noHead)) {
            noHead = RoutersUtils.parseParam(pageUrl, "no_head");
        }

        if (TextUtils.isEmpty(headMenu)) {
            headMenu = RoutersUtils.parseParam(pageUrl, "head_menu");
        }

        if (TextUtils.isEmpty(photoType)) {
            photoType = RoutersUtils.parseParam(pageUrl, "photo");
        }

        // showSearchBtn and tagList are not read from extras, so only the URL sets them.
        if (TextUtils.isEmpty(showSearchBtn)) {
            showSearchBtn = RoutersUtils.parseParam(pageUrl, "showSearchBtn");
        }

        if (TextUtils.isEmpty(tagList)) {
            tagList = RoutersUtils.parseParam(pageUrl, "tagList");
        }

        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = RoutersUtils.parseParam(pageUrl, "ybm_title");
        }

        // A title from extras or the URL is applied now and frozen, because onReceivedTitle2
        // checks titleFromWeb.
        if (!TextUtils.isEmpty(pageTitle)) {
            setTitle(pageTitle);
            titleFromWeb = false;
        }

        // Cart and my-buy icons stay visible unless the URL carries isShowCart with a value other
        // than "1".
        String isShowCart = "1";
        if (!TextUtils.isEmpty(RoutersUtils.parseParam(pageUrl, "isShowCart"))) {
            isShowCart = RoutersUtils.parseParam(pageUrl, "isShowCart");

        }
        findViewById(R.id.ivCart).setVisibility(TextUtils.equals("1", isShowCart) ? View.VISIBLE : View.GONE);
        findViewById(R.id.mMyBuy).setVisibility(TextUtils.equals("1", isShowCart) ? View.VISIBLE : View.GONE);


        //顶部搜索框
        if (!TextUtils.isEmpty(showSearchBtn) && "1".equals(showSearchBtn)) {
            getView(R.id.rl_searchView).setVisibility(View.VISIBLE);
        } else {
            getView(R.id.rl_searchView).setVisibility(View.GONE);
        }
        // With a tagList, or on the page titled 优选品种专区, search opens with tagList appended and is
        // tracked; otherwise the default searchproduct route opens.
        getView(R.id.rl_searchView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!TextUtils.isEmpty(tagList) || "优选品种专区".equals(pageTitle)) {
                    RoutersUtils.open("ybmpage://searchproduct?tagList=" + tagList);
                    AppTracker.trackEvent(AppTracker.actionSearchWebActivity);
                } else {
                    RoutersUtils.open(CommonH5Activity.this.searchProductUrl);
                }
            }
        });
        // iv_call, made visible by setTitle for one specific title, opens
        // ApiUrls.pinganIntroduceFromMyUrl through the commonh5activity route.
        getView(R.id.iv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoutersUtils.open("ybmpage://commonh5activity?url=" + ApiUrls.pinganIntroduceFromMyUrl);
            }
        });


        // A no_head of "0", after trimming, hides the whole title bar; any other value keeps it.
        if (noHead != null && noHead.trim().equals("0")) {
            findViewById(R.id.title_top).setVisibility(View.GONE);
        }

        // An unset headMenu becomes "1", so applyTitleStyle shows the cart unless an extra or the
        // URL gave another value.
        if (TextUtils.isEmpty(headMenu)) {
            if (TextUtils.isEmpty(pageUrl) || (!pageUrl.endsWith("htm") && !pageUrl.endsWith("html"))) {
                headMenu = "1";
            } else {
                headMenu = "1";
            }
        }

        // initWebView needs pageUrl, cacheMode and the HTML extras resolved above, and
        // setWebNestedScroll acts on the web view it creates, so these calls must come last.
        initWebView();
        setWebNestedScroll(false);
        applyTitleStyle(headMenu);
    }

    /**
     * 设置顶部导航样式
     */
    private void applyTitleStyle(String headMenu) {
        if (TextUtils.isEmpty(headMenu))
            headMenu = "0";
        switch (headMenu) {
            case "1":
                setCartVisible(true);
                break;
            default:
                setCartVisible(false);
                break;
        }
    }

    @Override
    protected void openCart() {
        super.openCart();
        trackCart();
    }

    // Notifies the page of a page change and asks it for time calibration through two
    // window._self_fn calls; nothing happens before the web view exists.
    protected void onPageChange() {

        X5WebView webView = getX5WebView();
        if (null != webView) {
            webView.callJs("window._self_fn.change_page", "");
        }

        if (null != webView) {
            webView.callJs("window._self_fn.isTimeCalibration", "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Uri result = null;
        // dataUri is non-null only for RESULT_OK with an intent; album and system picker results
        // are passed on as is.
        Uri dataUri = data != null && resultCode == RESULT_OK ? data.getData() : null;
        if (requestCode == PERMISSION_REQUEST_EXTERNAL_STORAGE && dataUri != null) {
            result = dataUri;
        } else if (requestCode == PERMISSION_REQUEST_CAMERA_FOR_PHOTO
                && resultCode == RESULT_OK) {
            // Camera photos are read from photoFile, not from the intent; the file is compressed
            // to a <millis>_tx.png in the external cache and the copy replaces it only when
            // compression succeeds. If getExternalCacheDir() is null the exception is reported and
            // result stays null.
            try {
                String newImgUrl = getExternalCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + "_tx.png";
                if (photoFile != null && photoFile.exists()) {
                    if (BitmapUtils.compressImageFile(photoFile.getAbsolutePath(), newImgUrl)) { //文件压缩成功
                        photoFile = new File(newImgUrl);
                    }
                    Logger.log(photoFile.getAbsolutePath());
                    result = Uri.fromFile(photoFile);
                }
            } catch (Exception e) {
                ErrorReporter.reportException(new Throwable("getExternalCacheDir().getAbsolutePath()==null"));
            }
        } else if ((requestCode == PERMISSION_REQUEST_CAMERA_FOR_VIDEO && resultCode == RESULT_OK)
                || (requestCode == PERMISSION_REQUEST_AUDIO && resultCode == RESULT_OK)) {
            // Video and audio results come from the returned intent data rather than from a
            // prepared file.
            result = dataUri;
        } else if (resultCode == RESULT_OK
                && requestCode == COMPRESS_PHOTO_REQUEST) {
            // Compressed paths are preferred over originals; new paths are appended to the
            // existing queue, then uploadCircle sends them one at a time.
            List<LocalMedia> lists = PictureSelector.obtainMultipleResult(data);
            if (lists == null || lists.isEmpty()) {
                ToastUtils.showShort("未找到图片");
                return;
            }
            if (pendingUploadPaths == null) {
                pendingUploadPaths = new LinkedList<>();
            }
            for (LocalMedia media : lists) {
                if (TextUtils.isEmpty(media.getCompressPath())) {
                    pendingUploadPaths.add(media.getPath());
                } else {
                    pendingUploadPaths.add(media.getCompressPath());
                }
            }
            showProgress(false);
            uploadCircle(pendingUploadPaths);
        } else if (requestCode == PERMISSION_REQUEST_CAMERA_FOR_PHOTO
                || requestCode == PERMISSION_REQUEST_EXTERNAL_STORAGE
                || requestCode == PERMISSION_REQUEST_CAMERA_FOR_VIDEO
                || requestCode == PERMISSION_REQUEST_AUDIO) {
            cancelFileChooser();
        }
        // PictureSelector results are excluded here because uploadCircle reports them; a null
        // result delivers nothing.
        if (resultCode != RESULT_OK || requestCode != COMPRESS_PHOTO_REQUEST) {
            if (result != null) {
                deliverFileResult(result);
            }
        }
        //做支付用的判断
        if (requestCode == H5_REQUESTCODE && resultCode == PaywayForDrugSchollActivity.PAY_RESULT_SUCESS_CODE) {//成功了
            webView.callJs("window._self_fn.successCallBack", "");

        } else if (requestCode == H5_REQUESTCODE && resultCode == PaywayForDrugSchollActivity.PAY_RESULT_FAILURE_CODE) {
            webView.callJs("window._self_fn.errorCallBack", "");
        }

    }


    // Builds a fresh X5WebView in flContainer, enables JavaScript, exposes the tracker, installs
    // listeners through which the page drives the title bar, downloads, sharing, closing and file
    // choosing, then loads htmlContent, commonHtmlContent or pageUrl, preferring them in that
    // order.
    private void initWebView() {
        // Existing children are removed so the container holds one web view.
        flContainer.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        webView = new X5WebView(getMySelf());
        WebSettings webSetting = webView.getSettings();

        webSetting.setJavaScriptEnabled(true);
        // Pins text zoom at 100 percent so page text is not scaled by the web view.
        webSetting.setTextZoom(100);
        jsTracker = new AppTracker.H5Bridge();
        // Page scripts reach jsTracker as window.sdkTracker.
        webView.addJavascriptInterface(jsTracker, "sdkTracker");

        flContainer.addView(webView, params);

        if (webView != null) {
            // cacheMode is the raw string from the extras or URL; X5WebView.setCacheMode
            // interprets it.
            webView.setCacheMode(cacheMode);
            webView.setWebViewListener(new X5WebView.WebViewListener() {

                @Override
                public boolean setControlTitle(String isDisplay, String startColor, String endColor) {
                    int[] colors = new int[]{Color.parseColor(startColor), Color.parseColor(endColor)};
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);

                    StatusBarUtils.setGradientColor(CommonH5Activity.this, gradientDrawable);

                    CommonH5Activity.this.getView(R.id.title_top).setBackground(gradientDrawable);
                    CommonH5Activity.this.getView(R.id.iv_searchIcon).setBackgroundColor(parseColorOrDefault(startColor));
                    CommonH5Activity.this.getView(R.id.iv_close).setVisibility(View.GONE);
                    //图标统一成白色
                    ((ImageView) CommonH5Activity.this.getView(R.id.ivCart)).setImageDrawable(getResources().getDrawable(R.mipmap.ic_cart));
                    ((ImageView) CommonH5Activity.this.getView(R.id.iv_back)).setImageDrawable(getResources().getDrawable(R.mipmap.ic_back));
                    ((TextView) CommonH5Activity.this.getView(R.id.tv_title)).setTextColor(getResources().getColor(R.color.white));
                    CommonH5Activity.this.getView(R.id.iv_voice).setOnClickListener(v -> onVoiceSearchIconClick(v));
                    CommonH5Activity.this.getView(R.id.tv_voice).setOnClickListener(v -> onVoiceSearchTextClick(v));
                    CommonH5Activity.this.getView(R.id.iv_searchIcon).setOnClickListener(v -> onSearchIconClick(v));
                    CommonH5Activity.this.getView(R.id.llSearch).setOnClickListener(v -> onSearchBarClick(v));
                    CommonH5Activity.this.getView(R.id.ivPsShare).setOnClickListener(v -> onPosterShareClick(v));

                    if ("1".equals(isDisplay)) {
                        CommonH5Activity.this.getView(R.id.tv_title).setVisibility(View.GONE);
                        CommonH5Activity.this.getView(R.id.rl_voice).setVisibility(View.VISIBLE);
                        CommonH5Activity.this.getView(R.id.iv_searchIcon).setVisibility(View.VISIBLE);
                        CommonH5Activity.this.getView(R.id.llSearch).setVisibility(View.GONE);
                    } else if ("2".equals(isDisplay)) {
                        CommonH5Activity.this.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                        CommonH5Activity.this.getView(R.id.rl_voice).setVisibility(View.GONE);
                        CommonH5Activity.this.getView(R.id.iv_searchIcon).setVisibility(View.GONE);
                        CommonH5Activity.this.getView(R.id.llSearch).setVisibility(View.VISIBLE);
                    }

                    return true;
                }

                @Override
                public boolean setShareMenu(String url, String content) {
                    return true;
                }

                @Override
                public void downLoadFile(String url) {
                    String fileName = url.substring(url.lastIndexOf(".") + 1).toLowerCase();

                    boolean isVideo = fileName.matches("mp4|webm|ogg");
                    boolean isDoc = fileName.matches("pdf");
                    boolean isImage = fileName.matches("jpeg|jpg|png|gif|tiff|svg|psd|webp|heif");

                    if (isVideo || isImage) {//下载到相册
                        // Media downloads skip the explanation dialog when READ_EXTERNAL_STORAGE
                        // is held; both ways lead to downloadFileWithPermission, which then
                        // requests WRITE_EXTERNAL_STORAGE.
                        if (rxPermissions.isGranted(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            downloadFileWithPermission(url, fileName, isVideo);
                        } else {
                            PermissionDialogUtils.showPermissionDialog(CommonH5Activity.this, "示例App需要申请存储权限，用于存储文件/图片", () -> downloadWithPermission(url, fileName, isVideo));
                        }
                    } else {
                        openUrlInBrowser(url);
                    }
                }

                @Override
                public boolean setRightMenu(String hiddenPop, String hostName) {
                    if (TextUtils.isEmpty(hiddenPop)) {
                        setCartAndTitle(false, hiddenPop);
                        return false;
                    }
                    if ("1".equals(hiddenPop)) {//显示
                        setCartAndTitle(true, hiddenPop);
                    } else {
                        setCartAndTitle(false, hiddenPop);
                        setRigthText(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RoutersUtils.open(hostName);
                            }
                        }, hiddenPop);
                    }

                    return true;
                }


                @Override
                public boolean setTitleStyle(String startStyle, String endStyle) {
                    int[] colors = new int[]{Color.parseColor(startStyle), Color.parseColor(endStyle)};
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    StatusBarUtils.setGradientColor(CommonH5Activity.this, gradientDrawable);
                    CommonH5Activity.this.getView(R.id.title_top).setBackgroundDrawable(gradientDrawable);
                    //图标统一成白色
                    ((ImageView) CommonH5Activity.this.getView(R.id.ivCart)).setImageDrawable(getResources().getDrawable(R.mipmap.ic_cart));
                    ((ImageView) CommonH5Activity.this.getView(R.id.iv_close)).setImageDrawable(getResources().getDrawable(R.mipmap.ic_phone));
                    ((ImageView) CommonH5Activity.this.getView(R.id.iv_back)).setImageDrawable(getResources().getDrawable(R.mipmap.ic_back));
                    ((TextView) CommonH5Activity.this.getView(R.id.tv_title)).setTextColor(getResources().getColor(R.color.white));
                    return true;
                }

                @Override
                public void setNavigationBar(String backgroundColor, String textColor) {
                    webView.postDelayed(() -> applyNavigationStyle(backgroundColor, textColor), 200);
                }

                /**
                 * 商城新版分享：H5把分享相关的数据传递过来
                 */
                @Override
                public boolean controlMallShare(String key, String Extra1, String Extra2, String Extra3, String Extra4) {
                    // The values are only stored here; applyPosterShare reads them when the poster
                    // share button is used.
                    mallShareUrl = key;
                    mallShareTitle = Extra1;
                    mallShareDesc = Extra2;
                    mallShareImage = Extra3;
                    mallShareIconType = Extra4;
                    return true;
                }

                // Does nothing unless both colours are set; icons switch to white variants only
                // when textColor is exactly "#ffffff", and parse failures are caught and printed.
                private void applyNavigationStyle(String backgroundColor, String textColor) {
                    try {
                        if (TextUtils.isEmpty(backgroundColor) || TextUtils.isEmpty(textColor)) {
                            return;
                        }

                        CommonH5Activity.this.findViewById(R.id.title_top).setBackgroundColor(Color.parseColor(backgroundColor));

                        TextView textTitle = CommonH5Activity.this.findViewById(R.id.tv_title);
                        textTitle.setTextColor(Color.parseColor(textColor));

                        ImageView cartView = CommonH5Activity.this.findViewById(R.id.ivCart);
                        ImageView shareView = CommonH5Activity.this.findViewById(2131297780);
                        ImageView backView = CommonH5Activity.this.findViewById(R.id.iv_back);
                        ImageView closeView = CommonH5Activity.this.findViewById(R.id.iv_close);
                        if (TextUtils.equals(textColor, "#ffffff")) {
                            cartView.setImageResource(R.mipmap.ic_cart);
                            shareView.setImageResource(R.mipmap.top_call_white);
                            backView.setImageResource(R.mipmap.ic_back_white);
                            closeView.setImageResource(R.mipmap.close_icon_circle);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void closeWebView() {
                    closeWithJsCheck(1);
                }


                @Override
                public void goBack() {
                    webView.goBackIfPossible();

                }

                @Override
                public boolean setShowAdPop(boolean isShowAdPop) {
                    if (SpUtils.getInt("show_ad_collect_pop", 0) == 1) {
                        CommonH5Activity.this.findViewById(R.id.iv_ad).setVisibility(View.GONE);
                        return false;
                    } else {
                        CommonH5Activity.this.findViewById(R.id.iv_ad).setVisibility(View.VISIBLE);
                        return true;
                    }
                }

                @Override
                public void setToolBar(String hasRightIcon, String link) {
                    Logger.withTag("h5toolbar").debug("type = " + hasRightIcon + "; content = " + link);
                    if ("liveShare".equalsIgnoreCase(hasRightIcon)) {
                        try {
                            setupShareButton(link);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if ("showTitle".equalsIgnoreCase(hasRightIcon)) {//控制是否有顶部title条
                        CommonH5Activity.this.findViewById(R.id.title_top).setVisibility("1".equals(link) ? View.VISIBLE : View.GONE);
                    }
                }

                @Override
                public void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {
                    showErrorView(errorCode, failingUrl);
                }


                @Override
                public void onReceivedTitle2(WebView view, String title2) {
                    if (titleFromWeb) {
                        CommonH5Activity.this.setTitle(title2);
                        pageTitle = title2;
                    }
                }

                @Override
                public void getImageVideo(SelectFileBean selectFileBean) {//选择图片、视频
                    TaskExecutor.getInstance().postToMain(()->checkMediaPermissionsAndPick(selectFileBean));
                }

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {

                }

            });

            webView.setFileChooserListener(new X5WebView.FileChooserListener() {
                @Override
                public void onPermissionRequest2(PermissionRequest request) {
                    if (rxPermissions.isGranted(android.Manifest.permission.CAMERA)) {
                        grantWebCameraPermission(request);
                    } else {
                        PermissionDialogUtils.showPermissionDialog(CommonH5Activity.this, "示例App需要申请相机权限，用于拍摄照片", () -> grantCameraPermission(request));
                    }
                }

                @Override
                public void openFileChooser2(ValueCallback<Uri> uploadCallback, String acceptType, String capture) {
                    CommonH5Activity.this.uploadCallback = uploadCallback;

                    //广发标准
                    if (!shouldDecodeUrl) {
                        if ("image/*".equals(acceptType)) {//只允许拍照
                            photoType = "2";
                        } else if ("video/*".equals(acceptType)) {//
                            photoType = "3";
                        } else if ("audio/*".equals(acceptType)) {//
                            photoType = "4";
                        }
                    }
                    if ("*/*".equals(acceptType)) {
                        photoType = "5";
                    }

                    openFileChooser();

                }

                @Override
                public void onShowFileChooser2(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

                    CommonH5Activity.this.uploadCallbackArray = filePathCallback;
                    //广发标准
                    if (!shouldDecodeUrl) {
                        if ("image/*".equals(fileChooserParams.getAcceptTypes()[0])) {
                            try {
                                imageAcceptType = fileChooserParams.getAcceptTypes()[1];
                            } catch (Exception e) {
                                ErrorReporter.reportException(new Throwable("广发获取照片方式没有传"));
                            }
                            if (imageType1.equals(imageAcceptType)) {
                                photoType = "0";
                            } else if (imageType2.equals(imageAcceptType)) {
                                photoType = "21";//只允许前置摄像头拍照
                            }
                        } else if ("video/*".equals(fileChooserParams.getAcceptTypes()[0])) {//
                            photoType = "3";
                        } else if ("audio/*".equals(fileChooserParams.getAcceptTypes()[0])) {//
                            photoType = "4";
                        }
                    }
                    if ("*/*".equals(fileChooserParams.getAcceptTypes()[0])) {
                        photoType = "5";
                    }
                    openFileChooser();
                }

                private void grantCameraPermission(PermissionRequest request) {
                    grantWebCameraPermission(request);
                }
            });

            // Payment URLs seen by the web view go to handlePayResult; card-binding outcomes go to
            // handleBindCardResult.
            webView.setGFBTCallBack(url -> handlePayResult(url));
            webView.setBindBankCardCallback((status, msg) -> handleBindCardResult(status, msg));

            // terminal=1 is added with '?' or '&' depending on whether a query exists, e.g.
            // x/p?a=1 becomes x/p?a=1&terminal=1; the reload buttons later load this extended URL.
            if (!TextUtils.isEmpty(pageUrl)) {
                if (pageUrl.contains("?")) {
                    pageUrl += "&terminal=1";
                } else {
                    pageUrl += "?terminal=1";
                }
            }

            //加载html字符串
            if (!TextUtils.isEmpty(htmlContent)) {
                try {
                    webView.loadData(htmlContent, "text/html", "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(commonHtmlContent)) {
                try {
                    setTitle("");//不显示标题
                    webView.loadData(commonHtmlContent, "text/html", "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                webView.loadUrl(pageUrl);
            }
        }
    }

    // On API 33 and later both READ_MEDIA_IMAGES and READ_MEDIA_VIDEO must be held, earlier
    // versions check READ_EXTERNAL_STORAGE; getMediaPermissions requests the same sets.
    private boolean hasMediaPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+
            return rxPermissions.isGranted(android.Manifest.permission.READ_MEDIA_IMAGES) && rxPermissions.isGranted(android.Manifest.permission.READ_MEDIA_VIDEO);
        } else { // Android 12及以下
            return rxPermissions.isGranted(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * 处理H5支付返回
     *
     * @param overrideUrl
     */
    private void handlePayResult(String overrideUrl) {
        // Only URLs containing the pay result host checked here are handled; resultCode success,
        // failed and cancelled reach payCallback as codes 1000, 99 and 3 with the matching string
        // resource, other values report nothing, and the activity finishes for every handled URL.
        if (overrideUrl != null && overrideUrl.contains("http://gfbtpay.example")) {
            String payResultCode = Uri.parse(overrideUrl).getQueryParameter("resultCode");
            if ("success".equalsIgnoreCase(payResultCode)) {
                if (payCallback != null) {
                    payCallback.onSdkResult(1000, getStringRes(R.string.paysdk_success), "");
                }
            } else if ("failed".equalsIgnoreCase(payResultCode)) {
                if (payCallback != null) {
                    payCallback.onSdkResult(99, getStringRes(R.string.paysdk_msg_failed), "");
                }

            } else if ("cancelled".equalsIgnoreCase(payResultCode)) {
                if (payCallback != null) {
                    payCallback.onSdkResult(3, getStringRes(R.string.paysdk_msg_cancel), "");
                }
            }
            CommonH5Activity.this.finish();
        }
    }

    /**
     * 处理绑卡结果
     *
     * @param status
     * @param msg
     */
    private void handleBindCardResult(int status, String msg) {
        // Only statuses 2 and 4 act: the message is toasted and the route follows bindResultFrom,
        // with status appended for addbankcard and payment but not for paywayactivity; e.g. status
        // 4 with an empty bindResultFrom opens addbankcard?status=4.
        if (status == 2 || status == 4) {
            ToastUtils.showShort(msg);
            if (TextUtils.isEmpty(bindResultFrom)) {
                RoutersUtils.open("ybmpage://addbankcard?status=" + status);
            } else {
                if (TextUtils.equals("3", bindResultFrom)) {
                    RoutersUtils.open("ybmpage://payment?status=" + status);
                } else {
                    RoutersUtils.open("ybmpage://paywayactivity");
                }
            }
        }
    }

    // Both voice views, bound in setControlTitle, open the same voice search route.
    private static void onVoiceSearchIconClick(View v) {
        RoutersUtils.open("ybmpage://searchvoiceactivity");
    }

    private static void onVoiceSearchTextClick(View v) {
        RoutersUtils.open("ybmpage://searchvoiceactivity");
    }


    // The search icon and the search bar both open SearchProductActivity and track
    // actionAllDrugsSearch.
    private void onSearchIconClick(View v) {
        gotoAtivity(SearchProductActivity.class, null);
        AppTracker.trackEvent(AppTracker.actionAllDrugsSearch);
    }

    private void onSearchBarClick(View v) {
        gotoAtivity(SearchProductActivity.class, null);
        AppTracker.trackEvent(AppTracker.actionAllDrugsSearch);

    }

    // Dispatches on photoType: "1" album, "2" back camera, "21" front camera, "3" video, "4"
    // audio, "5" system picker, anything else the camera-or-album dialog. In the permission
    // branches the check only decides whether an explanation dialog is shown first; the route
    // called next requests the permission itself.
    private void openFileChooser() {
        if (TextUtils.isEmpty(photoType)) {
            photoType = "0";
        }
        // This local checker shadows the inherited rxPermissions field used elsewhere and is
        // captured by the dialog buttons below.
        final PermissionChecker rxPermissions = new PermissionChecker(CommonH5Activity.this);
        switch (photoType) {
            case "1":
                if (rxPermissions.isGranted(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    pickAlbumImage();
                } else {
                    PermissionDialogUtils.showPermissionDialog(this, "示例App需要申请存储权限，用于获取相册照片", () -> pickAlbumAfterPermission());
                }

                break;
            case "2":
                if (rxPermissions.isGranted(android.Manifest.permission.CAMERA)) {
                    requestCameraPermission();
                } else {
                    PermissionDialogUtils.showPermissionDialog(this, "示例App需要申请相机权限，用于拍摄照片", () -> takePhotoAfterPermission());
                }

                break;
            case "21":

                if (rxPermissions.isGranted(android.Manifest.permission.CAMERA)) {
                    takeFrontCameraPhoto();
                } else {
                    PermissionDialogUtils.showPermissionDialog(this, "示例App需要申请相机权限，用于拍摄照片", () -> takeFrontPhotoAfterPermission());
                }


                break;
            case "3":
                if (rxPermissions.isGranted(android.Manifest.permission.CAMERA)) {
                    recordVideo();
                } else {
                    PermissionDialogUtils.showPermissionDialog(this, "示例App需要申请相机权限，用于录像", () -> recordVideoAfterPermission());
                }

                break;
            case "4":
                if (rxPermissions.isGranted(android.Manifest.permission.RECORD_AUDIO)) {
                    recordAudio();
                } else {
                    PermissionDialogUtils.showPermissionDialog(this, "示例App需要申请录音权限，用于录音", () -> recordAudioAfterPermission());
                }
                break;
            case "5":

                if (hasMediaPermissions()) {
                    requestAlbumPermission();
                } else {
                    PermissionDialogUtils.showPermissionDialog(this, "示例App需要申请存储权限，用于获取相册照片", () -> requestAlbumAfterPermission());
                }
                break;
            default:
                // The dialog is built once and reused, so its button listeners keep the checker
                // from the first call.
                if (photoDialog == null) {
                    pickerState = 0;
                    //弹出对话框要求选择相机还是相册
                    photoDialog = new CommonDialog2(CommonH5Activity.this);
                    photoDialog.setCancelable(false);
                    photoDialog
                            .setTitle("图片上传")
                            .setMessage("从相机还是相册选择图片?")
                            .addNegativeButton("相机", new OnItemClickListener() {
                                @Override
                                public void onClick(CommonDialog2 dialog, int which) {
                                    if (rxPermissions.isGranted(android.Manifest.permission.CAMERA)) {
                                        takePhotoWithDialog(dialog);
                                    } else {
                                        PermissionDialogUtils.showPermissionDialog(CommonH5Activity.this, "示例App需要申请相机权限，用于拍照照片", () -> takePhotoWithDialog(dialog));
                                    }
                                }


                            })
                            .addPositiveButton("相册", new OnItemClickListener() {
                                @Override
                                public void onClick(CommonDialog2 dialog, int which) {
                                    if (rxPermissions.isGranted(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                        pickAlbumWithDialog(dialog);
                                    } else {
                                        PermissionDialogUtils.showPermissionDialog(CommonH5Activity.this, "示例App需要申请存储权限，用于获取相册照片", () -> pickAlbumWithDialog(dialog));
                                    }
                                }
                            });
                    photoDialog.setOnDismissListener(dialog -> {

                        //已进入拍照或相册时不回调空结果
                        if (pickerState != 1) {
                            // Dismissing without a started pick answers the page with null so its
                            // chooser callback is released.
                            deliverFileResult(null);
                        }

                        pickerState = 0;
                    });
                }
                // Reset before every show so a pick from an earlier round cannot suppress this
                // round's null result.
                pickerState = 0;
                photoDialog.show();
                break;
        }
    }

    // Requests the API-level media permissions and, when granted, starts the system picker, whose
    // result arrives under PERMISSION_REQUEST_EXTERNAL_STORAGE.
    private void requestAlbumPermission() {
        requestPermissionEachCombined(new BaseActivity.PermissionCallback("访问相册需要申请存储权限") {
                    @Override
                    public void onPermissionGranted(PermissionResult permissionResult) {
                        //直接弹出选择器
                        startSystemPicker();
                    }
                },
                getMediaPermissions());
    }

    @SuppressLint("CheckResult")
    private void requestPickerPermissions(SelectFileBean selectFileBean) {
        PermissionChecker rxPermission = new PermissionChecker(CommonH5Activity.this);
        rxPermission.request(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA//
        ).subscribe(granted -> handleFilePermission(selectFileBean, granted), throwable -> ignoreError(throwable));
    }

    // When granted opens the camera or the gallery picker according to entry; otherwise a long
    // toast points the user to settings.
    private void handleFilePermission(SelectFileBean selectFileBean, Boolean granted) throws Exception {
        if (granted) {
            openPickerByEntry(selectFileBean);
        } else {
            Toast.makeText(getMySelf(), "您没有授权该权限，请在设置中打开授权", Toast.LENGTH_LONG).show();
        }
    }

    // The saved name is the last path segment without its query, e.g. .../b.mp4?t=1 gives b.mp4.
    // On success the file is inserted into the gallery, on failure a toast is shown, both skipped
    // once the activity is destroyed.
    private void downloadAndSave(String url, String fileType, boolean isVideo) {
        // Created lazily and reused across downloads; onDestroy drops the reference.
        if (appUpdateManager == null) {
            appUpdateManager = new AppUpdateManagerV2();
        }
        int start = url.lastIndexOf("/") + 1;
        String fileName = url.substring(start);
        if (fileName.contains("?")) {
            int end = fileName.indexOf("?");
            fileName = fileName.substring(0, end);
        }

        appUpdateManager.setDownloadListener(new AppUpdateManagerV2.DownloadListener() {
            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadSuccess(File file) {
                dismissProgress();
                if (!isDestroyed()) {
                    saveFileToAlbum(file, isVideo);
                }
            }

            @Override
            public void onDownloadFailed(Exception e) {
                dismissProgress();
                if (!isDestroyed()) {
                    // The failure toast is posted with runOnUiThread, so it does not depend on the
                    // thread that calls the listener.
                    runOnUiThread(() -> showDownloadFailedToast());
                }
            }
        });
        appUpdateManager.download(url, fileName);
    }

    private static void showDownloadFailedToast() {
        ToastUtils.showShort("文件下载失败");
    }

    private void pickAlbumAfterPermission() {
        pickAlbumImage();
    }

    // Requests CAMERA and, once granted, recreates photoFile, passes its Uri as EXTRA_OUTPUT and
    // starts capture under PERMISSION_REQUEST_CAMERA_FOR_PHOTO.
    private void requestCameraPermission() {
        requestEachPermissions(new BaseActivity.PermissionCallback("拍照需要申请相机权限") {
            @Override
            public void onPermissionGranted(PermissionResult permissionResult) {
                //去拍照
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                photoFile = getPhotoFile();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(photoFile));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On API 24 and later setFlags replaces any flags with the read-Uri grant for
                    // the capturing app.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                startActivityForResult(intent, PERMISSION_REQUEST_CAMERA_FOR_PHOTO);
            }
        }, android.Manifest.permission.CAMERA);
    }

    // Same capture as requestCameraPermission, then dismisses the dialog and sets pickerState to 1
    // to mark that a pick was started, which the dismiss listener checks.
    private void takePhotoWithDialog(final CommonDialog2 dialog) {
        requestEachPermissions(new BaseActivity.PermissionCallback("拍照需要申请相机权限") {
            @Override
            public void onPermissionGranted(PermissionResult permissionResult) {
                //去拍照
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                photoFile = getPhotoFile();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(photoFile));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                startActivityForResult(intent, PERMISSION_REQUEST_CAMERA_FOR_PHOTO);
                dialog.dismiss();
                pickerState = 1;
            }
        }, android.Manifest.permission.CAMERA);

    }

    // Requests WRITE_EXTERNAL_STORAGE, shows progress and downloads; both download callbacks
    // dismiss the progress.
    private void downloadFileWithPermission(String url, String fileName, boolean isVideo) {
        requestEachPermissions(new BaseActivity.PermissionCallback("访问相册需要申请存储权限") {
                                   @Override
                                   public void onPermissionGranted(PermissionResult permissionResult) {
                                       showProgress();
                                       //去下载文件
                                       downloadAndSave(url, fileName, isVideo);
                                   }
                               },
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    private void takePhotoAfterPermission() {
        requestCameraPermission();


    }

    private void takeFrontPhotoAfterPermission() {
        takeFrontCameraPhoto();
    }

    // Like the back camera flow with the non-standard camera-facing extra set to 1, which camera
    // apps may ignore.
    private void takeFrontCameraPhoto() {
        requestEachPermissions(new BaseActivity.PermissionCallback("拍照需要申请相机权限") {
            @Override
            public void onPermissionGranted(PermissionResult permissionResult) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 前置摄像头
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                photoFile = getPhotoFile();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(photoFile));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                startActivityForResult(intent, PERMISSION_REQUEST_CAMERA_FOR_PHOTO);
            }
        }, android.Manifest.permission.CAMERA);

    }

    // Grants the page exactly the resources it requested once CAMERA is granted.
    private void grantWebCameraPermission(PermissionRequest request) {
        requestEachPermissions(new BaseActivity.PermissionCallback("拍照需要申请相机权限") {
            @Override
            public void onPermissionGranted(PermissionResult permissionResult) {
                request.grant(request.getResources());
            }
        }, android.Manifest.permission.CAMERA);

    }

    // Opens the image gallery under PERMISSION_REQUEST_EXTERNAL_STORAGE; onActivityResult passes
    // the returned Uri straight to the page.
    private void pickAlbumImage() {
        requestEachPermissions(new BaseActivity.PermissionCallback("访问相册需要申请存储权限") {
            @Override
            public void onPermissionGranted(PermissionResult permissionResult) {
                Intent picIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                picIntent.setType("image/*");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    picIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                startActivityForResult(picIntent, PERMISSION_REQUEST_EXTERNAL_STORAGE);
            }
        }, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    // Dialog variant of the album pick without the read grant flag; it dismisses the dialog and
    // sets pickerState to 1 after starting the pick.
    private void pickAlbumWithDialog(final CommonDialog2 dialog) {
        requestEachPermissions(new BaseActivity.PermissionCallback("访问相册需要申请存储权限") {
            @Override
            public void onPermissionGranted(PermissionResult permissionResult) {
                Intent picIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                picIntent.setType("image/*");
                startActivityForResult(picIntent, PERMISSION_REQUEST_EXTERNAL_STORAGE);
                dialog.dismiss();
                pickerState = 1;
            }
        }, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    // Denial or a rationale result answers the pending chooser callback with null so the page is
    // not left waiting.
    private void recordAudio() {
        requestEachPermissions(new BaseActivity.PermissionCallback("录像需要申请录音权限", false) {
            @Override
            public void onPermissionGranted(PermissionResult permissionResult) {
                startRecordSound();
            }

            @Override
            public void onPermissionDenied(PermissionResult permissionResult) {
                super.onPermissionDenied(permissionResult);
                cancelFileChooser();
            }

            @Override
            public void onPermissionRationale(PermissionResult permissionResult) {
                super.onPermissionRationale(permissionResult);
                cancelFileChooser();
            }
        }, android.Manifest.permission.RECORD_AUDIO);
    }

    private void recordAudioAfterPermission() {
        recordAudio();
    }

    // Records low-quality video capped at 30 seconds into photoFile; onActivityResult takes the
    // result from the returned intent data, and denial or rationale cancels the chooser.
    private void recordVideo() {
        requestEachPermissions(new BaseActivity.PermissionCallback("录像需要申请相机权限", false) {
            @Override
            public void onPermissionGranted(PermissionResult permissionResult) {


                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);//0低质量（适合彩信）1高质量
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);//限制时长  单位秒
                intent.putExtra("camerasensortype", 2);

                photoFile = getVideoFile();
                Uri uri = FileUtils.getFileUri(photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                startActivityForResult(intent, PERMISSION_REQUEST_CAMERA_FOR_VIDEO);
            }

            @Override
            public void onPermissionRationale(PermissionResult permissionResult) {
                super.onPermissionRationale(permissionResult);
                cancelFileChooser();
            }

            @Override
            public void onPermissionDenied(PermissionResult permissionResult) {
                super.onPermissionDenied(permissionResult);
                cancelFileChooser();
            }
        }, android.Manifest.permission.CAMERA);


    }

    private void recordVideoAfterPermission() {
        recordVideo();

    }

    // Maps fileType 3, 2 and 1 to all, video and image, passing other values to openGallery
    // unchanged. Allows 1 to getCount() selections with 4 columns, a size filter of 20,
    // compression, a camera tile and no GIFs; results come back under COMPRESS_PHOTO_REQUEST.
    private void openMediaPickerWithCount(SelectFileBean selectFileBean) {
        if (selectFileBean == null) return;

        int mimeType = selectFileBean.getFileType();
        if (mimeType == 3) {
            mimeType = PictureMimeType.ofAll();
        } else if (mimeType == 2) {
            mimeType = PictureMimeType.ofVideo();
        } else if (mimeType == 1) {
            mimeType = PictureMimeType.ofImage();
        }

        PictureSelector.create(getMySelf())
                .openGallery(mimeType)
                .maxSelectNum(selectFileBean.getCount())
                .minSelectNum(1)
                .imageSpanCount(4)
                .filterMaxFileSize(20L)
                .isCompress(true)
                .isCamera(true)
                .setCameraVideoFormat("video/mp4")
                .isGif(false)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(COMPRESS_PHOTO_REQUEST);

    }

    // Opens the camera directly with the mapped type; results share COMPRESS_PHOTO_REQUEST, so
    // they are uploaded like gallery picks.
    private void openMediaPicker(SelectFileBean selectFileBean) {
        if (selectFileBean == null) return;

        int mimeType = selectFileBean.getFileType();
        if (mimeType == 3) {
            mimeType = PictureMimeType.ofAll();
        } else if (mimeType == 2) {
            mimeType = PictureMimeType.ofVideo();
        } else if (mimeType == 1) {
            mimeType = PictureMimeType.ofImage();
        }

        PictureSelector.create(CommonH5Activity.this)
                .openCamera(mimeType)
                .forResult(COMPRESS_PHOTO_REQUEST);

    }

    @SuppressLint("UnsafeImplicitIntentLaunch")
    public void openUrlInBrowser(String urlStr) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(urlStr);
        intent.setData(content_url);
        startActivity(intent);
    }


    @Override
    public void setTitle(String title) {

        super.setTitle(title);
        if (title.equals("我的平安商户")) {
            findViewById(R.id.iv_call).setVisibility(View.VISIBLE);
            findViewById(R.id.ivCart).setVisibility(View.GONE);
            findViewById(R.id.mMyBuy).setVisibility(View.GONE);
        } else {
            findViewById(R.id.iv_call).setVisibility(View.GONE);
        }

    }

    /**
     * 设置可以触摸滚动网页中的滚动条
     */
    private void setWebNestedScroll(boolean enable) {
        // Forwards to the web view when it exists; initData passes false.
        if (null != webView) {
            webView.setNestedScroll(enable);
        }
    }

    @Override
    protected void onPause() {
        if (!BaseYBMApp.getApp().isDebug()) {
            ProxyResetHelper.refreshProxyAsync(true);
        }
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        resumed = false;
        if (jsTracker != null) {
            jsTracker.onH5Pause();
        }
    }

    @Override
    protected void onDestroy() {
        X5WebView webView = getX5WebView();
        if (null != webView) webView.destroy();

        if (appUpdateManager != null) {
            appUpdateManager = null;
        }
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(IntentKeys.myWealthRefreshAction));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithCode(3);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        exitWithCode(3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewModelStoreHolder.Companion.getInstance().resetViewModelStore();
        if (webView != null) {
            webView.onResume();
        }
        shareSuccessPending = false;
        resumed = true;
        if (jsTracker != null) {
            jsTracker.onH5Resume();
        }
        if (NotificationUtils.INSTANCE.isNotificationEnabled(CommonH5Activity.this)) {
            viewPushTipsBottom.setVisibility(View.GONE);
        } else {
            if (pushTipsPending && pushNoticeFlag) {
                pushTipsPending = false;
                OrderHomeViewModel orderHomeViewModel = new ViewModelProvider(this).get(OrderHomeViewModel.class);
                orderHomeViewModel.getPushNotice().observe(CommonH5Activity.this, key -> onPushConfigLoaded(key));
                orderHomeViewModel.loadPushNotice();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!shareSuccessPending) {
            return;
        }
        shareSuccessPending = false;
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!resumed) {
                    X5WebView webView = getX5WebView();
                    if (null != webView) {
                        webView.callJs("window._self_fn.isShareSuccess", "");
                    }
                }
            }
        };
        handler.postDelayed(runnable, 200);
    }

    // Passes the weak and strong remind values from the PushNoticeConfigBean data to the tips
    // view, which decides its visibility.
    private void onPushConfigLoaded(BaseBean key) {
        viewPushTipsBottom.updateVisibility(((PushNoticeConfigBean) key.data).getWeakRemind(), ((PushNoticeConfigBean) key.data).getStrongRemind());

    }


    // Answers the pending callback with null and clears it; when both are set only uploadCallback
    // is answered.
    private void cancelFileChooser() {
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        } else if (uploadCallbackArray != null) {
            uploadCallbackArray.onReceiveValue(null);
            uploadCallbackArray = null;
        }
    }

    // Wraps a single Uri in a one-element array for the array callback and passes null as null;
    // without a web view nothing is delivered and the callbacks stay set.
    private void deliverFileResult(Uri result) {
        if (webView == null) {
            return;
        }
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(result);
            uploadCallback = null;
        } else if (uploadCallbackArray != null) {
            if (result != null) {
                uploadCallbackArray.onReceiveValue(new Uri[]{result});
            } else {
                uploadCallbackArray.onReceiveValue(null);
            }
            uploadCallbackArray = null;
        }
    }

    // Evaluates a script and hands its string result back; without a web view the callback
    // receives null at once, which closeWithJsCheck treats as no confirmation needed.
    public void callH5Method(String method,ResultCallback callback){
        if(webView==null){
            callback.onResult(null);
            return;
        }
        webView.evaluateJavascript(method, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                callback.onResult(value);
            }
        });
    }

    // Receives the script result string as evaluateJavascript reports it, or null when no web view
    // exists.
    public interface  ResultCallback{

        void onResult(String data);
    }

    // Uploads queued files one at a time: each success adds the first returned URL to uploadedUrls
    // and recurses on the rest. An empty queue sends code 200 with the list's toString to
    // getImageVideoCallBack; a missing file, empty response or network failure sends code 500.
    // E.g. two paths returning u1 and u2 reach the page as result [u1, u2].
    public void uploadCircle(LinkedList<String> pathList) {
        // A finishing activity stops the chain before any further upload or page call.
        if (isFinishing()) {
            return;
        }
        if (pathList.isEmpty()) {
            dismissProgress();
            JSONObject object = new JSONObject();
            try {
                object.put("code", "200");
                object.put("result", uploadedUrls.toString());
                object.put("msg", "");
                // The JSON is escaped for a single-quoted JavaScript literal and delivered as a
                // javascript: URL.
                webView.loadUrl("javascript:getImageVideoCallBack('" + escapeForJsString(object.toString()) + "')");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (uploadedUrls != null) {
                uploadedUrls.clear();
            }
            if (pendingUploadPaths != null) {
                pendingUploadPaths.clear();
            }
            return;
        }
        // removeFirst changes the caller's list, which is pendingUploadPaths itself when started
        // from onActivityResult.
        String path = pathList.removeFirst();
        if (path == null) {
            ToastUtils.showShort("上传文件不存在");
            finishUploadWithError(pathList, "上传文件不存在");
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            ToastUtils.showShort("上传文件不存在");
            finishUploadWithError(pathList, "上传文件不存在");
            return;
        }
        RequestParams params = new RequestParams();
        // merchantId is sent only when the user has one.
        if (!TextUtils.isEmpty(UserUtils.getMerchantId())) {
            params.put("merchantId", UserUtils.getMerchantId());
        }
        params.putFile("file", file);
        HttpClient.getInstance().uploadFile(ApiUrls.uploadImageUrl, params, new BaseResponse<List<String>>() {
            @Override
            public void onFailure(NetError error) {
                // A network failure drops the remaining paths and reports the NetError message
                // with code 500; uploadedUrls is cleared whether or not building the JSON
                // succeeds.
                pathList.clear();
                dismissProgress();
                JSONObject object = new JSONObject();
                try {
                    object.put("code", "500");
                    object.put("result", null);
                    object.put("msg", error.message);
                    webView.loadUrl("javascript:getImageVideoCallBack('" + escapeForJsString(object.toString()) + "')");
                    if (uploadedUrls != null) {
                        uploadedUrls.clear();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (uploadedUrls != null) {
                        uploadedUrls.clear();
                    }
                }
            }

            @Override
            public void onSuccess(String url, BaseBean<List<String>> baseBean, List<String> list) {
                if (list != null && list.size() > 0) {
                    if (uploadedUrls == null) {
                        uploadedUrls = new ArrayList<>();
                    }
                    uploadedUrls.add(list.get(0));
                    // The next upload is started from inside this success callback, before the log
                    // line runs.
                    uploadCircle(pathList);
                    Logger.info("单张上传成功  " + path + " - " + list.get(0));
                } else {
                    finishUploadWithError(pathList, "上传失败");
                }
            }
        });
    }

    /**
     * 转义为可放入单引号JS字符串中的文本
     */
    private static String escapeForJsString(String text) {
        return text.replace("\\", "\\\\").replace("'", "\\'");
    }

    // Clears the passed queue, the shared queue and the collected URLs before reporting code 500
    // with msg, so a partly uploaded batch reports no URLs.
    private void finishUploadWithError(LinkedList<String> pathList, String msg) {
        dismissProgress();
        pathList.clear();
        if (pendingUploadPaths != null) {
            pendingUploadPaths.clear();
        }
        if (uploadedUrls != null) {
            uploadedUrls.clear();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("code", "500");
            object.put("result", null);
            object.put("msg", msg);
            webView.loadUrl("javascript:getImageVideoCallBack('" + escapeForJsString(object.toString()) + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Error handler for the permission stream; errors are dropped.
    private static void ignoreError(Throwable throwable) throws Exception {
    }

    private void downloadWithPermission(String downUrl, String fileName, boolean isVideo) {
        downloadFileWithPermission(downUrl, fileName, isVideo);
    }

    private void requestAlbumAfterPermission() {
        requestAlbumPermission();
    }

    // When storage read, write and camera are all held it goes straight to the combined request;
    // otherwise an explanation dialog comes before the same request.
    private void checkMediaPermissionsAndPick(SelectFileBean selectFileBean) {
        PermissionChecker rxPermission = new PermissionChecker(CommonH5Activity.this);
        if (rxPermission.isGranted(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                && rxPermission.isGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && rxPermission.isGranted(android.Manifest.permission.CAMERA)) {
            requestPickerPermissions(selectFileBean);
        } else {
            PermissionDialogUtils.showPermissionDialog(CommonH5Activity.this, "示例App需要申请存储权限和相机权限，用于拍照并存储照片", () -> pickMediaDirectly(selectFileBean));
        }
    }

    private void pickMediaDirectly(SelectFileBean selectFileBean) {
        requestPickerPermissions(selectFileBean);
    }

    /**
     * entry为1时打开拍摄，否则打开选择器
     */
    private void openPickerByEntry(SelectFileBean selectFileBean) {
        if (selectFileBean == null) return;

        if (selectFileBean.getEntry() == 1) {
            openMediaPicker(selectFileBean);
        } else {
            openMediaPickerWithCount(selectFileBean);
        }
    }

    // Prefers an ACTION_GET_CONTENT chooser for images and videos and falls back to the image
    // gallery pick when no activity handles it; both report under
    // PERMISSION_REQUEST_EXTERNAL_STORAGE.
    private void startSystemPicker() {
        try {
            startActivityForResult(createGetContentIntent(), PERMISSION_REQUEST_EXTERNAL_STORAGE);
        } catch (ActivityNotFoundException e) {
            Intent picIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            picIntent.setType("image/*");
            picIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(picIntent, PERMISSION_REQUEST_EXTERNAL_STORAGE);
        }
    }

    // Prepares a timestamped .amr file in the cache, then starts the system recorder under
    // PERMISSION_REQUEST_AUDIO; onActivityResult takes the recording from the returned intent
    // data.
    private void startRecordSound() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        prepareAudioFile();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, PERMISSION_REQUEST_AUDIO);
    }

    // Reads from the application context, so it works in payment callbacks even while the activity
    // is finishing.
    private String getStringRes(int id) {
        return BaseYBMApp.getAppContext().getString(id);
    }

    // Stores one static callback for all instances; a later call replaces the earlier one.
    public static void setPaySDKCallBack(YBMPayUtil.PaySdkCallback payCallBack) {
        payCallback = payCallBack;
    }

    private Intent createGetContentIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    // Parses the share fields once and binds them into a SharePopup; missing keys become empty
    // strings through optString. The share button then shows the H5 share icon, and each click
    // tracks pageName, pageId and url from the same JSON. Empty content does nothing; invalid JSON
    // throws to setToolBar, which prints it.
    private void setupShareButton(String content) throws JSONException {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(content);
        String shareTitle = jsonObject.optString("shareTitle");
        String shareDesc = jsonObject.optString("shareDesc");
        String shareUrl = jsonObject.optString("shareUrl");
        String shareImageUrl = jsonObject.optString("shareImageUrl");
        SharePopup liveSharePopup = new SharePopup(key -> shareByChannel(shareImageUrl, shareTitle, shareUrl, shareDesc, key));
        getView(2131297780).setVisibility(View.VISIBLE);
        ((ImageView) getView(2131297780)).setImageResource(R.drawable.icon_h5_share);
        getView(2131297780).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackShare();
                liveSharePopup.showAt(llRoot, 0, 0);
                String pageName = jsonObject.optString("pageName");
                String pageId = jsonObject.optString("pageId");
                String url = jsonObject.optString("url");
                HashMap params = new HashMap<>();
                params.put("pageName", pageName);
                params.put("pageId", pageId);
                params.put("url", url);
                AppTracker.trackMapEvent("h5_action_activity_share", params);
            }
        });
    }

    // wx, wxpyq and qw share on a background executor because the thumbnail is loaded with a
    // blocking get(); linkurl copies shareUrl to the clipboard with a toast; other keys do
    // nothing.
    private void shareByChannel(String shareImageUrl, String shareTitle, String shareUrl, String shareDesc, String key) {
        if ("wx".equals(key)) {
            trackShareWechatClick();
            TaskExecutor.getInstance().execute(() -> CommonH5Activity.this.shareWechatBitmap(shareImageUrl, shareTitle, shareUrl, shareDesc));

        } else if ("wxpyq".equals(key)) {
            trackShareWechatMomentClick();
            TaskExecutor.getInstance().execute(() -> CommonH5Activity.this.shareWechatMomentBitmap(shareImageUrl, shareTitle,shareUrl, shareDesc));

        } else if ("qw".equals(key)) {
            trackShareWeComClick();
            TaskExecutor.getInstance().execute(()-> CommonH5Activity.this.shareWeComBitmap(shareImageUrl,shareTitle,shareUrl,shareDesc));

        } else if ("linkurl".equals(key)) {
            YbmCommand.copyToClipboard(shareUrl);
            ToastUtils.showShort("复制成功");
        }
    }

    // Scene 0 with a 100x100 thumbnail of shareImageUrl; any loading failure falls back to the app
    // icon.
    private void shareWechatBitmap(String shareImageUrl, String shareTitle,String shareUrl, String shareDesc) {
        try {
            ShareUtils.shareWebPageToWeChatWithScene(0, shareTitle,shareUrl, shareDesc,
                    ImageLoader.with(this)
                            .load(shareImageUrl)
                            .asBitmap()
                            .placeholder(R.color.white)
                            .dontAnimate()
                            .dontTransform()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(100, 100).get());
        } catch (Exception e) {
            e.printStackTrace();
            ShareUtils.shareWebPageToWeChatWithScene(0, shareTitle, shareUrl, shareDesc, BitmapFactory.decodeResource(Abase.getResources(), R.mipmap.icon));
        }
    }

    // Same as shareWechatBitmap with scene 1.
    private void shareWechatMomentBitmap(String shareImageUrl, String shareTitle,String shareUrl, String shareDesc) {
        try {
            ShareUtils.shareWebPageToWeChatWithScene(1, shareTitle,shareUrl, shareDesc,
                    ImageLoader.with(this)
                            .load(shareImageUrl)
                            .asBitmap()
                            .placeholder(R.color.white)
                            .dontAnimate()
                            .dontTransform()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(100, 100).get());
        } catch (Exception e) {
            e.printStackTrace();
            ShareUtils.shareWebPageToWeChatWithScene(1, shareTitle, shareUrl, shareDesc, BitmapFactory.decodeResource(Abase.getResources(), R.mipmap.icon));
        }
    }

    // Shares through ShareUtils.shareWebLinkToWeWork with first argument 1 and the same thumbnail
    // fallback.
    private  void shareWeComBitmap(String shareImageUrl, String shareTitle, String shareUrl,String shareDesc){
        try {
            ShareUtils.shareWebLinkToWeWork(1, shareTitle,shareUrl, shareDesc,
                    ImageLoader.with(this)
                            .load(shareImageUrl)
                            .asBitmap()
                            .placeholder(R.color.white)
                            .dontAnimate()
                            .dontTransform()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(100, 100).get());
        } catch (Exception e) {
            e.printStackTrace();
            ShareUtils.shareWebLinkToWeWork(1, shareTitle, shareUrl, shareDesc, BitmapFactory.decodeResource(Abase.getResources(), R.mipmap.icon));
        }
    }
    // Builds a new SharePopup2 around the current shareLink on each call; the caller then shows
    // it.
    private void showSharePopup() {
        sharePopup = new SharePopup2(new SharePopup2.ShareListener() {
            @Override
            public void onShare(String channel, ImageView shareIcon) {
                shareImageByChannel(channel, shareIcon);
            }
        }, this, shareLink);

    }

    // Captures the popup's image view as a bitmap and shares it with scene 0 or 1 at display size;
    // bctp saves it on a background thread when storage permission is held, with a toast on
    // failure. An unavailable platform or a failed capture does nothing.
    private void shareImageByChannel(String channel, ImageView shareIcon) {
        if (!ShareUtils.isPlatformAvailable(channel)) {
            return;
        }

        if ("wx".equals(channel)) {
            shareBitmap = ViewImageSaver.captureViewOrNull(shareIcon);
            if (shareBitmap != null) {
                ShareUtils.shareImageToWeChat(0, shareBitmap, ScreenUtils.getDisplayWidth(), ScreenUtils.getDisplayHeight());
            }

        } else if ("wxpyq".equals(channel)) {
            shareBitmap = ViewImageSaver.captureViewOrNull(shareIcon);
            if (shareBitmap != null) {
                ShareUtils.shareImageToWeChat(1, shareBitmap, ScreenUtils.getDisplayWidth(), ScreenUtils.getDisplayHeight());
            }
        } else if ("bctp".equals(channel)) {
            if (FileUtils.checkStoragePermission(CommonH5Activity.this)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ViewImageSaver.saveViewAsImage(shareIcon, CommonH5Activity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                            TaskExecutor.getInstance().postToMain(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShort("图片保存出错");
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    // Returns the fixed name xyy.jpg in the cache directory, deleting and recreating an existing
    // file first, so each new photo replaces the previous one.
    public File getPhotoFile() {
        if (TextUtils.isEmpty(externalCachePath)) {
            ensureExternalCacheDir();
        }
        File file = new File(externalCachePath, "xyy.jpg");
        if (file.exists()) {
            //存在删除重建
            try {
                file.delete();
                file.createNewFile();
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
        return file;
    }

    // Same as getPhotoFile with the fixed name xyy_bt_record.mp4.
    public File getVideoFile() {
        if (TextUtils.isEmpty(externalCachePath)) {
            ensureExternalCacheDir();
        }
        File file = new File(externalCachePath, "xyy_bt_record.mp4");
        if (file.exists()) {
            //存在删除重建
            try {
                file.delete();
                file.createNewFile();
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
        return file;
    }

    // Falls back to the internal cache when external storage has no cache directory, and creates
    // the directory when it is missing.
    private void ensureExternalCacheDir() {
        //使用系统的缓存目录
        externalCachePath = (getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir()).getAbsolutePath();
        File file = new File(externalCachePath);
        if (!file.exists()) file.mkdirs();
    }

    // On API 29 and later inserts a MediaStore row under Movies/示例 or Pictures/示例 and copies the
    // bytes in 1 KB chunks; earlier versions register the existing path through DATA and trigger a
    // media scan. The MIME type is video/mp4 or image/jpeg whatever the file's extension, and the
    // outcome is toasted on the UI thread.
    private void saveFileToAlbum(File file, boolean isVideo) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, isVideo ?  "video/mp4":"image/jpeg" );

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri collection;

                values.put(MediaStore.MediaColumns.RELATIVE_PATH, isVideo ?
                        Environment.DIRECTORY_MOVIES + "/示例" :
                        Environment.DIRECTORY_PICTURES + "/示例"
                );

                collection = isVideo ?
                        MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) :
                        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                // 插入记录并获取URI
                Uri itemUri = getContentResolver().insert(collection, values);


                // 写入文件数据
                try (OutputStream outputStream = getContentResolver().openOutputStream(itemUri);
                     InputStream inputStream = new FileInputStream(file)) {

                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, length);
                    }
                }

            } else {
                // Android 9及以下版本：直接写入文件路径
                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());

                Uri uri = isVideo ?
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI :
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                getContentResolver().insert(uri, values);

                // 刷新相册
                MediaScannerConnection.scanFile(
                        this,
                        new String[]{file.getAbsolutePath()},
                        new String[]{isVideo ? "video/*" : "image/*"},
                        null
                );
            }

            runOnUiThread(()->ToastUtils.showShort("已保存到相册"));

        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(()-> ToastUtils.showShort("保存到相册失败: " + e.getMessage()));
        }
    }


    /**
     * 生成录音文件
     */
    private void prepareAudioFile() {
        // Names the file after the current time in milliseconds plus .amr, creates it through
        // createAudioFile and keeps its path in audioFilePath.
        audioFileName = System.currentTimeMillis() + ".amr";
        new StringBuilder().append("录音文件名称：").append(audioFileName);

        audioFile = createAudioFile();
        audioFilePath = audioFile.getAbsolutePath();
        new StringBuilder().append("按设置的目录层级创建音频文件，路径：").append(audioFilePath);
        audioFile.setWritable(true);

    }

    /**
     * 创建缓存音频文件
     *
     * @return
     */
    private File createAudioFile() {
        // Needs audioFileName set first, which prepareAudioFile does; an existing file of that
        // name is recreated empty.
        if (TextUtils.isEmpty(externalCachePath)) {
            ensureExternalCacheDir();
        }
        File file = new File(externalCachePath, audioFileName);
        if (file.exists()) {
            //存在删除重建
            try {
                file.delete();
                file.createNewFile();
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
        return file;
    }

    private void closeWithJsCheck(int type) {
        // Asks the page through window.clickOnTheTopOfTheApp() whether leaving needs confirmation.
        // An empty result, one that parses to no bean, or an alertStatus other than "1" goes
        // straight to handleBackAction; alertStatus "1" shows a confirm dialog with the page's
        // msg.
        callH5Method("window.clickOnTheTopOfTheApp()", new ResultCallback() {
            @Override
            public void onResult(String result) {
                if (TextUtils.isEmpty(result)) {
                    handleBackAction(type);
                } else {
                    ShowH5PopBean showH5PopBean = new Gson().fromJson(result, ShowH5PopBean.class);
                    if (null != showH5PopBean && "1".equals(showH5PopBean.getAlertStatus())) {
                        showConfirmDialog(showH5PopBean.getMsg(), type);
                    } else {
                        handleBackAction(type);
                    }
                }

            }
        });
    }

    // Cancel keeps the page; confirm runs handleBackAction with the same type. Touching outside or
    // pressing back does not close the dialog.
    private void showConfirmDialog(String msg, int type) {
        new CommonDialog2(this).setMessage(msg)
                .addNegativeButton("取消", (OnItemClickListener) (dialogs, which) -> onDialogCancel(dialogs, which))
                .addPositiveButton("确定", (OnItemClickListener) (dialogs, which) -> onDialogConfirm(type, dialogs, which))
                .setCanceledOnTouchOutside2(false)
                .setCancelable(false)
                .setTitle(null)
                .show();
    }

    // Hides the web container and shows the error layout; the retry target reloads the web view
    // when a network is available and otherwise shows a no-network toast.
    private void showErrorView(int errorCode, String description) {
        findViewById(R.id.rl_load_err).setVisibility(View.VISIBLE);

        findViewById(R.id.err_margin_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (0 == NetworkUtils.getNetworkType(getMySelf())) {
                    MessageUtils.showStatusToast(CommonDialogLayout.DialogStatus.noNet, "网络无法连接");
                } else {
                    flContainer.setVisibility(View.VISIBLE);
                    findViewById(R.id.v_network_error).setVisibility(View.GONE);
                    if (webView != null) {
                        webView.reload();
                    }
                }

            }
        });
        flContainer.setVisibility(View.GONE);

    }

    private void onDialogConfirm(int type, CommonDialog2 dialogs, int which) {
        handleBackAction(type);
    }

    // Cancel leaves the page as it is.
    private static void onDialogCancel(CommonDialog2 dialogs, int which) {

    }

    // Opens the poster share dialog and passes the chosen key to applyPosterShare.
    private void onPosterShareClick(View v) {
        MessageUtils.showShareDialogWithPoster(CommonH5Activity.this, false, key -> applyPosterShare(key));
    }

    // Requires a key, an available platform and a title from controlMallShare; only wx and wxpyq
    // share, with scenes 0 and 1, using the icon chosen by mallShareIconType.
    private void applyPosterShare(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (!ShareUtils.isPlatformAvailable(key)) {
            return;
        }

        if (TextUtils.isEmpty(mallShareTitle)) {
            return;
        }

        int icon = R.mipmap.icon;
        //默认是icon
        if ("1".equals(mallShareIconType)) {
            icon = R.mipmap.huge2;
        } else if ("2".equals(mallShareIconType)) {
            icon = R.mipmap.huge;
        }

        if ("wx".equals(key)) {
            Bitmap b = BitmapFactory.decodeResource(getResources(), icon);
            ShareUtils.shareWebPageToWeChatWithScene(0, mallShareTitle, mallShareUrl, mallShareDesc, b);
        } else if ("wxpyq".equals(key)) {
            Bitmap b = BitmapFactory.decodeResource(getResources(), icon);
            ShareUtils.shareWebPageToWeChatWithScene(1, mallShareTitle, mallShareUrl, mallShareDesc, b);
        }
    }

    // Type 1 finishes. Type 2 leaves through super.onBackPressed unless the page came from
    // htmlContent or the activity is already finishing or destroyed. Any other type, such as 3
    // from back, first tries web history and leaves the same way only when there is none; with no
    // web view nothing happens.
    private void handleBackAction(int type) {
        if (type == 1) {//直接关闭
            finish();
        } else if (type == 2) {//对应关闭按钮

            if (TextUtils.isEmpty(htmlContent)) {
                if (isFinishing() || isDestroyed()) {
                    return;
                } else {
                    super.onBackPressed();
                }
            }
        } else {
            X5WebView webView = getX5WebView();

            if (null != webView) {
                if (!webView.goBackIfPossible()) {
                    if (TextUtils.isEmpty(htmlContent)) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        } else {
                            super.onBackPressed();
                        }
                    }
                }
            }
        }
    }

    // Back and close both enter here so each passes the page's confirm check first.
    private void exitWithCode(int code) {
        closeWithJsCheck(code);
    }


    // Requests voucher bag templates for the current merchant and shows AdDialog2 when the bag
    // list is non-empty; the result is ignored when no web view exists.
    private void checkAdBagAndShow() {
        RequestParams params = RequestParams.newBuilder()
                .url(ApiUrls.findVoucherBagTemplateListUrl)
                .addParam("merchantId", HttpClient.getInstance().getMerchantId())
                .build();

        HttpClient.getInstance().sendRequest(params, new BaseResponse<AdBagListBean>() {

            @Override
            public void onSuccess(String url, BaseBean<AdBagListBean> baseBean, AdBagListBean customers) {
                if (getX5WebView() == null) return;
                if (baseBean != null && baseBean.isSuccess() && customers != null) {
                    List<AdListBean> mBagList = customers.bagList;
                    if (mBagList != null && mBagList.size() > 0) {
                        AdDialog2.showAdDialog(customers);
                    }
                }
            }
        });
    }

    @Override
    protected String getProductId() {
        return "";
    }

    // Returns the router raw URL rather than the resolved pageUrl.
    protected String getAnalysisUrl() {
        return rawUrl;
    }

    // Returns the current title, which onReceivedTitle2 may have updated from the page.
    protected String getAnalysisTitle() {
        return pageTitle;
    }


    // Matches hasMediaPermissions: image and video media permissions on API 33 and later, read
    // storage before that.
    private String[] getMediaPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO};
        } else {
            return new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE};
        }

    }


    // Falls back to white when parsing fails, e.g. for an empty string or #zzz.
    protected int parseColorOrDefault(String style) {
        try {
            return Color.parseColor(style);
        } catch (Exception e) {
            return Color.parseColor("#ffffff");
        }
    }
}
