/*
 * Decides which screen follows app launch and shows no layout of its own, since the content view
 * id is 0. When the privacy dialog's cancel action is taken, logged-in users are asked for
 * phone-state permission at most once per calendar day. The launch-image config is then fetched on
 * a worker thread and the chosen image is preloaded. Worker results come back as message codes
 * through the main-looper handler, and each code, like the 1200 ms fallback, ends in gotoNextPage,
 * which hasNavigated limits to one run. A "router" extra skips all of this and opens that route
 * after 2 s instead.
 */
package com.valrifen.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.bean.AdDataBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.SkinPeelerBean;
import com.valrifen.common.AppInitializer;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.TwoButtonDialog;
import com.valrifen.common.YBMAppLike;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.home.MainActivity;
import com.valrifen.utils.GlideImageUtils;
import com.valrifen.utils.PriceUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.StringUtil;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.viewmodel.ElsePageViewModel;
import com.valrifen.xyyreport.XyyReportManager;

import app.analytics.AppTracker;
import app.constant.ApiUrls;
import app.constant.FeatureKeys;
import app.constant.IntentKeys;
import image.ImageLoader;
import app.log.Logger;
import app.net.HttpClient;
import permission.PermissionChecker;
import sdk.SdkInitializer;
import app.common.support.TaskExecutor;
import app.util.NetworkUtils;
import app.util.PermissionDialogUtils;
import app.util.ScreenUtils;
import app.util.SpUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@Router(value = {"http://normeno.com/splash", "splashactivity"})
public class SplashActivity extends BaseActivity {
    // True only after the launch image was preloaded and the config allowed display; gotoNextPage
    // attaches the ad extras only then.
    private boolean isAdReady = false;
    // Chooses the guide page over the ad flow; set once in initData and read by fetchSplashAd and
    // gotoNextPage.
    private boolean isFirstLaunch;
    // Guards gotoNextPage so the fallback runnable, handler messages and late responses start the
    // next page only once.
    private boolean hasNavigated = false;
    private AdDataBean adData;
    private String adImageUrl;
    private String adJumpUrl;
    // Tracking strings for the ad; they stay empty when trackData or its entities are missing,
    // because fetchSplashAd catches that exception.
    private String adSpm = "";
    private String adScm = "";
    private ElsePageViewModel viewModel;
    // Snapshot of YBMAppLike.createdActivityCount taken in onStart; onStop compares against it to
    // tell whether another activity opened in between.
    private int createdActivityCountOnStart = 0;

    public static final int HOME_TYPE_STEADY = 0;//稳定版
    public static final int HOME_TYPE_CMS = 1;//cms版
    public static final int HOME_TYPE_OLD = 2;//原有版本

    private CommonDialog2 countdownTimer;

