/*
 * Builds and maintains the home page. Once onDataReceived runs, it points the module layout at its
 * API, starts server requests for the module list, header config, ad bag list, credentials
 * deadline and dial entry, and registers scroll, refresh, broadcast and unread-count listeners.
 * The bound views are nulled in onDestroyView while network callbacks may still arrive, so most
 * callbacks check titleTv or another view before touching the UI. The app-bar and scroll listeners
 * share searchHeight, searchAlpha and appBarExpanded, which decide the search bar's background
 * alpha, the status bar style and the icon set. Loading flags and a refresh counter throttle
 * refreshes triggered by broadcasts.
 */
package com.valrifen.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.rs.permission.R;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.view.refresh.RecyclerRefreshLayout;
import com.valrifen.bean.AdBagListBean;
import com.valrifen.bean.AdListBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CredentialsDeadlineInfoBean;
import com.valrifen.bean.DialInfoBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.HomeConfigBean;
import com.valrifen.common.AdDialog2;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.LoadingFragment;
import com.valrifen.common.DataLoadCallback;
import com.valrifen.common.RequestParams;
import com.valrifen.common.YBMAppLike;
import com.valrifen.message.Message;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.RoutersUtils;
import app.statusbar.StatusBarUtils;
import com.valrifen.view.DialImageView;
import com.valrifen.view.DynamicCommonLayout;
import com.valrifen.view.DynamicHomeLayout;
import com.valrifen.view.DynamicProductTabLayout;
import com.valrifen.view.NoScrollview;

import app.analytics.AppTracker;
import app.common.support.ServerTimeSync;
import app.constant.ApiUrls;
import app.constant.IntentKeys;
import app.net.HttpClient;
import app.util.ScreenUtils;
import app.util.SpUtils;

import java.util.List;

@Deprecated
public class HomeFragment extends LoadingFragment {
    @Bind(2131296397)
    AppBarLayout appBarLayout;
    @Bind(2131297311)
    DynamicCommonLayout header;
    @Bind(R.id.home)
    DynamicHomeLayout home;
    @Bind(2131297312)
    NoScrollview homeScrollview;
    @Bind(2131298783)
    RecyclerRefreshLayout refreshLayout;
    @Bind(2131297573)
    ImageView ivCode;
    @Bind(2131297706)
    ImageView ivMsg;
    @Bind(com.pingan.bank.kyb_sdk.R.id.title_tv)
    TextView titleTv;
    @Bind(2131297862)
    ImageView ivVoice;
    @Bind(2131298236)
    LinearLayout llSearch;

    @Bind(2131297624)
    ImageView fastScroll;
    @Bind(2131299493)
    RelativeLayout msgLayout;
    @Bind(2131301016)
    TextView tvSmg;
    @Bind(2131301017)
    TextView tvSmgMore;
    @Bind(2131297520)
    ImageView adSuspension;
    private String searchUrl = "ybmpage://searchproduct";
    @Bind(2131299504)
    DynamicProductTabLayout tlProduct;
    @Bind(2131297601)
    DialImageView iv_dial_suspension;
    /**
     * Set in onDataReceived, which already reports scene 1. The next onResume or
     * onHiddenChanged(false) clears the flag instead of also reporting scene 3.
     */
    private boolean skipNextResume;

    /**
     * Read once in onDataReceived; updateFastScroll compares scrollY against 1.2 times this value.
     */
    private int screenHeight;
    private boolean fastScrollShown = false;
    private int scrollDelta;
    /**
     * Counts refreshes triggered by broadcasts. Each one waits refreshCount*500 ms, so the delays
     * run 0, 500, 1000 ms and so on. Once the count passes maxRefreshCount, refresh broadcasts
     * stop working until a pull-to-refresh lowers it.
     */
    private int refreshCount = 0;
    /**
     * True while a module request or a delayed broadcast refresh is pending; refresh broadcasts
     * that arrive meanwhile are dropped.
     */
    private boolean loading = false;
    /**
     * Set by onHiddenChanged and forced to true by onStop. Refresh broadcasts are ignored while it
     * is true, and only onHiddenChanged(false) sets it back to false.
     */
    private boolean hidden = false;
    private int maxRefreshCount = 10;
    /**
     * Tracks whether the app bar offset is 0. The scroll listener re-expands the bar only while
     * this is false.
     */
    private boolean appBarExpanded = true;
    /**
     * Height of the search bar, measured 100 ms after onDataReceived. It stays zero until then,
     * and both alpha updates are skipped while it is zero, which also avoids dividing by it.
     */
    private int searchHeight;
    private BroadcastReceiver messageReceiver;
    protected HomeConfigBean homeConfig;

