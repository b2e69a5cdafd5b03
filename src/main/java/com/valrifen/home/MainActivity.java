/*
 * Hosts the app's bottom-tab shell, with one fragment per tab in a shared container; a switch
 * hides every fragment and shows or creates the chosen one in a single transaction. Tab choices
 * come from the launch or new intent, from bottom-tab clicks and from local broadcasts, and all of
 * them reach switchTab, which also keeps the tab bubble in step with the ad flag. Server calls
 * fill the cart and order badges, the second tab's mode from an A/B config, merchant data and an
 * identity-check dialog. An ad image passed in the launch bundle is shown as a fragment over the
 * page until finishAd fades it out. onCreate's order matters: the bubble popup must exist before
 * the first switchTab, and a static instance lets other screens reach the activity.
 */
package com.valrifen.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.restock.AnalysisMarker;
import app.restock.OftenBuyTabFragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.gyf.immersionbar.ImmersionBar;
import com.lannetia.canary.AppUpdate;
import com.calvaria.activity.ad.AdActivity;
import com.calvaria.activity.ad.AdFragment;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.activity.LoginActivity;
import com.valrifen.bean.AbTestBean;
import com.valrifen.bean.AbTestOftenBean;
import com.valrifen.bean.AdDataBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CartNumBean;
import com.valrifen.bean.HomeAlertFlagBean;
import com.valrifen.bean.HomeConfigBean;
import com.valrifen.bean.MerchantInfo;
import com.valrifen.bean.OrderStatusNumber;
import com.valrifen.bean.homesteady.TabBubbleBean;
import com.valrifen.business.order.ui.MineOrderFragment;
import com.valrifen.common.AppUpdateManagerV2;
import com.valrifen.common.AppInitializer;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.EventTracker;
import com.valrifen.common.RequestParams;
import com.valrifen.common.YBMAppLike;
import com.valrifen.common.ExpiryUtils;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.home.mine.MineFragment2;
import com.valrifen.home.newpage.HomeSteadyLayoutFragmentV3;
import com.valrifen.home.ui.MainTabLayout;
import com.valrifen.service.WakeNotificationService;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.StringUtil;
import com.valrifen.utils.YbmCommand;
import com.valrifen.utils.YbmPushUtil;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.utils.PushSettings;
import com.valrifen.utils.CommonActivityRouter;
import com.valrifen.view.homeview.HomeBubblePop;
import com.valrifen.view.ConfirmDialogFragment;
import com.valrifen.view.DialImageView;
import com.valrifen.xyyreport.page.cart.CartReport;
import com.valrifen.xyyreport.page.mine.MineReport;
import com.valrifen.xyyreport.spm.SpmUtil;

import app.util.ErrorReporter;
import app.util.ScreenUtils;
import app.util.AppInstallUtil;
import app.util.StorageUtils;
import app.util.SpUtils;

import app.viewmodel.AccountViewModel;

import java.util.HashMap;
import java.util.Iterator;

import app.dialog2.DialogQueue;

import app.analytics.AppTracker;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

import app.common.support.TaskExecutor;

import app.core.ViewModelStoreHolder;

import app.net.HttpClient;

import image.ImageLoader;

import app.log.Logger;

import mine.MinePageHelper;

/**
 * The router maps these patterns to this activity, and their path segments arrive as string
 * extras; handleIntentTab reads tab, sort, name and id, and handleRouterUrl reads the raw matched
 * URL.
 */
@Router(value = {"http://mall.example/app/:tab",
        "xyy://mall.example/app",
        "main", "main/:tab",
        "maintab", "maintab/:tab/:sort",
        "main/:tab/:sort",
        "maintab/:tab/:sort/:name",
        "main/:routerPath" })
public class MainActivity extends MainAnalysisActivity {