    @Override
    protected void initData() {
        handleRouterIntent();

        try {
            // getExtras() returns null when the intent has no extras, so the catch lets a plain
            // launch continue instead of crashing.
            String parameter = getIntent().getExtras().getString("router", "");
            if (!TextUtils.isEmpty(parameter)) {
                // A routed launch was already scheduled by handleRouterIntent, so the privacy,
                // permission and ad steps are skipped.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Written on every normal launch, so any other stored home type is replaced by
        // HOME_TYPE_CMS here.
        SpUtils.putInt(FeatureKeys.showCmsKey, HOME_TYPE_CMS);
        isFirstLaunch = IntentKeys.hideOrderBubbleCode > SpUtils.getInt(IntentKeys.guideRun, 0);
        try {
            Uri uri = getIntent().getData();
            if (uri != null) Logger.log(uri.toString());
            // When the launcher merely brings an existing task to the front, this splash closes so
            // the user returns to the screen already open.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                    == Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
                finish();
                return;
            }
        } catch (Exception e) {
        }

        // The rest of the flow continues from the dialog's callbacks, not from here.
        showPrivacyDialog();

        // Skin config is only requested once privacy is agreed; onCancel repeats this check for
        // the case where agreement happens in the dialog.
        if (AppInitializer.INSTANCE.hasAgreedPrivacy()) {
            fetchSkinConfig();
        }

        checkForUpdate();
    }

    private void handleRouterIntent() {
        try {
            String parameter = getIntent().getExtras().getString("router", "");
            if (!TextUtils.isEmpty(parameter)) {
                // The 2000 ms delay keeps the splash visible before routing. If the route cannot
                // be opened, the main page opens instead, and the splash finishes either way.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!RoutersUtils.open(parameter)) {
                            RoutersUtils.open("ybmpage://main");
                        }
                        finish();
                    }
                }, 2000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ElsePageViewModel.class);
        // SDK setup runs on the shared executor so it does not block the UI thread while the
        // splash is shown.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SdkInitializer.getInstance().init(getApplicationContext());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countdownTimer is only released if dismissing it throws; otherwise the field keeps its
        // reference.
        if (countdownTimer != null) {
            try {
                countdownTimer.dismiss();
            } catch (Throwable throwable) {
                countdownTimer = null;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        try {
            Uri uri = getIntent().getData();
            if (uri != null) Logger.log(uri.toString());
        } catch (Exception e) {
        }
        handleRouterIntent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        createdActivityCountOnStart = YBMAppLike.createdActivityCount;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // If no new activity was created since onStart and the page is not finishing, the app
        // itself went to the background, so a toast tells the user.
        if (!isFinishing() && YBMAppLike.createdActivityCount == createdActivityCountOnStart) {
            ToastUtils.showShort("百草通App已进入后台");
        }
    }


    /**
     * 获取启动图
     */
    private void fetchSplashAd() {
        // First launch skips the network request: HANDLE_TIME_OUT leaves isAdReady false, and
        // gotoNextPage opens the guide page.
        if (isFirstLaunch) {
            sendHandlerMessage(HANDLE_TIME_OUT);
            return;
        }

        // Fallback: if no response arrives within 1200 ms, the user moves on without the ad. The
        // response callbacks cancel this runnable with removeCallbacksAndMessages.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (handler == null || isFinishing() || isDestroy) {
                    return;
                } else {
                    gotoNextPage();
                }
            }
        }, 1200);
        // Height-to-width ratio sent as "hpw" with two decimals, e.g. 2340 / 1080 = 2.1666…
        // formatted as "2.17".
        float dpw = ScreenUtils.getScreenHeight() * 1.0f / ScreenUtils.getScreenWidth();
        String hpw = new DecimalFormat("#.00").format(dpw);
        RequestParams params = RequestParams.builder().setUrl(ApiUrls.cmsStartBootPageUrl)
                .addParam("h", "" + ScreenUtils.getScreenHeight())
                .addParam("w", "" + ScreenUtils.getScreenWidth())
                .addParam("hpw", hpw)
                .addParam("merchantId", merchant_id == null ? "" : merchant_id).build();
        HttpClient.getInstance().request(params, new BaseResponse<AdDataBean>() {
            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                if (handler != null) {
                    // Clearing the handler cancels the pending fallback so that only the failure
                    // message drives navigation.
                    handler.removeCallbacksAndMessages(null);
                }
                sendHandlerMessage(HANDLE_LOAD_AD_FAILED);
            }

            @Override
            public void onSuccess(String content, BaseBean<AdDataBean> baseBean, AdDataBean data) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                // Any unusable response falls back to navigation without the ad.
                if (baseBean == null || !baseBean.isSuccess() || data == null) {
                    sendHandlerMessage(HANDLE_LOAD_AD_FAILED);
                } else {
                    YBMAppLike.isNewTheme = baseBean.getData().isNewTheme;
                    boolean isdisplay = baseBean.getData().isdisplay;
                    // A blank image path forces isdisplay to false; the preload still runs but
                    // reports HANDLE_LOAD_IMG_FAILED.
                    String imagePath = pickStartImage(baseBean.data);
                    if (StringUtil.isBlank(imagePath))
                        isdisplay = false;
                    adData = data;
                    adImageUrl = GlideImageUtils.resolveCdnUrl(imagePath);
                    try {
                        adSpm = baseBean.getData().trackData.getSpmEntity().concat();
                        adScm = baseBean.getData().trackData.getScmEntity().concat();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adJumpUrl = baseBean.getData().jumpUrl;
                    if (isFirstLaunch) {
                        //引导页
                    } else {
                        // Once the fallback is cancelled, navigation waits for the preload, which
                        // gives up after 3 s.
                        preloadStartImage(adImageUrl, isdisplay);
                    }
                }
            }
        });

    }


    public void getPermission() {
        // Only logged-in users are asked for phone state; others go straight to the ad flow.
        if (isLogin()) {
            PermissionChecker permissionChecker = new PermissionChecker(this);
            // If the permission is already granted, it is requested again without the explanation
            // dialog; otherwise the dialog is shown first and the request runs from its callback.
            if (permissionChecker.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                requestReadPhoneState(permissionChecker);
            } else {
                PermissionDialogUtils.showPermissionDialog(this, "百草通App需要申请手机/电话权限，用于读取设备识别码（IMEI、IMSI和MAC），防止账号被盗",
                        () -> requestReadPhoneState(permissionChecker)
                );
            }
        } else {
            startAdFlow();
        }

    }

    @SuppressLint("CheckResult")
    private void requestReadPhoneState(PermissionChecker permissionChecker) {
        permissionChecker.requestPermission(Manifest.permission.READ_PHONE_STATE).subscribe(this::onPhonePermissionResult, this::onPhonePermissionError);
    }

    // The ad flow starts whether the permission was granted or denied, so the launch never stalls
    // on this answer.
    private void onPhonePermissionResult(Boolean granted) throws Exception {
        if (granted) {
            startAdFlow();
        } else {
            startAdFlow();
        }
    }

    private void startAdFlow() {
        // fetchSplashAd runs on a worker thread; its results reach the UI through
        // sendHandlerMessage.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                fetchSplashAd();
            }
        });
    }

    private void onPhonePermissionError(Throwable e) throws Exception {
        startAdFlow();
    }

    private void fetchSkinConfig() {
        RequestParams requestParams = RequestParams.builder().setUrl(ApiUrls.indexSubjectLayoutUrl).build();
        HttpClient.getInstance().request(requestParams, new BaseResponse<SkinPeelerBean>() {
            @Override
            public void onSuccess(String content, BaseBean<SkinPeelerBean> baseBean, SkinPeelerBean data) {
                if (baseBean == null || !baseBean.isSuccess() || data == null) {
                    return;
                }
                // Stores the layout detail under skinPeelerKey for later reads; a failed or empty
                // response leaves the previous value in place.
                SpUtils.putValue(FeatureKeys.skinPeelerKey, data.getDetail());
            }
        });
    }


    // Bound to the main looper so that messages from worker threads run on the UI thread. Every
    // message, including unknown codes, ends in gotoNextPage, unless the page is already finishing
    // (the user left it), as the 1200 ms fallback also checks.
    private Handler handler = new Handler(BaseYBMApp.getAppContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) return;
            switch (msg.what) {
                case HANDLE_LOAD_AD_SUCCESS:
                    // isAdReady only decides which extras gotoNextPage sends; navigation happens
                    // for every code that gets past the finishing check.
                    isAdReady = true;
                    break;
                case HANDLE_LOAD_IMG_FAILED:
                case HANDLE_TIME_OUT:
                case HANDLE_LOAD_AD_FAILED:
                    isAdReady = false;
                    break;
            }
            gotoNextPage();
        }
    };

    private void sendHandlerMessage(int what) {
        // Messages posted after the handler is gone are dropped, and then nothing navigates.
        if (handler == null) return;
        handler.sendEmptyMessage(what);
    }

    /**
     * 获取合适启动图URL
     */
    private String pickStartImage(AdDataBean data) {
        // Chooses the image for taller screens at a ratio of 1.8 or more, e.g. 1920 / 1080 ≈ 1.78
        // uses startImage and 2340 / 1080 ≈ 2.17 uses startImageOther.
        float ration = PriceUtils.getDisplayHeight(SplashActivity.this) * 1.0f / ScreenUtils.getScreenWidth();
        return ration < 1.8f ? data.startImage : data.startImageOther;
    }

    // Message codes for handler.handleMessage; only HANDLE_LOAD_AD_SUCCESS sets isAdReady to true.
    private static final int HANDLE_LOAD_AD_SUCCESS = 100;
    private static final int HANDLE_TIME_OUT = 103;
    private static final int HANDLE_LOAD_IMG_FAILED = 102;
    private static final int HANDLE_LOAD_AD_FAILED = 101;

    private void gotoNextPage() {
        if (hasNavigated) return;
        hasNavigated = true;
        Class<?> target = MainActivity.class;
        Bundle extras = null;
        if (isFirstLaunch) {
            //引导页
            target = GuidePageActivity.class;
        } else {
            // Tags analytics and reporting with the stored merchant before leaving the splash,
            // whenever a merchant id exists.
            String merchantId = UserSessionStore.getMerchantId();
            if (!TextUtils.isEmpty(merchantId)) {
                AppTracker.login(merchantId);
                XyyReportManager.setSignInfo(this, merchantId, UserSessionStore.getAccountId(), UserSessionStore.getGgDeviceId());
            }
            // Network type 0 or no ready ad means no extras are attached; in both branches a user
            // who is not logged in is sent to LoginActivity.
            if (NetworkUtils.getNetworkType(getMySelf()) == 0 || !isAdReady) {
                if (!isLogin()) target = LoginActivity.class;
            } else {
                if (!isLogin()) target = LoginActivity.class;
                // The target page receives the image, jump URL, tracking strings and the full
                // AdDataBean, so it can show the ad.
                extras = new Bundle();
                extras.putString("image_url", adImageUrl);
                extras.putString("action_url", adJumpUrl);
                extras.putString("ad_spm_str", adSpm);
                extras.putString("ad_scm_str", adScm);
                extras.putSerializable("action_ad", adData);
            }
        }
        gotoAtivity(target, extras);
        // Finishing here removes the splash from the back stack; the fade transition replaces the
        // default animation.
        finish();
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
    }


    /**
     * 预加载广告
     */
    private void preloadStartImage(String url, boolean is_display) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The blocking get waits at most 3 s on the executor thread for the image to
                    // be cached at full screen size; a timeout or any error sends
                    // HANDLE_LOAD_AD_FAILED.
                    ImageLoader.with(getApplicationContext())
                            .load(url)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                            .get(3, TimeUnit.SECONDS);
                    // The image is cached even when display is off, but only a displayable image
                    // marks the ad as ready.
                    if (!is_display) {
                        sendHandlerMessage(HANDLE_LOAD_IMG_FAILED);
                    } else {
                        sendHandlerMessage(HANDLE_LOAD_AD_SUCCESS);
                    }
                } catch (Exception e) {
                    sendHandlerMessage(HANDLE_LOAD_AD_FAILED);
                }
            }
        });
    }

    private void checkForUpdate() {
        // Delegates to AppInitializer's push-notification setup with this activity.
        AppInitializer.INSTANCE.initPushNotifications(this);
    }


    private void showPrivacyDialog() {
        AppInitializer.INSTANCE.showPrivacyDialog(new TwoButtonDialog.DialogActionListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                // The confirm action ends the process.
                finish();
                System.exit(0);
            }

            @Override
            public void onCancel(Dialog dialog) {
                if (AppInitializer.INSTANCE.hasAgreedPrivacy()) {
                    fetchSkinConfig();
                }
                // Stores the day as "yyyy/MM/dd", so the permission prompt runs only on the first
                // cancel of each calendar day; later cancels that day go straight to the ad flow.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
                String preDate = SpUtils.getString("splash_permission_date", "");
                String currentDate = simpleDateFormat.format(new Date());
                if (currentDate.equals(preDate)) {
                    startAdFlow();
                } else {
                    SpUtils.putString("splash_permission_date", currentDate);
                    getPermission();
                }
            }
        }, new AppInitializer.PrivacyCallback() {
            @Override
            public void onAgree() {
                // The agree and disagree callbacks only pass 1 or 2 to the view model's
                // openPrivacyPolicy.
                viewModel.openPrivacyPolicy(1);
            }

            @Override
            public void onDisagree() {
                viewModel.openPrivacyPolicy(2);
            }
        });
    }
}
