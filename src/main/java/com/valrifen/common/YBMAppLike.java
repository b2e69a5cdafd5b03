/*
 * Application subclass that sets up the app at process start and tracks foreground state
 * afterwards. attachBaseContext turns off the finalizer watchdog, starts protection and installs
 * MultiDex; onCreate registers activity lifecycle callbacks and runs SDK and reporting setup,
 * choosing full or pre-initialisation by privacy consent. onDiskInit clears caches after an
 * upgrade, creates the WeChat and WeWork APIs, starts push and statistics and saves the installed
 * version. handlerPush routes push payloads, and the lifecycle callbacks count started activities
 * to flag a return from the background.
 */
package com.valrifen.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;

import androidx.multidex.MultiDex;

import app.analytics.AppTracker;
import cache.HttpCacheStore;
import app.constant.ApiUrls;
import app.account.db.AccountDbHelper;
import app.common.support.AppUpdater;
import app.common.support.TaskExecutor;
import app.util.AppInfoUtils;
import app.util.SpUtils;

import cn.jpush.android.api.JPushInterface;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.calvaria.app.bean.PushBean;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.clipboard.AddCartClipboardManager;
import com.valrifen.common.util.Abase;
import com.valrifen.message.Message;
import com.valrifen.utils.ShareUtils;
import com.valrifen.utils.ProxyResetHelper;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserUtils;
import com.valrifen.xyyreport.XyyReportManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import image.PickerImageEngine;

public class YBMAppLike extends BaseYBMApp {
    public static String currentActivityName = "";
    public static String preActivityName = "";
    public static volatile IWXAPI mApi;
    public static IWWAPI mWWApi;
    public static boolean isNewTheme = false;
    public static final int MSGCENTER = 1000; // 消息中心
    public static int[] endLocation = new int[2];
    public static int[] endLocationInCoupon = new int[2];
    public static int[] endLocationInCommodity = new int[2];
    public static LongSparseArray<Boolean> state = new LongSparseArray<>(); // 已收藏的商品id


    /**
     * Zero means not yet read from preferences; getAppVersion fills it on first use, and
     * saveAppVersion does not update it.
     */
    private int cachedAppVersion = 0;
    public String registerSource = null; // 注册来源
    public String saasOrderSourcePath = null;
    public String organSign = null; // 机构ID
    /**
     * Static count of activities created in this process; the callbacks only ever increment it.
     */
    public static int createdActivityCount;
    private OnForegroundListener foregroundListener;
    /**
     * Started minus stopped activities; it reaches zero once the app is in the background.
     */
    private int startedActivityCount = 0;
    private boolean inBackground = false;
    /**
     * True only on the start that brings the app back from the background, and cleared by the next
     * activity start.
     */
    public boolean isShowCallUser = false;
    public boolean mineSelectShop = false;
    public static int cartNum;
    /**
     * Reads the stored version once and caches it; a missing preference yields -1, which
     * isFirstLaunch treats as a first launch, while a stored 0 would be reread on every call.
     */
    private int getAppVersion() {
        if (cachedAppVersion == 0) {
            cachedAppVersion = SpUtils.getInt("app_version", -1);
        }
        return cachedAppVersion;
    }

    /**
     * Passes a saved login phone to UserUtils.saveEncryptedPhone and then deletes the LOGIN_PHONE
     * preference; a null or empty value leaves both untouched.
     */
    private void clearStoredLoginPhone() {
        String saved = UserUtils.getLoginPhone();
        if (saved != null && !saved.isEmpty()) {
            UserUtils.saveEncryptedPhone(saved);
            SpUtils.remove("LOGIN_PHONE");
        }
    }

    /**
     * A version of zero or below is replaced by the installed version code before saving.
     */
    private void saveAppVersion(int version) {
        if (version <= 0) {
            version = AppInfoUtils.getVersionCode(getAppContext());
        }
        SpUtils.putInt("app_version", version);
    }