    /**
     * Last alpha applied to the search background. It starts at -1, so the first real value always
     * differs. onHiddenChanged also reads it to pick the status bar style.
     */
    private float searchAlpha = -1;
    /**
     * Pushes unread counts into the tvSmg/tvSmgMore badge. It is added in registerMessageListener
     * and removed in onDestroyView.
     */
    private Message.UnreadListener messageListener = new Message.UnreadListener() {
        @Override
        public void onUnreadCountChanged(int unreadCount) {
            Message.bindBadge(unreadCount, tvSmg, tvSmgMore);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
    }

    /**
     * json is not read. The method dereferences appBarLayout, llSearch, homeScrollview and
     * refreshLayout without checks, so the views must already be bound when it runs. It is the
     * only place that creates the listeners and the broadcast receiver.
     */
    @Override
    protected void onDataReceived(String json) {
        if (home != null) {
            home.setNoFollowLayout(header);

            home.setApi(ApiUrls.moduleCategoryLayoutUrl);
        }
        skipNextResume = true;
        reportScene(1);
        // The height is read after a delay, since the bar may not be laid out yet. The null check
        // covers the views being unbound in between.
        llSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (llSearch != null) {
                    searchHeight = llSearch.getHeight();
                }
            }
        }, 100);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0).
                if (refreshLayout != null) {
                    refreshLayout.setEnabled(verticalOffset == 0);
                }
                appBarExpanded = verticalOffset == 0;
                if (appBarExpanded) {
                    //当AppBarLayout完全展开时，滚动的HomeScrollView滚动到顶部
                    if (homeScrollview.getScrollY() > 0) {
                        homeScrollview.smoothScrollTo(0, 0);
                    }
                }
                // Alpha grows as the bar collapses. For example, an offset of -60 against a 120 px
                // search bar gives 0.5; updateSearchAlpha clamps values above 1.
                if (searchHeight > 0) {
                    updateSearchAlpha(1.0f * Math.abs(verticalOffset) / searchHeight * 1.0f);
                }
            }
        });
        screenHeight = ScreenUtils.getScreenHeight();
        initHomeData();
        initListeners();
        loadHomeConfig();
        loadAdBagList();
        loadCredentialsDeadline();
        loadDialInfo();
        messageReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentKeys.refreshPageAction.equals(intent.getAction())) {
                    if (home != null) {
                        // Drops refresh broadcasts while a load is pending or the page is hidden.
                        if (loading || hidden) {
                            return;
                        }
                        // Backs off linearly: the refresh taken at count n waits n*500 ms, so the
                        // fourth waits 1500 ms. The count runs from 0 to maxRefreshCount
                        // inclusive, so eleven refreshes are accepted before this stops.
                        if (refreshCount <= maxRefreshCount) {
                            loading = true;
                            home.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The views may have been unbound during the delay, so the
                                    // refresh runs only if home still exists.
                                    if (home != null) {
                                        refreshHomeData(false);
                                        refreshCount++;
                                        loading = false;
                                    }
                                }
                            }, refreshCount * 500);
                        }
                    }
                } else if (IntentKeys.switchUserAction.equals(intent.getAction())) {
                    onLoginStateChanged();
                    //直接刷新当前Fragment的数据
                    refreshHomeData(false);
                    loadDialInfo();
                } else if (IntentKeys.switchHomeInfoAction.equals(intent.getAction())) {
                    // A home-info switch reloads the modules but not the header config or dial
                    // info.
                    refreshHomeData(false);
                } else if (IntentKeys.adCollectPopAction.equals(intent.getAction())) {
                    if (adSuspension == null) {
                        return;
                    }
                    // The pop-up broadcast only toggles the floating ad button; clicking that
                    // button calls loadAdBagList again.
                    adSuspension.setVisibility(View.VISIBLE);
                } else if (IntentKeys.adCollectHintPopAction.equals(intent.getAction())) {
                    if (adSuspension == null) {
                        return;
                    }
                    adSuspension.setVisibility(View.GONE);
                } else if (IntentKeys.changeHomeLayoutTypeAction.equals(intent.getAction())) {
                    // This is the second caller of registerMessageListener, besides the end of
                    // onDataReceived.
                    registerMessageListener();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(IntentKeys.msgNumEditAction);
        intentFilter.addAction(IntentKeys.refreshPageAction);
        intentFilter.addAction(IntentKeys.switchUserAction);
        intentFilter.addAction(IntentKeys.switchHomeInfoAction);
        intentFilter.addAction(IntentKeys.adCollectPopAction);
        intentFilter.addAction(IntentKeys.adCollectHintPopAction);
        intentFilter.addAction(IntentKeys.changeHomeLayoutTypeAction);
        // Registered on the activity's LocalBroadcastManager and unregistered in onDestroyView; it
        // is registered only here.
        LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(messageReceiver, intentFilter);
        ServerTimeSync.getInstance().ensureSynced();

        registerMessageListener();
    }

    //弹出公共的 弹框
    public void showConfirmDialog(String title, String message, CommonDialog2.SimpleDialogListener simpleDialogListener){
        if (TextUtils.isEmpty(title)){
            title = "资质过期提醒";
        }
        if (TextUtils.isEmpty(message)){
            message = "您的资质即将过期，为避免影响您的正常采购，请联系工作人员进行新的资质录入";
        }
        CommonDialog2 dialog = new CommonDialog2(getBaseActivity());
        dialog.setTitle(title)
                .setMessage(message)
                .addNegativeButton("取消", new CommonDialog2.SimpleDialogListener() {
                    @Override
                    public void onClick(CommonDialog2 dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setKeyDismissEnabled(false)
                .addPositiveButton("去查看", simpleDialogListener)
                .setCanceledOnTouchOutside2(false)
                .show();
    }

    /**
     * Dispatches on view id for the six views that the ViewBinder attaches listeners to. The
     * fast-scroll case expands the app bar and jumps the scroll view to the top. The ad case
     * requests the ad bag list again, which may show the ad dialog again.
     */
    @OnClick({2131297313, 2131297573, 2131297862, 2131297624, 2131299493, 2131297520})
    public void clickTab(View v) {
        switch (v.getId()) {
            case 2131297313:
                RoutersUtils.open(searchUrl);
                AppTracker.trackEvent(AppTracker.actionHomeSearch);
                break;
            case 2131297573:
                AppTracker.trackEvent(AppTracker.actionHomeScan);
                RoutersUtils.open("ybmpage://captureactivity");
                break;
            case 2131297862:
                RoutersUtils.open("ybmpage://searchvoiceactivity");
                break;
            case 2131297624:
                appBarLayout.setExpanded(true, true);
                homeScrollview.fullScroll(View.FOCUS_UP);
                break;
            case 2131299493:
                AppTracker.trackEvent(AppTracker.actionHomeMessage);
                Message.openMessageCenter();
                break;
            case 2131297520:
                loadAdBagList();
                break;
            default:
                break;
        }
    }


    /**
     * The first load uses a different API from later refreshes and shows the host progress
     * indicator; refreshHomeData loads from moduleCategoryLayoutUrl without progress.
     */
    private void initHomeData() {
        loadHomeData(true, ApiUrls.moduleCategoryNoShowLayoutUrl);
    }

    private void refreshHomeData(boolean showProgress) {
        loadHomeData(showProgress, ApiUrls.moduleCategoryLayoutUrl);
    }

    /**
     * loading stays true until the callback runs. The callback clears it, hides the progress only
     * if it was shown, and ends both the pull-to-refresh spinner and the product-tab refresh.
     * fromCache, msg and result are not inspected.
     */
    private void loadHomeData(final boolean showProgress, String api) {
        if (showProgress) {
            showHostProgress();
        }
        loading = true;
        home.requestModules(api, new DataLoadCallback<Integer>() {
            @Override
            public void onLoaded(boolean fromCache, String msg, Integer result) {
                loading = false;
                if (showProgress) {
                    dismissHostProgress();
                }
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
                if (tlProduct != null)
                    tlProduct.finishRefresh();
            }
        });
    }

    private void loadHomeConfig() {
        RequestParams params = RequestParams.builder()
                .url(ApiUrls.findExtraLayoutInfoUrl)
                .addParam("merchantId", HttpClient.getInstance().getMerchantId())
                .build();
        // The host activity is cast to MainActivity and given the config before the titleTv check,
        // so it receives the config even after the views are unbound.
        HttpClient.getInstance().request(params, new BaseResponse<HomeConfigBean>() {
            @Override
            public void onSuccess(String url, BaseBean<HomeConfigBean> bean, final HomeConfigBean msg) {
                ((MainActivity) getBaseActivity()).setActivity(msg, null);
                if (titleTv == null) {
                    return;
                }
                homeConfig = msg;
                // A config without a hot key resets searchUrl to the plain route, so a later
                // config can remove an earlier key.
                if (msg != null && !TextUtils.isEmpty(msg.hot_search_key)) {
                    titleTv.setText(msg.hot_search_key);
                    searchUrl = "ybmpage://searchproduct?show=" + msg.hot_search_key;
                } else {
                    searchUrl = "ybmpage://searchproduct";
                    titleTv.setText("输入关键字搜索商品");
                }
                // A phone number is used only if it is longer than four characters; otherwise a
                // fixed fallback goes into the shared RoutersUtils.servicePhone.
                if (msg != null && !TextUtils.isEmpty(msg.kefu_phone) && msg.kefu_phone.length() > 4) {
                    RoutersUtils.servicePhone = msg.kefu_phone;
                } else {
                    RoutersUtils.servicePhone = "400-000-0000";
                }
                if (msg != null) {
                    // setSearchBackground needs homeConfig, which was assigned above, to apply the
                    // gradient.
                    setSearchBackground(msg.top_search_left_ground, msg.top_search_right_ground);
                }
            }
        });
    }

    /**
     * A non-empty bag list always shows the ad dialog. For grantType 2 the dialog alone is shown;
     * any other type also shows the floating ad button and stores 0 under show_ad_collect_pop. An
     * empty or missing list stores 1 and broadcasts adCollectHintPopAction, which this fragment's
     * own receiver handles by hiding adSuspension.
     */
    private void loadAdBagList() {
        RequestParams params = RequestParams.builder()
                .url(ApiUrls.findVoucherBagTemplateListUrl)
                .addParam("merchantId", HttpClient.getInstance().getMerchantId())
                .build();
        HttpClient.getInstance().request(params, new BaseResponse<AdBagListBean>() {
            @Override
            public void onSuccess(String url, BaseBean<AdBagListBean> bean, AdBagListBean msg) {
                if (titleTv == null) {
                    return;
                }
                if (bean != null && bean.isSuccess() && msg != null) {
                    List<AdListBean> bagList = msg.bagList;
                    if (bagList != null && bagList.size() > 0) {
                        if (msg.grantType == 2) {
                            AdDialog2.showAdDialog(msg);
                        } else {
                            adSuspension.setVisibility(View.VISIBLE);
                            SpUtils.putInt("show_ad_collect_pop", 0);
                            AdDialog2.showAdDialog(msg);
                        }
                    } else {
                        SpUtils.putInt("show_ad_collect_pop", 1);
                        LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.adCollectHintPopAction));
                    }
                }
            }
        });
    }

    /**
     * The request is not sent if the views are already unbound. A failure or an unsuccessful bean
     * hides the dial view, and a successful bean with an image URL fills and shows it. A
     * successful bean with null data leaves visibility unchanged.
     */
    private void loadDialInfo() {
        if (titleTv == null) {
            return;
        }
        RequestParams params = RequestParams.builder()
                .url(ApiUrls.bigWheelFrameUrl)
                .addParam("merchantId", HttpClient.getInstance().getMerchantId())
                .build();
        HttpClient.getInstance().request(params, new BaseResponse<DialInfoBean>() {

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                if (iv_dial_suspension == null) {
                    return;
                }
                iv_dial_suspension.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String url, BaseBean<DialInfoBean> bean, DialInfoBean msg) {
                if (titleTv == null) {
                    return;
                }
                if (bean != null && bean.isSuccess()) {
                    if (msg != null) {
                        if (!TextUtils.isEmpty(msg.appImageUrl)) {
                            iv_dial_suspension.setItemData(msg);
                            iv_dial_suspension.setVisibility(View.VISIBLE);
                        } else {
                            iv_dial_suspension.setVisibility(View.GONE);
                        }
                    }
                } else {
                    iv_dial_suspension.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The response is ignored. Scene 1 is sent on first data, 2 on pull-to-refresh, and 3 on
     * onResume at position 0 or when the page is unhidden.
     */
    private void reportScene(int scene) {
        RequestParams params = RequestParams.builder()
                .url(ApiUrls.redBagRainDialogUrl)
                .addParam("scene", "" + scene)
                .addParam("merchantId", HttpClient.getInstance().getMerchantId())
                .build();
        HttpClient.getInstance().request(params, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String string, BaseBean<EmptyBean> bean, EmptyBean emptyBean) {

            }
        });
    }

    /**
     * Any successful response with data shows the reminder dialog, whose positive button opens the
     * aptitude route.
     */
    private void loadCredentialsDeadline() {
        RequestParams params = RequestParams.builder()
                .url(ApiUrls.merchantCredentialsDeadlineInfoUrl)
                .addParam("merchantId", HttpClient.getInstance().getMerchantId())
                .build();
        HttpClient.getInstance().request(params, new BaseResponse<CredentialsDeadlineInfoBean>() {
            @Override
            public void onSuccess(String url, BaseBean<CredentialsDeadlineInfoBean> bean, CredentialsDeadlineInfoBean msg) {
                if (titleTv == null) {
                    return;
                }
                if (bean != null && bean.isSuccess() && msg != null) {
                    showConfirmDialog(msg.title, msg.credentialsDeadlineRemindMes, new CommonDialog2.SimpleDialogListener() {
                        @Override
                        public void onClick(CommonDialog2 dialog, int which) {
                            RoutersUtils.open("ybmpage://aptitude");
                        }
                    });
                }
            }
        });
    }

    private void initListeners() {
        homeScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // While header is gone, the search alpha follows the scroll view instead of the
                // app-bar offset.
                if (header != null && header.getVisibility() == View.GONE && searchHeight > 0) {
                    updateSearchAlpha(1.0f * Math.abs(scrollY) / searchHeight * 1.0f);
                }
                // Positive when the content scrolls back toward the top.
                scrollDelta = oldScrollY - scrollY;
                // Re-expands the bar when the page is more than 100 px down and the upward step
                // lies between scrollY/2.75 and scrollY/1.75. At scrollY 350, steps from 128 to
                // 200 px qualify (350/2.75 is about 127.3, 350/1.75 is 200).
                if (!appBarExpanded && scrollY > 0 && scrollDelta > 0 && scrollY > 100 && 1.75f * scrollDelta <= scrollY && scrollY <= 2.75f * scrollDelta) {
                    //回滚距离与当前位置成一定比例时，重新展开顶部布局
                    appBarLayout.setExpanded(true, true);
                    appBarExpanded = true;
                }
                updateFastScroll(scrollY);
                // At the exact bottom (child height minus viewport height) the product tabs start
                // loading more.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    if (tlProduct != null)
                        tlProduct.autoRefresh();
                }
            }
        });


        refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshLayout != null && home != null) {
                    // Once the count has passed the maximum, a manual refresh lowers it to half
                    // (5), so refresh broadcasts work again, with shorter delays.
                    if (refreshCount > maxRefreshCount) {
                        refreshCount = maxRefreshCount / 2;
                    }
                    refreshHomeData(false);

                    loadHomeConfig();
                    reportScene(2);
                }
            }
        });
    }

    private void onLoginStateChanged() {
    }

    /**
     * The default drawable depends on the theme flag. When homeConfig is set and both colors are
     * non-empty, a left-to-right gradient replaces it; a color that fails to parse becomes 0,
     * which is fully transparent. The result starts at alpha 0, and updateSearchAlpha fades it in
     * with scrolling.
     */
    private void setSearchBackground(String left, String right) {
        int id = R.drawable.base_header_dynamic_bg;
        if (!YBMAppLike.isNewTheme) {
            id = R.drawable.base_header_dark_bg;
        }
        Drawable dw = getResources().getDrawable(id);
        if (homeConfig != null) {
            if (!TextUtils.isEmpty(left) && !TextUtils.isEmpty(right)) {
                int[] numArgs = new int[2];
                numArgs[0] = parseColorSafely(left);
                numArgs[1] = parseColorSafely(right);
                dw = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, numArgs);
            }
        }
        if (dw != null) {
            dw.setAlpha(0);
        }
        llSearch.setBackground(dw);
    }

    /**
     * Shows the button past 1.2 screen heights, for example 2400 px on a 2000 px screen, and hides
     * it below that as INVISIBLE, which keeps its space. fastScrollShown prevents repeating the
     * visibility call on every scroll event.
     */
    private void updateFastScroll(int scrollY) {
        if (scrollY > screenHeight * 1.2) {
            if (!fastScrollShown) {
                fastScroll.setVisibility(View.VISIBLE);
                fastScrollShown = true;
            }
        } else {
            if (fastScrollShown) {
                fastScroll.setVisibility(View.INVISIBLE);
                fastScrollShown = false;
            }
        }
    }

    /**
     * Does nothing until homeConfig has loaded. The value is clamped to [0,1], and any value
     * between 0 and 0.2 snaps to 0, so 0.15 leaves the bar transparent. The first equality check
     * uses the raw value and the second the clamped one, so repeated inputs above 1 do no work.
     */
    private void updateSearchAlpha(float alpha) {
        if (llSearch == null || searchAlpha == alpha || homeConfig == null) {
            return;
        }
        if (alpha >= 1) {
            alpha = 1;
        }
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha < 0.2 && alpha > 0) {
            alpha = 0;
        }
        if (searchAlpha == alpha) {
            return;
        } else {
            searchAlpha = alpha;
        }
        Drawable background = llSearch.getBackground();
        if (background != null) {
            // Converts to the 0-255 range, so 0.5 gives 127.
            background.setAlpha((int) (alpha * 255));
        }
        if (alpha >= 0.8) {//切换到黑色字体的状态栏
            StatusBarUtils.setDarkStatusBar(getBaseActivity());
            ivCode.setImageDrawable(CommonUtils.getDrawableSafe(getBaseActivity(), R.drawable.icon_nav_scan03));
            ivMsg.setImageDrawable(CommonUtils.getDrawableSafe(getBaseActivity(), R.drawable.msg_icon));
        } else {
            StatusBarUtils.setLightStatusBar(getBaseActivity());
            // checkIcon 1 keeps the dark icons even while the bar is mostly transparent.
            if (homeConfig != null && homeConfig.checkIcon == 1) {
                ivCode.setImageDrawable(CommonUtils.getDrawableSafe(getBaseActivity(), R.drawable.icon_nav_scan03));
                ivMsg.setImageDrawable(CommonUtils.getDrawableSafe(getBaseActivity(), R.drawable.msg_icon));
            } else {
                ivCode.setImageDrawable(CommonUtils.getDrawableSafe(getBaseActivity(), R.drawable.icon_nav_scan));
                ivMsg.setImageDrawable(CommonUtils.getDrawableSafe(getBaseActivity(), R.drawable.icon_nav_scan02));
            }
        }
    }

    /**
     * Pauses the modules, unregisters the receiver, unbinds the views and removes the unread
     * listener. Network callbacks arriving afterwards find null views and return early.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (home != null) {
            home.pauseLayouts();
        }
        if (messageReceiver != null) {
            LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(messageReceiver);
        }
        ButterKnife.unbind(this);
        Message.instance.removeListener(messageListener);
    }


    @Override
    protected RequestParams getRequestParams() {
        return new RequestParams();
    }

    @Override
    protected String getRequestUrl() {
        return null;
    }

    /**
     * Mirrors onStop when hiding. When unhidden, it reapplies the status bar style that matches
     * the last search alpha (0.8 or more means dark), resumes the modules and reports scene 3,
     * unless skipNextResume is still set.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (hidden) {
            if (home != null) {
                home.pauseLayouts();
            }
        } else {
            if (searchAlpha >= 0.8) {
                StatusBarUtils.setDarkStatusBar(getBaseActivity());
            } else {
                StatusBarUtils.setLightStatusBar(getBaseActivity());
            }
            if (home != null) {
                home.resumeLayouts();
            }
            if (skipNextResume) {
                skipNextResume = false;
            } else {
                reportScene(3);
            }
        }
    }

    /**
     * Reports scene 3 only when MainActivity exists and its position is 0; skipNextResume
     * suppresses one report.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (skipNextResume) {
            skipNextResume = false;
        } else {
            if (MainActivity.getMainActivity() != null && MainActivity.getMainActivity().position == 0) {
                reportScene(3);
            }
        }
    }

    /**
     * Marks the page hidden, so refresh broadcasts are ignored after the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        hidden = true;
    }

    /**
     * Runs from onDataReceived and on changeHomeLayoutTypeAction; whether a repeated call adds a
     * second listener depends on Message.addListener.
     */
    private void registerMessageListener() {

        Message.instance.addListener(messageListener);
    }

    // 函数说明:将十六进制的颜色字符串转换成in类型的数字
    protected int parseColorSafely(String data) {
        // Any failure, including null or malformed input, is caught and yields 0.
        try {
            return Color.parseColor(data);
        } catch (Exception e) {
            return 0;
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