    public static boolean needCheckUpdate = true;
    // Bottom tab bar: index 2 carries the cart badge and index 3 the order badge, and its frequent
    // mode decides which fragment tab 1 shows.
    @Bind(R.id.tab_main)
    MainTabLayout tabMain;
    @Bind(R.id.ll_root)
    FrameLayout llRoot;
    @Bind(R.id.fl_ad)
    FrameLayout flAd;
    // Route name and id from the latest intent; switchTab passes them to the cart or brand
    // fragment and then clears both, so they apply to one switch only.
    private String routeName;
    private String routeId;
    // Transaction of the switch in progress: the show helpers add to it and switchTab commits it,
    // so those helpers only work when called from inside switchTab.
    private FragmentTransaction transaction;
    // Last value given to handleAdVisible; switchTab replays it so the bubble is checked again for
    // the new tab.
    private boolean adVisible = false;
    private HomeBubblePop bubblePop;
    private TabBubbleBean tabBubble;
    private boolean tabBubbleHidden = false;
    // True when onCreate received saved state. The FragmentManager then holds restored tab
    // fragments that the null fields don't point to, so the first show of each tab removes old
    // fragments of the same class before adding a new one, leaving one copy.
    private boolean isRecreated = false;
    // -1 until the first switchTab; getPageName and handleAdVisible read it.
    public int position = -1;
    // One fragment per tab, created on first show and afterwards only hidden on switches;
    // removeOrderFragment can drop orderFragment so that a new one is created later.
    private HomeSteadyLayoutFragmentV3 homeFragment = null;
    private MainOneClickRestockingFragment restockingFragment = null;
    private OftenBuyTabFragment listFragment = null;
    private BrandFragment brandFragment = null;
    private CartFragmentV3 cartFragment = null;
    private MineFragment2 mineFragment = null;
    private MineOrderFragment orderFragment = null;
    // Static, so it is shared by all instances; the first back press sets it, mHandler clears it
    // two seconds later, and a back press while it is set exits.
    private static boolean exitPending = false;
    @SuppressLint("HandlerLeak")
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exitPending = false;
        }
    };
    private AppUpdateManagerV2 appUpdateManager;
    // Set through setDowning; while it is true, a confirmed exit moves to the home screen instead
    // of ending the process.
    private boolean isDownloading = false;
    // Parsed from the sort extra: -1 until one arrives and 0 if it isn't a number; only brand tabs
    // 10-13 use it.
    private int sortType = -1;
    // Tab parsed from the intent, applied immediately or, on first start, after a 300 ms delay
    // through switchToPendingTab.
    private int pendingTab = -1;
    private int currentTab = 0; // 当前Tab索引
    private boolean tabDataPending = false; // 标记数据在tabMain创建前到达，需要延迟应用
    private boolean frequentlyBuyEnabled = false; // A/B测试的常购开关状态
    private AccountViewModel homeViewModel;
    private String pendingApkPath;
    // Armed on user switch; the next switch to tab 0 runs checkAuthAlert, and only a reply with a
    // non-null body clears it.
    private boolean pendingAuthCheck;
    private String imageUrl, actionUrl;
    private AdDataBean adData;
    // Loaded ad image, held from the moment it is ready until finishAd runs, and handed out by
    // getAdDrawable.
    private GlideDrawable adDrawable;
    // Kept so onDestroy can unregister it from the same app-context LocalBroadcastManager it was
    // registered on.
    private BroadcastReceiver switchUserReceiver;


    // Handles several local actions; each check is independent, so every action runs only the
    // branch for its own name.
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // getIntExtra returns 0 when the extra is missing, so a missing count and a count of
            // zero both fall back to fetchCartNum; a count of 5 updates the badge at once without
            // a request.
            int cartNum = intent.getIntExtra(IntentKeys.cartNum, 0);
            if (IntentKeys.shopNumberAction.equals(action)) {
                if (cartNum > 0) {
                    updateCartNum(cartNum);
                } else {
                    fetchCartNum();
                }
            }
            // After a user switch, the previous user's order fragment is discarded, the auth check
            // is armed for the next home tab, and queued dialogs are dropped.
            if (IntentKeys.switchUserAction.equals(intent.getAction())) {
                removeOrderFragment();
                pendingAuthCheck = true;
                DialogQueue.INSTANCE.clearAll();
            }
            // The time of going to the background is stored so the foreground branch can compare
            // against it.
            if ("INTENT_ACTION_APPISBACKGROUND".equals(action)) {
                //到后台时
                ExpiryUtils.setExpireTime(System.currentTimeMillis());
            }
            // Returning to the foreground opens the ad screen only when checkDayElapsed reports
            // true for the stored time.
            if ("INTENT_ACTION_APPISFOREGROUND".equals(action) && ExpiryUtils.checkDayElapsed()) {
                Intent adIntent = new Intent(MainActivity.this, AdActivity.class);
                startActivity(adIntent);
            }
            // A home layout change reselects tab 0, which rebuilds its transaction and shows the
            // home fragment, then drops queued dialogs.
            if (IntentKeys.changeHomeLayoutTypeAction.equals(action)) {
                Logger.debug("dev + 切换用户");
                selectHomeTab();
                DialogQueue.INSTANCE.clearAll();   // 清除弹窗队列
            }
            if (IntentKeys.hideOrderBubbleAction.equals(action)) {
                // Sets the order tab (index 3) badge to 0.
                tabMain.updateTabStyle(3, 0, true);
            }

        }
    };

    // Starts the update check for the current merchant id and tags error reports with that id;
    // onCreate reaches it through checkUpdateDelayed, posted on tabMain.
    @SuppressLint("CheckResult")
    private void checkAppUpdate() {
        AppUpdate.getInstance()
            .setUserId(UserSessionStore.getMerchantId())
            .start(false);
        ErrorReporter.reportUser(UserSessionStore.getMerchantId());
    }

    /**
     * 处理返回键退出逻辑
     */
    private void handleBackExit() {
        // The first press sets the flag, shows a hint and asks mHandler to clear the flag after
        // 2000 ms. A second press inside that window either goes to the home screen, when a
        // download is running so the process stays alive, or finishes the activity and ends the
        // process.
        if (!exitPending) {
            exitPending = true;
            ToastUtils.showShort("再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            if (isDownloading) {
                AppInstallUtil.goToHome(this);
                exitPending = false;
            } else {
                finish();
                System.exit(0);
            }
        }
    }

    /**
     * 更新购物车数量
     */
    private void updateCartNum(int cartNum) {
        // Negative counts show as 0, so -3 becomes a badge of 0. The value is also stored in
        // YBMAppLike.cartNum, and a broadcast tells other screens that the count changed.
        if (cartNum <= 0) {
            cartNum = 0;
        }
        tabMain.updateTabStyle(2, cartNum, true);
        YBMAppLike.cartNum = cartNum;
        LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(new Intent(IntentKeys.cartNumChangedAction));
    }

    /**
     * 校验企业信息弹窗
     */
    private void checkAuthAlert() {
        // A flag of 1 shows the identity-verification dialog; otherwise a true change flag shows
        // the re-verify dialog, and if neither holds no dialog appears. pendingAuthCheck is
        // cleared after any non-null reply, so a null body or a failure leaves it armed and the
        // next switch to home asks again.
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId());
        HttpClient.getInstance().post(ApiUrls.getAlertFlagUrl, params, new BaseResponse<HomeAlertFlagBean>() {
            @Override
            public void onSuccess(String msg, BaseBean<HomeAlertFlagBean> baseBean, HomeAlertFlagBean homeAlertFlagBean) {
                super.onSuccess(msg, baseBean, homeAlertFlagBean);
                if (homeAlertFlagBean == null) {
                    return;
                }
                int flag = homeAlertFlagBean.auth_alertFlag;
                boolean changedAlertFlag = homeAlertFlagBean.change_alertFlag;
                if (flag == 1) {
                    new ConfirmDialogFragment.Builder(getSupportFragmentManager())
                            .setImgSrc(R.mipmap.ic_tips_main)
                            .setTitle("企业被委托人身份信息认证")
                            .setTitleColor(R.color.c333_txt)
                            .setDesc("为了确保配送药品的安全，邀请您进行企业被委托人身份信息认证。")
                            .setDescColor(R.color.c666_txt)
                            .setCancelText("暂不认证")
                            .setConfirmText("去认证")
                            .setConfirmCallback(() -> CommonActivityRouter.INSTANCE.openMerchantPage())
                            .build();
                } else {
                    if (changedAlertFlag) {
                        CommonDialog2 dialog2 = new CommonDialog2(MainActivity.this);
                        dialog2.setMessage("企业被委托人信息已变更，为了确保配送药品的安全，邀请您重新进行企业被委托人身份信息认证。")
                                .addNegativeButton("暂不认证", new CommonDialog2.SimpleDialogListener() {
                                    @Override
                                    public void onClick(CommonDialog2 dialog2, int which) {
                                        dialog2.dismiss();
                                    }
                                })
                                .setButtonTextColor(ScreenUtils.getColor(R.color.cff7d00_txt))
                                .addPositiveButton("去认证", new CommonDialog2.SimpleDialogListener() {
                                    @Override
                                    public void onClick(CommonDialog2 dialog2, int which) {
                                        CommonActivityRouter.INSTANCE.openMerchantPage();
                                    }
                                })
                                .show();
                    }
                }
                pendingAuthCheck = false;
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 获取订单状态数量
     */
    private void fetchOrderStatus() {
        // Skipped when the merchant id is empty; on success the order tab badge (index 3) shows
        // the wait-to-pay count.
        String merchantId = UserSessionStore.getMerchantId();
        if (merchantId.isEmpty()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        HttpClient.getInstance().post(ApiUrls.findOrdersNumGroupByStatusUrl, params, new BaseResponse<OrderStatusNumber>() {
            @Override
            public void onSuccess(String msg, BaseBean<OrderStatusNumber> baseBean, OrderStatusNumber orderStatusNumber) {
                if (orderStatusNumber != null) {
                    tabMain.updateTabStyle(3, orderStatusNumber.waitPayNum, false);
                }
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
            }
        });
    }

    // The count is applied only when the response reports success and carries a body; otherwise
    // the badge keeps its value.
    private void fetchCartNum() {
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId());
        HttpClient.getInstance().post(ApiUrls.getCartNumUrl, params, new BaseResponse<CartNumBean>() {
            @Override
            public void onSuccess(String msg, BaseBean<CartNumBean> baseBean, CartNumBean cartNumBean) {
                if (baseBean != null && baseBean.isSuccess() && cartNumBean != null) {
                    updateCartNum(cartNumBean.num);
                }
            }
        });
    }

    /**
     * 路由跳转
     *
     * @param intent 意图
     */
    private void handleRouterUrl(Intent intent) {
        // A null intent means the launch intent, which is what initData passes. Only raw URLs that
        // start with the fixed main-route prefix are opened again, with the prefix stripped so the
        // embedded routerPath is routed; any other URL is ignored.
        if (intent == null) {
            intent = getIntent();
        }
        String path = intent.getStringExtra(Routers.KEY_RAW_URL);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (path.startsWith("ybmpage://main?routerPath=")) {
            RoutersUtils.open(path.replace("ybmpage://main?routerPath=", ""));
        }
    }

    // Creates the home fragment on its first show; every show, new or not, sends
    // refreshHotSearchAction.
    private void showHomeFragment(FragmentManager manager) {
        if (homeFragment == null) {
            homeFragment = new HomeSteadyLayoutFragmentV3();
            if (isRecreated) {
                Iterator<Fragment> iterator = manager.getFragments().iterator();
                while (iterator.hasNext()) {
                    Fragment next = iterator.next();
                    if (next instanceof HomeSteadyLayoutFragmentV3) {
                        transaction.remove(next);
                    }
                }
            }
            transaction.add(R.id.fl_page, homeFragment, homeFragment.getClass().getSimpleName());
        }
        LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent(IntentKeys.refreshHotSearchAction));
        transaction.show(homeFragment);
    }

    // Builds an intent for this activity from the application context with the checkUpdate extra
    // set.
    public static Intent getIntent2Me(boolean checkUpdate) {
        Intent intent = new Intent(BaseYBMApp.getAppContext(), MainActivity.class);
        intent.putExtra("checkUpdate", checkUpdate);
        return intent;
    }


    /**
     * 隐藏所有Fragment
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        // Hides every fragment created so far in the given transaction, so the caller can then
        // show exactly one; a null transaction does nothing.
        if (transaction == null) {
            return;
        }
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (restockingFragment != null) {
            transaction.hide(restockingFragment);
        }
        if (listFragment != null) {
            transaction.hide(listFragment);
        }
        if (brandFragment != null) {
            transaction.hide(brandFragment);
        }
        if (cartFragment != null) {
            transaction.hide(cartFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }

        if (orderFragment != null) {
            transaction.hide(orderFragment);
        }
    }

    // Nothing shows unless the image URL, the action URL and the ad bean are all present;
    // getString with a default gives an empty string for a missing key, which skips the ad.
    private void showAdFromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        imageUrl = bundle.getString("image_url", "");
        actionUrl = bundle.getString("action_url", "");
        adData = (AdDataBean) bundle.getSerializable("action_ad");
        String adSpmStr = bundle.getString("ad_spm_str", "");
        String adScmStr = bundle.getString("ad_scm_str", "");
        if (!imageUrl.isEmpty() && !actionUrl.isEmpty() && adData != null) {
            ImageLoader.with(this)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .dontTransform()
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // Runs only once the image has loaded, so the ad layer never appears
                        // empty; the fragment receives the same values again through its own
                        // arguments.
                        adDrawable = resource;
                        //展示加载图
                        Fragment adFragment = new AdFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("action_ad", adData);
                        bundle.putString("image_url", imageUrl);
                        bundle.putString("action_url", actionUrl);
                        bundle.putString("ad_spm_str", adSpmStr);
                        bundle.putString("ad_scm_str", adScmStr);
                        adFragment.setArguments(bundle);
                        // finishAd finds this fragment by the adTag tag to remove it.
                        getSupportFragmentManager().beginTransaction()
                            .add(R.id.fl_ad, adFragment, "adTag")
                            .commit();
                        //开启广告Fragment显示
                        flAd.setVisibility(View.VISIBLE);
                    }
                });
        }
    }

    // Subscribes actionReceiver to these actions; onDestroy unregisters it from the same manager.
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(IntentKeys.logoutAction);
        filter.addAction(IntentKeys.addressAction);
        filter.addAction(IntentKeys.shopNumberAction);
        filter.addAction(IntentKeys.changeHomeLayoutTypeAction);
        filter.addAction("INTENT_ACTION_APPISBACKGROUND");
        filter.addAction("INTENT_ACTION_APPISFOREGROUND");
        filter.addAction(IntentKeys.switchUserAction);
        filter.addAction(IntentKeys.cartToCouponResultAction);
        filter.addAction(IntentKeys.hideOrderBubbleAction);
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, filter);
    }

    /**
     * 获取用户信息并追踪
     */
    private void fetchMerchantInfo() {
        // Skipped when there is no merchant id. On success it stores the SaaS flag (true when
        // saasUser is 1); when base info is present it also logs the merchant in for tracking,
        // saves the id and base info, and saves the push tags.
        String merchantId = UserSessionStore.getMerchantId();
        if (merchantId == null || merchantId.isEmpty()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        HttpClient.getInstance().post(ApiUrls.findMerchantBaseInfoUrl, params, new BaseResponse<MerchantInfo>() {
            @Override
            public void onSuccess(String msg, BaseBean<MerchantInfo> baseBean, MerchantInfo merchantInfo) {
                if (baseBean.isSuccess() && merchantInfo != null) {
                    MerchantInfo.BaseInfo baseInfo = merchantInfo.baseInfo;
                    SpUtils.putBoolean("spKeyLoginIsSaas", merchantInfo.saasUser == 1);
                    if (baseInfo != null) {
                        AppTracker.loginWithMerchant(merchantId, baseInfo);
                        UserSessionStore.saveMerchantId(merchantId);
                        UserSessionStore.saveMerchantBaseInfo(baseInfo);
                        PushSettings.saveTags(merchantInfo.tagList);
                    }
                }
            }

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }
        });
    }

    // A null bean, a null sub-bean and a null or false flag all give false; only Boolean.TRUE
    // enables the frequent-buy tab.
    private boolean isFrequentlyBuyEnabled(AbTestBean bean) {
        AbTestOftenBean oftenBean = bean == null ? null : bean.showMainTabFrequently();
        return oftenBean != null && Boolean.TRUE.equals(oftenBean.isShowFrequentlyBuyAndSearch());
    }

    /**
     * 刷新订单列表
     */
    private void refreshOrderList(String shopId, boolean isOrder) {
        // Does nothing once the activity is finishing or destroyed, or while there is no order
        // fragment. Otherwise it selects the shop's tab, and also broadcasts a list refresh when
        // isOrder is set.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (orderFragment != null) {
            orderFragment.selectTab(shopId);
            if (isOrder) {
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(IntentKeys.orderListRefreshAction));
            }
        }
    }

    /**
     * 根据Intent或pendingTab切换Tab
     */
    private void handleIntentTab(boolean isStart, Intent intent) {
        // Reads routing extras and picks a tab; for example, tab "12" with sort "2" gives
        // pendingTab 12 and sortType 2, which show the brand fragment. A user who isn't logged in
        // gets no tab change.
        if (!isLogin()) {
            return;
        }
        routeName = null;
        String tab = "0";
        if (intent != null) {
            String tab1 = intent.getStringExtra("comment");
            tab = intent.getStringExtra("tab");
            routeName = intent.getStringExtra("name");
            routeId = intent.getStringExtra("id");
            String shortStr = intent.getStringExtra("sort");
            if (!TextUtils.isEmpty(shortStr)) {
                try {
                    sortType = Integer.parseInt(shortStr);
                } catch (Exception ex) {
                    sortType = 0;
                }
            }
            // The comment extra replaces tab only when tab itself is empty.
            if (!TextUtils.isEmpty(tab1) && TextUtils.isEmpty(tab)) {
                tab = tab1;
            }
        }
        try {
            // A missing tab makes parseInt throw on null, and any bad value also falls back to 0,
            // the home tab.
            pendingTab = Integer.parseInt(tab);
        } catch (Exception ignored) {
            pendingTab = 0;
        }
        // Installs the tab listener again on every call, replacing the previous one.
        setupTabListener();
        // On start, selectHomeTab has already shown tab 0, so 0 does nothing here, and any other
        // tab switches after 300 ms through tabMain's queue. On a new intent the switch is
        // immediate, and tab 3 goes through showOrderShop with shop "0" and a list refresh.
        if (isStart) {
            if (pendingTab == 0) {
                return;
            }
            tabMain.postDelayed(this::switchToPendingTab, 300);
        } else {
            if (pendingTab == 3) {
                showOrderShop("0", true);
            } else {
                switchTab(pendingTab);
            }
        }
    }

    // Asks the experiment config whether tab 1 should be the frequent-buy tab; a failure counts as
    // off and uses the replenish track data.
    private void fetchAbTestTabbar() {
        if (!isLogin()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.putEncodedParam("systemCode", "xyy-ec-app");
        params.putEncodedParam("bizCode", "newIndexTabbar");
        HttpClient.getInstance().post(ApiUrls.getExpConfigUrl, params, new BaseResponse<AbTestBean>() {
            @Override
            public void onSuccess(String msg, BaseBean<AbTestBean> baseBean, AbTestBean abTestBean) {
                frequentlyBuyEnabled = isFrequentlyBuyEnabled(abTestBean);
                // If the reply arrives before tabMain is bound, the result is only stored and
                // tabDataPending asks onCreate to apply it later.
                if (tabMain == null) {
                    tabDataPending = true;
                    return;
                }
                tabMain.updateSecondTab(frequentlyBuyEnabled,frequentlyBuyEnabled ? generateFrequentlyBuyTrackData() : generateReplenishTrackData());
            }

            @Override
            public void onFailure(NetError error) {
                frequentlyBuyEnabled = false;
                if (tabMain == null) {
                    tabDataPending = true;
                    return;
                }
                tabMain.updateSecondTab(frequentlyBuyEnabled, generateReplenishTrackData());
            }
        });
    }

    /**
     * 显示购物车Fragment
     */
    private void showCartFragment(FragmentManager manager) {
        // Tracks a cart page view and component exposure on every show; when a route id is
        // present, the route name and id set the cart title.
        CartReport.pvCart(this);
        trackCommonTabComponentExposure(this);

        if (cartFragment == null) {
            cartFragment = new CartFragmentV3();
            if (isRecreated) {
                Iterator<Fragment> iterator = manager.getFragments().iterator();
                while (iterator.hasNext()) {
                    Fragment next = iterator.next();
                    if (next instanceof CartFragmentV3) {
                        transaction.remove(next);
                    }
                }
            }
            transaction.add(R.id.fl_page, cartFragment, CartFragmentV3.class.getSimpleName());
        }
        if (!TextUtils.isEmpty(routeId)) {
            cartFragment.setTitle(routeName, routeId);
        }
        transaction.show(cartFragment);
        AppTracker.trackEvent(AppTracker.actionShoppingCart);
    }

    // In frequent mode tab 1 shows the often-buy list; otherwise it shows the restocking fragment,
    // which is refreshed each time it is shown again.
    private void showRestockingFragment(FragmentManager manager) {
        if (tabMain.isFrequentMode()) {
            if (listFragment == null) {
                listFragment = new OftenBuyTabFragment();
                if (isRecreated) {
                    Iterator<Fragment> iterator = manager.getFragments().iterator();
                    while (iterator.hasNext()) {
                        Fragment next = iterator.next();
                        if (next instanceof OftenBuyTabFragment) {
                            transaction.remove(next);
                        }
                    }
                }
                transaction.add(R.id.fl_page, listFragment, OftenBuyTabFragment.class.getSimpleName());
            }
            transaction.show(listFragment);
            return;
        }
        if (restockingFragment == null) {
            restockingFragment = new MainOneClickRestockingFragment();
            if (isRecreated) {
                Iterator<Fragment> iterator = manager.getFragments().iterator();
                while (iterator.hasNext()) {
                    Fragment next = iterator.next();
                    if (next instanceof MainOneClickRestockingFragment) {
                        transaction.remove(next);
                    }
                }
            }
            transaction.add(R.id.fl_page, restockingFragment, MainOneClickRestockingFragment.class.getSimpleName());
        } else {
            restockingFragment.refreshRestockFragment();
        }
        transaction.show(restockingFragment);
    }


    // Makes the given position current: it marks the tab bar, hides all fragments and shows or
    // creates the one for the position in a fresh transaction. Positions 0-4 are the bar's tabs
    // and 10-13 all map to the brand fragment; any other value hides everything and shows nothing.
    @SuppressLint("RestrictedApi")
    private void switchTab(int currentPosition) {
        position = currentPosition;
        tabMain.setCurrentPosition(currentPosition);
        FragmentManager manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        hideAllFragments(transaction);
        switch (position) {
            //home
            case 0:
                // Runs the auth check armed by a user switch when home is shown again.
                if (pendingAuthCheck) {
                    checkAuthAlert();
                }
                showHomeFragment(manager);
                break;
            //购物车
            case 2:
                showCartFragment(manager);
                break;
            case 1:
                showRestockingFragment(manager);
                break;
            //订单
            case 3:
                // Created on first show; later shows only call trackIfTabMatches on the existing
                // fragment.
                if (orderFragment == null) {
                    orderFragment = new MineOrderFragment();
                    if (isRecreated) {
                        Iterator<Fragment> iterator = manager.getFragments().iterator();
                        while (iterator.hasNext()) {
                            Fragment next = iterator.next();
                            if (next instanceof MineOrderFragment) {
                                transaction.remove(next);
                            }
                        }
                    }
                    transaction.add(R.id.fl_page, orderFragment, MineOrderFragment.class.getSimpleName());
                } else {
                    orderFragment.trackIfTabMatches();
                }
                transaction.show(orderFragment);
                break;
            //我的
            case 4:
                // Each show of the Me tab runs its page-shown hook, page view and exposure
                // tracking.
                MinePageHelper.onMinePageShown(this);
                if (mineFragment == null) {
                    mineFragment = new MineFragment2();
                    if (isRecreated) {
                        Iterator<Fragment> iterator = manager.getFragments().iterator();
                        while (iterator.hasNext()) {
                            Fragment next = iterator.next();
                            if (next instanceof MineFragment2) {
                                transaction.remove(next);
                            }
                        }
                    }
                    transaction.add(R.id.fl_page, mineFragment, MineFragment2.class.getSimpleName());
                }
                transaction.show(mineFragment);
                MineReport.pvTrack(this);
                mineFragment.trackExposure();
                SpmUtil.checkAnalysisContext(this, (activity) -> {
                    trackCommonTabComponentExposure(activity);
                    return null;
                });
                AppTracker.trackEvent(AppTracker.actionMe);
                break;
            // All four positions share one brand fragment, and the position itself picks its inner
            // tab; for example, 12 with sortType 2 calls setTabAndSort(12, 2, routeName).
            case 10:
            case 11:
            case 12:
            case 13:
                if (brandFragment == null) {
                    brandFragment = new BrandFragment();
                    if (isRecreated) {
                        Iterator<Fragment> iterator = manager.getFragments().iterator();
                        while (iterator.hasNext()) {
                            Fragment next = iterator.next();
                            if (next instanceof BrandFragment) {
                                transaction.remove(next);
                            }
                        }
                    }
                    transaction.add(R.id.fl_page, brandFragment, BrandFragment.class.getSimpleName());
                }
                transaction.show(brandFragment);
                if (position >= 10) {
                    brandFragment.setTabAndSort(position, sortType, routeName);
                }
                AppTracker.trackEvent(AppTracker.actionAllDrugs);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets a switch still apply when it runs after state is saved; the
        // route fields are cleared afterwards so a later switch doesn't use them again.
        transaction.commitAllowingStateLoss();
        routeName = null;
        routeId = null;
        // Updated only after the switch, so the tab listener, which reads currentTab before
        // calling switchTab, reports the previous tab as the source.
        currentTab = currentPosition; // 更新当前Tab索引
        // bubblePop must exist by now; onCreate creates it before selectHomeTab makes the first
        // switch.
        if (bubblePop.isShowing()) {
            bubblePop.dismissForTab(currentPosition);
        }
        handleAdVisible(adVisible);
    }


    /**
     * 显示存储低提示
     */
    private void showStorageLowDialog() {
        // The first button opens the storage settings screen; the second only closes the dialog.
        CommonDialog2 dialog2 = new CommonDialog2(MainActivity.this);
        dialog2.setMessage("手机存储空间不足100MB了，为保存app正常使用，请清理存储空间后继续使用！")
                .addNegativeButton("去清理", new CommonDialog2.SimpleDialogListener() {
                    @Override
                    public void onClick(CommonDialog2 dialog2, int which) {
                        dialog2.dismiss();
                        // Opening the settings screen may fail when no activity handles that
                        // action; the error is reported and the dialog is already closed.
                        try {
                            Intent intent = new Intent("android.settings.INTERNAL_STORAGE_SETTINGS");
                            startActivity(intent);
                        } catch (Throwable ex) {
                            ErrorReporter.reportError(ex);
                        }
                    }
                })
                .addPositiveButton("知道了", new CommonDialog2.SimpleDialogListener() {
                    @Override
                    public void onClick(CommonDialog2 dialog2, int which) {
                        dialog2.dismiss();
                    }
                })
                .show();
    }
    /**
     * 移除订单Fragment
     */
    private void removeOrderFragment() {
        // The reference is reset here. Any MineOrderFragment found is removed in a new
        // transaction that is committed right away.
        if (orderFragment != null) {
            // Removing by type also drops restored copies that the field never pointed to; with
            // the field cleared, the next switch to tab 3 creates a fresh fragment.
            FragmentTransaction removeTransaction = getSupportFragmentManager().beginTransaction();
            Iterator<Fragment> iterator = getSupportFragmentManager().getFragments().iterator();
            while (iterator.hasNext()) {
                Fragment next = iterator.next();
                if (next instanceof MineOrderFragment) {
                    removeTransaction.remove(next);
                }
            }
            removeTransaction.commitAllowingStateLoss();
            orderFragment = null;
        }

    }

    // Fades the ad layer from opaque to clear over 1000 ms; once the fade ends, it hides the
    // layer, removes the adTag fragment and clears the cached drawable and the home fragment's ad
    // binding.
    public void finishAd() {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation can end after the activity has gone, when the views and fragments
                // must not be touched.
                if (MainActivity.this.isFinishing() || MainActivity.this.isDestroyed()) {
                    return;
                }
                flAd.setVisibility(View.GONE);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                AdFragment adFragment = (AdFragment) getSupportFragmentManager()
                    .findFragmentByTag("adTag");
                if (adFragment != null) {
                    fragmentTransaction.remove(adFragment);
                    // commit throws once state is saved, so in that case the removal is committed
                    // allowing state loss.
                    if (fragmentManager.isStateSaved()) {
                        fragmentTransaction.commitAllowingStateLoss();
                    } else {
                        fragmentTransaction.commit();
                    }
                }
                adDrawable = null;
                // homeFragment exists here because onCreate's selectHomeTab creates it.
                homeFragment.clearAdBinding(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        flAd.startAnimation(animation);
    }

    // Maps the current position to a tracking page name: 0 to home, 1 and 10-13 to all drugs, 2 to
    // cart, 3 to me and 4 to find; -1 or any other value gives an empty string.
    @Override
    public String getPageName() {
        String pageName = "";
        switch (position) {
            case 0:
                pageName = AppTracker.pageHomePage;
                break;
            case 1:
            case 10:
            case 11:
            case 12:
            case 13:
                pageName = AppTracker.pageAllDrugs;
                break;
            case 2:
                pageName = AppTracker.pageShoppingCart;
                break;
            case 3:
                pageName = AppTracker.pageMe;
                break;
            case 4:
                pageName = AppTracker.pageFind;
                break;
            default:
                break;
        }
        return pageName;
    }

    // The bubble is dismissed when the ad is visible on tab 0, or when the current tab is the one
    // the bubble points at; otherwise it is shown. For example, with no ad on tab 2 and a bubble
    // index of 3 it shows, and on tab 3 it is dismissed. A null tabBubble always counts as not
    // pointing at the current tab.
    public void handleAdVisible(boolean visible) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        adVisible = visible;
        tabBubbleHidden = !(visible && position == 0);
        if (tabBubbleHidden && (tabBubble == null || position != tabBubble.getBubbleSelectInx())) {
            bubblePop.show(tabMain, tabBubble, 5);
        } else {
            try {
                bubblePop.dismiss();
            } catch (Exception ignored) {

            }
        }
    }

    // Sends a user who isn't logged in to the login screen and stops. Otherwise it loads the cart
    // count, posts a cart cache refresh on llRoot, checks the auth dialog and storage, and handles
    // a raw router URL from the launch intent.
    @Override
    public void initData() {
        if (!isLogin()) {
            gotoAtivity(LoginActivity.class, null);
            return;
        }
        AppTracker.trackEvent(AppTracker.actionHomePage);
        fetchCartNum();
        llRoot.post(YbmCommand::refreshCartCache);
        checkAuthAlert();
        checkStorageLow();
        handleRouterUrl(null);
        ImmersionBar.with(this).statusBarDarkFont(true);
    }

    // An empty fourth-button label defaults to the order label with order track data before the
    // config is bound.
    public void initTab(HomeConfigBean data) {
        if (TextUtils.isEmpty(data.bottom_fourth_button_text)) {
            data.bottom_fourth_button_text = "订单";
            data.bottom_fourth_button_track_data = generateOrderTrackData();
        }
        tabMain.setBg(data.bottom_background_image);
        tabMain.bindConfig(data);
    }

    // A dial result makes the home fragment refresh its alert, passing the dial suspension's id as
    // a string; this happens only when a suspension is present.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // INSTALL_REQUEST is the return from the install-permission screen. On O and later the pending APK is
        // installed only if the permission is now granted and a path is set.
        if (requestCode == BaseActivity.INSTALL_REQUEST) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (BaseYBMApp.getAppContext().getPackageManager().canRequestPackageInstalls() && !TextUtils.isEmpty(pendingApkPath)) {
                    appUpdateManager.installApk(pendingApkPath);
                }
            }
        } else if (requestCode == DialImageView.REQUEST_CODE_DIAL) {
            if (homeFragment != null && homeFragment instanceof HomeSteadyLayoutFragmentV3 && homeFragment.getDialSuspension() != null) {
                homeFragment.refreshAlert("" + homeFragment.getDialSuspension().id);
            }
        }
    }

    // Order matters here: the A/B request and the actionUrl route start before super.onCreate;
    // isRecreated can only be set once super has run; bubblePop is created before selectHomeTab,
    // whose switchTab reads it; and the intent tab is handled after home is shown.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The request is sent before super.onCreate; if its reply finds tabMain unset, it sets
        // tabDataPending instead of updating the tab.
        fetchAbTestTabbar();
        initAppLibs();
        ViewModelStoreHolder.Companion.getInstance().initViewModelStore(getViewModelStore());
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String actionUrl = bundle.getString("actionUrl");
            // A non-blank actionUrl extra in the launch intent is routed straight away, before
            // this activity builds its own UI.
            if (!StringUtil.isBlank(actionUrl)) {
                RoutersUtils.open(actionUrl);
            }
        }
        // Published early so getMainActivity and getMySelf return this instance during startup;
        // onDestroy clears it.
        mInstance = this;
        super.onCreate(savedInstanceState);
        isRecreated = savedInstanceState != null;
        // Applies an A/B result that arrived while tabMain was still unset.
        if (tabDataPending) {
            tabMain.updateSecondTab(frequentlyBuyEnabled, frequentlyBuyEnabled ? generateFrequentlyBuyTrackData() : generateReplenishTrackData());
        }
        // Each user switch fetches the tab config again, because the experiment can differ per
        // user.
        LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).registerReceiver(switchUserReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                fetchAbTestTabbar();
            }
        }, new IntentFilter(IntentKeys.switchUserAction));
        bubblePop = new HomeBubblePop(MainActivity.this);
        registerReceivers();
        selectHomeTab();
        // handleIntentTab also installs the tab listener, so it has to run on start even when the
        // intent gives no tab.
        handleIntentTab(true, intent);
        startService(new Intent(this, WakeNotificationService.class));
        YbmPushUtil.uploadPushToken();
        fetchMerchantInfo();
        // Posted on tabMain so the update check runs on a later main-thread pass instead of during
        // onCreate.
        tabMain.post(this::checkUpdateDelayed);
        ImmersionBar.with(this).init();
        getUserCall();
        // Refreshes the token and binds the account through the activity-scoped view model.
        homeViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        homeViewModel.refreshToken();
        homeViewModel.bindAccount();
        fetchOrderStatus();
        // The nested "bundle" extra carries the ad data that showAdFromBundle reads.
        showAdFromBundle(intent.getBundleExtra("bundle"));

    }

    // Starts the speech setup asynchronously, so onCreate doesn't wait for it.
    private void initAppLibs() {
        AppInitializer.INSTANCE.initSpeechAsync();
    }

    private void checkUpdateDelayed() {
        checkAppUpdate();
    }

    // Clears the static instance and dismisses a showing bubble, then unbinds the views and
    // unregisters both receivers from the managers they were registered on.
    @Override
    protected void onDestroy() {
        mInstance = null;
        if (bubblePop != null && bubblePop.isShowing()) {
            bubblePop.dismiss();
        }
        super.onDestroy();
        ButterKnife.unbind(this);
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        }
        if (switchUserReceiver != null) {
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).unregisterReceiver(switchUserReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The base onKeyDown is skipped, so handleBackExit alone
        // decides whether to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    // A new intent switches the tab immediately, routes a raw router URL and reruns the user call.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentTab(false, intent);
        handleRouterUrl(intent);
        this.handleNewIntent(intent);
    }

    private void handleNewIntent(Intent intent) {
        getUserCall();
    }

    // Clears the view model store registered with the holder in onCreate, printing and ignoring
    // any failure, then resets the app's mineSelectShop flag and logs the launch URI when there is
    // one.
    @Override
    protected void onResume() {
        super.onResume();
        try {
            ViewModelStoreHolder.Companion.getInstance().getViewModelStore().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((YBMAppLike) getApplication()).mineSelectShop = false;
        Uri uri = getIntent().getData();
        if (uri != null) {
            Logger.info("main resume：" + (uri.toString() != null ? uri.toString() : "null"));
        }
    }

    public GlideDrawable getAdDrawable() {
        return adDrawable;
    }

    // The bubble state is updated and visibility rechecked even when data is null; with data, the
    // tab bar is configured and the cart badge's window position is written into
    // YBMAppLike.endLocation, with any error reported.
    public void setActivity(HomeConfigBean data, TabBubbleBean bubbleBean) {
        tabBubble = bubbleBean;
        handleAdVisible(adVisible);
        if (data == null) {
            return;
        }
        initTab(data);
        handleTabTrackData(data);
        try {
            TextView textView = tabMain.getTab(2).getUnReadText();
            if (textView != null) {
                textView.getLocationInWindow(YBMAppLike.endLocation);
            }
        } catch (Exception e) {
            ErrorReporter.reportError(e);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public int getPosition() {
        return position;
    }

    /**
     * @param isShown 是否显示去顶部按钮
     */
    public void handleToTopBtn(boolean isShown) {
        // Shows or hides the back-to-top control on tab 0.
        tabMain.setBackTopVisible(0, isShown);
    }

    // The ad counts as showing while the fl_ad layer is visible, from the image loading until
    // finishAd's fade ends.
    public boolean isAdShowing() {
        return flAd.getVisibility() == View.VISIBLE;
    }

    public void showOrderShop(String shopId) {
        showOrderShop(shopId, false);
    }

    // When the fragment exists, its tab index is set for the shop before the switch; when it
    // doesn't and the shop isn't "0", the orderListTrackPvSwitch extension is set to false before
    // switchTab creates it.
    public void showOrderShop(String shopId, final boolean isBackToOrder) {
        if (orderFragment != null) {
            int index = orderFragment.getTabIndexForState(shopId);
            orderFragment.setTabIndex(index);
        }
        if (orderFragment == null && !TextUtils.equals(shopId, "0")) {
            putExtension("orderListTrackPvSwitch", false);
        }
        switchTab(3);
        // switchTab(3) creates orderFragment if it was missing, so this branch runs after the
        // switch; posting with zero delay runs the refresh after this call returns, outside the
        // transaction just committed.
        if (orderFragment != null) {
            new Handler().postDelayed(() -> refreshOrderList(shopId, isBackToOrder), 0);
        }
    }


    /**
     * 检查存储空间状态
     */
    private void checkStorageLow() {
        // The space check runs on a background task; only the dialog goes back to the UI thread,
        // and any error is reported instead of thrown.
        TaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
                try {
                    if (StorageUtils.isDataLowSpace() || StorageUtils.isExternalLowSpace()) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                showStorageLowDialog();
                            }
                        });
                    }
                } catch (Throwable ex) {
                    ErrorReporter.reportError(ex);
                }
            }
        });
    }


    public void setDowning(boolean b) {
        isDownloading = b;
    }

    // Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
    private static MainActivity mInstance;

    private void selectHomeTab() {
        switchTab(0);
    }

    public static MainActivity getMainActivity() {
        return mInstance;
    }

    public void setBottomNavigationMasking(int visible) {

    }

    public void setBottomNavigationMaskingClickListener(View.OnClickListener onClickListener) {
    }

    // Target of the 300 ms post in handleIntentTab; it reads pendingTab when it runs, so a newer
    // intent that arrives first changes the tab it switches to.
    private void switchToPendingTab() {
        switchTab(pendingTab);
    }

    @Override
    public BaseActivity getMySelf() {
        return getMainActivity();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_maintab;
    }

    /**
     * 首页埋点
     */
    @Override
    public @Nullable
    AnalysisMarker getHomeFragment() {
        return homeFragment;
    }

    /**
     * 底部Tab相关监听
     */
    private void setupTabListener() {
        //MainTab监听
        tabMain.setMTabListener(new MainTabLayout.MainTabListener() {
            // A tab click passes the clicked tab's tag and the previous tab (currentTab has not
            // yet been updated) to the tracking calls, switches, then sends a per-tab click event;
            // any index not matched below, including 4, logs the me click.
            @Override
            public void onTabChanged(int mainTabIndex, int sourceTab) {
                FrameLayout frameLayout = tabMain.getTab(sourceTab);
                Object tagStr = frameLayout.getTag();
                onBottomTabClick(tagStr, sourceTab, currentTab);
                handleSelectTabPvData(sourceTab, currentTab);
                switchTab(sourceTab);
                switch (sourceTab) {
                    case 0:
                        AppTracker.trackEvent(AppTracker.actionHomePage);
                        trackClickTabComponentExposure();
                        break;
                    case 1:
                        AppTracker.trackEvent(AppTracker.actionFrequently);
                        break;
                    case 2:
                        EventTracker.Companion.logEvent("action_shopping_cart_click", new HashMap<>());
                        break;
                    case 3:
                        if (orderFragment != null) {
                            // Setting the current index again makes the order fragment reselect
                            // its inner tab.
                            orderFragment.setTabIndex(orderFragment.getTabIndex());
                        }
                        break;
                    default:
                        EventTracker.Companion.logEvent("action_me_click", new HashMap<>());
                        break;
                }
            }

            @Override
            public void onTabReselected(int mainTabIndex) {
            }

            @Override
            public void onTabUnselected(int mainTabIndex) {
            }

            @Override
            public void onBackToTop(int mainTabIndex) {
                if (mainTabIndex == 0 && homeFragment != null) {
                    onBottomTabTopClick();
                    switchTab(mainTabIndex);
                    homeFragment.onReload();
                    AppTracker.trackEvent("action_Home_Top");
                    EventTracker.Companion.logEvent("acion_top_click", new HashMap<>());
                }
            }
        });
    }

}