    /**
     * Applies only when the new theme is on and bg is a positive resource id; null entries in
     * views are skipped.
     */
    public static void changeThemeBg(int bg, View... views) {
        if (!isNewTheme || bg <= 0 || views == null || views.length == 0) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setBackgroundResource(bg);
            }
        }
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, in this order: watchdog change, protection setup, then MultiDex.
        super.attachBaseContext(base);
        disableFinalizerWatchdog();
        AppInitializer.INSTANCE.initProtection(this);
        MultiDex.install(this);
    }



    /**
     * 关闭 FinalizerWatchdogDaemon 看门狗：
     * 先把 Daemons.MAX_FINALIZE_NANOS 设为 Long.MAX_VALUE，再通过反射停止已存在的看门狗实例。
     * 两步相互独立，失败只打印异常。
     */
    private void disableFinalizerWatchdog() {
        // try 1：通过反射修改 java.lang.Daemons 的超时常量。
        try {
            Class<?> daemons = Class.forName("java.lang.Daemons");
            Field max = daemons.getDeclaredField("MAX_FINALIZE_NANOS");
            max.setAccessible(true);
            max.set(null, Long.MAX_VALUE);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // try 2：调用 FinalizerWatchdogDaemon 父类的 stop() 停止看门狗实例。
        try {
            Class<?> watchdog = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method stop = watchdog.getSuperclass().getDeclaredMethod("stop");
            stop.setAccessible(true);
            Field instance = watchdog.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            stop.invoke(instance.get(null));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDiskInit() {
        super.onDiskInit();
        // isDebug returns false in this class, so the proxy reset runs.
        if (!isDebug()) {
            ProxyResetHelper.resetProxy();
        }
        int ver = AppInfoUtils.getVersionCode(getAppContext());
        //检测软件是否升级
        if (isFirstLaunch() || ver > getAppVersion()) {
            ApiUrls.resetApiOverrides();
            AppUpdater.clearCacheAsync();
            HttpCacheStore.getInstance().clear();
        }
        mApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", true);
        mWWApi = WWAPIFactory.createWWAPI(this);
        mWWApi.registerApp(ShareUtils.wwAuthId);
        AppInitializer.INSTANCE.initStatisticsAsync();
        AppInitializer.INSTANCE.initPush(this);
        saveAppVersion(ver);
        // Router setup and speech initialisation run on the background executor, so routes may not
        // be ready right after onDiskInit returns.
        initRoutersInBackground();
    }

    private void initRoutersInBackground() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                RoutersUtils.init();
                AppInitializer.INSTANCE.initSpeechAsync();
            }
        });
    }

    @Override
    protected void onDebugInit() {
        super.onDebugInit();


    }

    @Override
    protected void onDeferredInit() {
        super.onDeferredInit();
    }

    private boolean isFirstLaunch() {
        return getAppVersion() == -1;
    }



    @Override
    public void handlerPush(String data, int type, int downloadStatus, final PushBean bean) {
        // Empty data is ignored; past this check bean is used without a null check, so it must be
        // non-null.
        if (TextUtils.isEmpty(data))
            return;
        // 3：推送被点击，上报点击事件
        if (downloadStatus == 3) {
            // Null ids become empty strings so the click event carries both fields; pushMsgId is
            // rewritten on the bean itself.
            if (bean.pushMsgId == null) {
                bean.pushMsgId = "";
            }
            String regId = JPushInterface.getRegistrationID(this);
            if (regId == null) {
                regId = "";
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pushMsgId", bean.pushMsgId);
                jsonObject.put("registrationId", regId);
                AppTracker.trackWithProps("action_Push_Click", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A clicked push opens pageUrl and any other status opens action, each on the main thread;
        // an empty link for that status opens nothing.
        if (!TextUtils.isEmpty(bean.action) && downloadStatus != 3) {
            TaskExecutor.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    RoutersUtils.open(bean.action);
                }
            });

        } else if (!TextUtils.isEmpty(bean.pageUrl) && downloadStatus == 3) {
            TaskExecutor.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    RoutersUtils.open(bean.pageUrl);
                }
            });
        }

        // Message-center pushes (type 1000) increment the message count on the main thread
        // whatever the download status.
        if (type == MSGCENTER) {
            TaskExecutor.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    Message.instance.increment();
                }
            });
        }
    }

    /**
     * Registered in onCreate; besides the counters it records the resumed activity's class name
     * and the stopped activity's page name.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks2 = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            createdActivityCount++;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
            // Example: stopping the last activity drops the count to 0 and sets inBackground; the
            // next start brings it to 1 and sets isShowCallUser, and any further start clears it.
            // At cold start inBackground is false, so the first start leaves the flag false.
            if (startedActivityCount == 1 && inBackground) {
                inBackground = false;
                isShowCallUser = true;
            } else {
                isShowCallUser = false;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivityName = activity.getLocalClassName();
            // Abase is handed each resumed activity as the current one.
            Abase.setCurrentActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            preActivityName = AppTracker.getPageName2(activity);
            startedActivityCount--;
            // The count falls to zero only after every started activity has stopped; inBackground
            // then stays set until the next first start.
            if (startedActivityCount <= 0 && !inBackground) {
                inBackground = true;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public void setOnForegroundListener(OnForegroundListener listener) {
        foregroundListener = listener;
    }

    public interface OnForegroundListener {
    }

    @Override
    public boolean isAgreedPrivacy() {
        // Delegates to the consent state held by AppInitializer.
        return AppInitializer.INSTANCE.hasAgreedPrivacy();
    }

    public void initUpdate() {
        AppInitializer.INSTANCE.initAppUpdate(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Callbacks are registered first so activity counts are kept from the first activity
        // onward.
        this.registerActivityLifecycleCallbacks(activityLifecycleCallbacks2);
        Abase.initialize(this);
        AppInitializer.INSTANCE.initSecurityDetection(this);
        AppInitializer.INSTANCE.initPushClient();
        AppInitializer.INSTANCE.initAccountSdks(this);
        AppInitializer.INSTANCE.initFromContext(this);
        try {
            // The account database is opened and closed at once; any exception is printed and
            // startup continues.
            AccountDbHelper.openDatabase(this).close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 已同意隐私政策→完整初始化；未同意→预初始化
        if (AppInitializer.INSTANCE.hasAgreedPrivacy()) {
            // Any failure in startup tracking or in these two initialisations is swallowed
            // silently.
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("merchantId", UserUtils.getMerchantId());
                map.put("appVersion", AppInfoUtils.getVersionName(this));
                AppTracker.trackMapEvent(AppTracker.actionAppStartup, map);
                XyyReportManager.init(this);
                AddCartClipboardManager.init(this);
            } catch (Throwable ignored) {
            }
        } else {
            XyyReportManager.preInit(this);
        }
        // Runs after the privacy branch whatever the consent, followed by update setup, the
        // remaining SDKs and the picker image engine.
        clearStoredLoginPhone();
        initUpdate();
        AppInitializer.INSTANCE.initKybSdk(this);
        AppInitializer.INSTANCE.initConfig(this);
        // Static assignment, so the picture selector loads images through PickerImageEngine.
        PictureSelectionConfig.imageEngine = new PickerImageEngine();
        // 主线程等待 2 秒后再结束 onCreate
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }


}
