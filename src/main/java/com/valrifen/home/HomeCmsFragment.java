/*
 * Drives the home screen: a configurable search bar and header, three tabbed child pages in a
 * ViewPager, floating ad and dial icons, and popups for ad bags, expiring credentials and license
 * status. initData builds the views and tabs, then starts independent requests; loadModules
 * fetches the page configuration and dispatchModules sorts its modules into the search bar style,
 * the bottom tab bar, tab colors, header modules bound to home and float modules shown above the
 * first page. Scrolling the outer SnapNestedSCrollView flips the search bar between a plain and a
 * highlighted style and hands scrolling between the outer view and the current page. Local
 * broadcasts trigger reloads, account switches and ad icon visibility, throttled by loading,
 * hidden and refreshCount. Network callbacks test a bound view for null first, because
 * onDestroyView unbinds and clears those fields.
 */
package com.valrifen.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.view.refresh.RecyclerRefreshLayout;
import com.valrifen.R;
import com.valrifen.activity.AptitudeActivity;
import com.valrifen.bean.AdBagListBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CredentialsDeadlineInfoBean;
import com.valrifen.bean.DialInfoBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.HomeConfigBean;
import com.valrifen.bean.cms.ModuleBeanCms;
import com.valrifen.bean.cms.ModuleBeanListCms;
import com.valrifen.bean.cms.ModuleContent;
import com.valrifen.bean.cms.ModuleItemBannerBean;
import com.valrifen.bean.cms.ModuleItemTabbarBean;
import com.valrifen.common.AdDialog2;
import com.valrifen.common.AlertDialogEx;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.RequestParams;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.LicenseStatusFragment;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.fragments.HomeAreaFragment;
import com.valrifen.fragments.HomeOftenBuyFragment;
import com.valrifen.fragments.HomeRecommendFragment;
import com.valrifen.fragments.KaHomeOftenBuyFragment;
import com.valrifen.message.Message;
import com.valrifen.utils.AptitudePopup;
import image.ImageLoader;
import com.valrifen.utils.LicenseManager;
import com.valrifen.utils.LoginUtils;
import com.valrifen.utils.RoutersUtils;
import app.util.ScreenUtils;
import app.statusbar.StatusBarUtils;
import com.valrifen.view.CallPhoneDialog;
import com.valrifen.view.DialImageView;
import com.valrifen.view.cms.DynamicHomeLayoutCms;
import com.valrifen.view.cms.DynamicHotKeyAndBannerLayoutCms;
import com.valrifen.view.homeview.SnapNestedSCrollView;

import app.net.HttpClient;

import appbase.BugUtil;
import com.valrifen.common.util.ConvertUtils;
import app.util.SpUtils;

import refreshstatus.RefreshStatusListener;
import imageload.GlideHelper;
import appinit.AppInitManager;
import applog.LogUtil;

import analytics.AnalyticsTracker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.flyco.tablayout.listener.OnTabSelectListener;

import app.constant.ApiUrls;
import com.valrifen.constant.BroadcastActions;

import hometab.BaseHomeTabFragment;
import hometab.HomeTabFragmentFactory;
import hometab.HomeTabPagerAdapter;

/**
 * 类描述: 首页 点亮状态栏得图标
 */
public class HomeCmsFragment extends LicenseStatusFragment {

    /**
     * Header container that receives the top modules; setBannerScroll looks at its first child,
     * and the reload paths test it for null to detect an unbound view.
     */
    @Bind(R.id.home)
    DynamicHomeLayoutCms home;
    @Bind(R.id.home_bg)
    View homeBg;
    @Bind(R.id.home_scrollview)
    SnapNestedSCrollView homeScrollview;
    @Bind(R.id.refresh_layout)
    RecyclerRefreshLayout refreshLayout;
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    @Bind(R.id.iv_msg)
    ImageView ivMsg;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.ll_search)
    ConstraintLayout llSearch;
    @Bind(R.id.iv_fast_scroll)
    ImageView fastScroll;
    @Bind(R.id.msg_layout)
    RelativeLayout msgLayout;
    @Bind(R.id.tv_smg)
    TextView tvSmg;
    @Bind(R.id.tv_smg_more)
    TextView tvSmgMore;
    @Bind(R.id.ad_suspension)
    ImageView adSuspension;
    @Bind(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.view_shadow)
    View view_shadow;
    @Bind(R.id.vp_content)
    ViewPager vpContent;
    @Bind(R.id.iv_dial_suspension)
    DialImageView iv_dial_suspension;

    /**
     * Created lazily by toggleLoadingView on its first call and reused for every later show or
     * dismiss.
     */
    private AptitudePopup loadingView;  //资质弹层

    /**
     * Set in initTabs; the account-switch broadcast swaps its page at index 2 between the two
     * often-buy fragment types.
     */
    private HomeTabPagerAdapter tabAdapter;

    private BroadcastReceiver receiver;
    /**
     * Route opened by the search box click in clickTab.
     */
    private String searchUrl = "ybmpage://searchproduct";

    /**
     * Mirrors the back-to-top button's visibility so updateFastScroll calls setVisibility only
     * when the state actually flips.
     */
    private boolean fastScrollVisible = false;
    /**
     * Counts delayed reloads started by ACTION_RELOAD_HOME_CMS; each one also lengthens the next
     * delay by 500 ms.
     */
    private int refreshCount = 0; //刷新次数,防止刷新太多次
    private boolean loading = false; //是否正在加载
    private boolean hidden = false; //是否被设置过隐藏
    /**
     * Reload broadcasts are dropped once refreshCount is above this, so with 10 at most eleven
     * delayed reloads run (counts 0 through 10) until a pull-to-refresh lowers the count to 5.
     */
    private int maxRefreshCount = 10; //最大刷新次数
    /**
     * Last snapped search bar alpha, only ever 0 or 1 after the first scroll; the starting -1
     * differs from both so the first scroll event always applies a style, and onHiddenChanged
     * reads it to choose the status bar style.
     */
    private float lastAlpha = -1;
    /**
     * Set by initViews so that whichever comes first, the first onResume or the first un-hide,
     * skips its scene report and clears the flag.
     */
    private boolean skipResume;
    private CallPhoneDialog phoneDialog;

    //头部动态内容
    public List<ModuleBeanCms> topModules = new ArrayList<>();
    //浮层动态内容
    public List<ModuleBeanCms> floatModules = new ArrayList<>();
    private String defaultBgColor = "#00B377";   //默认的主题背景
    /**
     * Holds either a color string or, when all four background images are present, the top image
     * URL picked by resolveBgColor; callers hand it to loadBackgroundImage or parseColor depending
     * on hasBgImages.
     */
    private String currentBgColor = "#00B377";   //当前顶部的背景色,默认是个绿色
    /**
     * Plain search bar background, created once in initSearchBar and later recolored in place by
     * applySearchBox and setBannerColor, so the bar follows while it shows this drawable.
     */
    private ColorDrawable searchBg = null; //背景
    /**
     * Left-to-right gradient used for the highlighted search bar; it stays null until a searchBox
     * module with content arrives.
     */
    private GradientDrawable searchGradient = null;//搜索框背景
    /**
     * Both icon colors are overwritten from the searchBox module and may then be null or empty;
     * applyTextColor takes its non-white branch for any value other than #ffffff.
     */
    private String defaultIconColor = "#ffffff";   //默认图标的颜色
    private String activeIconColor = "#ffffff";   //高亮图标的颜色
    //默认有大图的样式,如果没有再用纯色
    private boolean hasBgImages;
    /**
     * Child pages in tab order, index 0 area, 1 recommend, 2 often-buy; tabLayout.getCurrentTab()
     * indexes straight into this list, and loadFloatModules casts index 0 to HomeAreaFragment.
     */
    private ArrayList<BaseHomeTabFragment> pages = new ArrayList<>();
    private HomeAreaFragment areaFragment;
    private HomeRecommendFragment recommendFragment;
    private HomeOftenBuyFragment oftenBuyFragment; //常购清单
    private KaHomeOftenBuyFragment kaOftenBuyFragment; //Ka-常购清单
    /**
     * Second module layout for float modules, created once on first use and added as a header of
     * the area page.
     */
    private DynamicHomeLayoutCms dynamicLayout;
    /**
     * oldScrollY minus scrollY of the latest scroll event: negative while the content moves up,
     * positive while it moves back down, 0 otherwise.
     */
    private int scrollDelta; //滚动的距离
    /**
     * True when the searchBox module has more than one list entry; updateSearchAlpha then restarts
     * banner scrolling whenever the bar returns to its plain style.
     */
    private boolean hasMultipleIcons; //是否多个图标
    /**
     * Search bar height read 100 ms after initViews; it is the distance for the alpha ratio and
     * the tab-position threshold in the scroll listener.
     */
    private int searchHeight;

    /**
     * Shows the unread message count in tvSmg and tvSmgMore; added by registerMessageListener and
     * removed in onDestroyView.
     */
    private Message.OnUnreadChangeListener messageListener = new Message.OnUnreadChangeListener() {
        @Override
        public void onUnreadChange(int unreadNum) {
            Message.showUnread(unreadNum, tvSmg, tvSmgMore);
        }
    };

    /**
     * Shows the back-to-top button once the outer scroll passes 100 dp and hides it at or below
     * that; INVISIBLE keeps the button's layout space, so nothing around it shifts when it
     * toggles.
     */
    private void updateFastScroll(int scrollY) {
        if (scrollY > ConvertUtils.dp2px(100)) {
            if (!fastScrollVisible) {
                fastScroll.setVisibility(View.VISIBLE);
                fastScrollVisible = true;
            }
        } else {
            if (fastScrollVisible) {
                fastScroll.setVisibility(View.INVISIBLE);
                fastScrollVisible = false;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_home_cms;
    }


    /**
     * True only when all four background fields are non-empty and start with http; the answer is
     * also cached in hasBgImages, which updateSearchAlpha and setBannerScroll read later without
     * recomputing it.
     */
    private boolean hasImageBackgrounds(ModuleContent moduleContent) {
        if (!TextUtils.isEmpty(moduleContent.top_bgRes)
                && !TextUtils.isEmpty(moduleContent.hotWord_bgRes)
                && !TextUtils.isEmpty(moduleContent.meddle_bgRes)
                && !TextUtils.isEmpty(moduleContent.bottom_bgRes)
                && moduleContent.top_bgRes.startsWith("http")
                && moduleContent.hotWord_bgRes.startsWith("http")
                && moduleContent.meddle_bgRes.startsWith("http")
                && moduleContent.bottom_bgRes.startsWith("http")) {
            hasBgImages = true;
        } else {
            hasBgImages = false;
        }
        return hasBgImages;
    }

    /**
     * Switches the search bar between plain and highlighted from the ratio scrollY / searchHeight,
     * snapped to 0 below 0.08 and to 1 otherwise. Example: with searchHeight 200, scrollY 10 gives
     * 0.05 and keeps the plain style, while scrollY 20 gives 0.1 and switches to the gradient and
     * active icon color.
     */
    private void updateSearchAlpha(float alpha) {
        if (llSearch == null) {
            return;
        }
        // lastAlpha only holds -1, 0 or 1, so this early exit fires only when the raw ratio is
        // exactly 0 or 1 and already applied.
        if (lastAlpha == alpha) {
            return;
        }

        if (alpha < .08) {
            alpha = 0.0f;
        } else {
            alpha = 1.0f;
        }

        // Styles are reapplied only when the snapped state changes, so most scroll events end
        // here.
        if (alpha == lastAlpha) {
            return; //没有变化,也不刷新
        } else {
            lastAlpha = alpha;
        }

        // Plain state: restores the image or color background and the default icon colors; banner
        // auto-scroll resumes only when the searchBox module had several entries and no images are
        // in use.
        if (alpha == 0.0f) { //透明度变成0了 图片还原
            if (hasBgImages) {
                loadBackgroundImage(llSearch, currentBgColor);
            } else {
                new StringBuilder().append("defalt color = ").append(searchBg.getColor());
                llSearch.setBackground(searchBg);
                if (hasMultipleIcons) {
                    setBannerScroll(true);
                } else {
                    setBannerScroll(false);
                }
            }
            //透明度为0 刷新图标颜色
            ImageLoader.tintImage(ivScan, defaultIconColor);
            ImageLoader.tintImage(ivMsg, defaultIconColor);
            applyTextColor(defaultIconColor);
        } else {//变成高亮了
            new StringBuilder().append("变色背景是 ： ").append(searchGradient == null);
            // Highlighted state: gradient background, active icon and text colors, and banner
            // auto-scroll stopped.
            llSearch.setBackground(searchGradient);
            setBannerScroll(false); //停止banner轮播
            ImageLoader.tintImage(ivScan, activeIconColor);
            ImageLoader.tintImage(ivMsg, activeIconColor);
            applyTextColor(activeIconColor);
        }
    }

    /**
     * A white icon color gives white message texts on a badge tinted with the color_00B377
     * resource; any other value, null included, swaps the two colors. The badge drawable is
     * mutated before tinting so the tint does not spread to other users of the same drawable.
     */
    private void applyTextColor(String iconColor) {
        if ("#ffffff".equalsIgnoreCase(iconColor)) {
            tvSmg.setTextColor(getResources().getColor(R.color.color_ffffff));
            tvSmgMore.setTextColor(getResources().getColor(R.color.color_ffffff));
            Drawable wrapDrawable = DrawableCompat.wrap(tvSmg.getBackground().mutate());
            DrawableCompat.setTint(wrapDrawable, getResources().getColor(R.color.color_00B377));
            tvSmg.setBackground(wrapDrawable);
        } else {
            tvSmg.setTextColor(getResources().getColor(R.color.color_00B377));
            tvSmgMore.setTextColor(getResources().getColor(R.color.color_00B377));
            Drawable wrapDrawable = DrawableCompat.wrap(tvSmg.getBackground().mutate());
            DrawableCompat.setTint(wrapDrawable, getResources().getColor(R.color.color_ffffff));
            tvSmg.setBackground(wrapDrawable);
        }
    }


    /**
     * Asks the server for the home layout type; only old, newLayout or newLayoutV2, compared
     * case-insensitively, send ACTION_LAYOUT_TYPE, which this fragment's own receiver answers by
     * registering the unread-message listener.
     */
    private void sendLayoutBroadcast() {
        RequestParams params = RequestParams.newBuilder().url(ApiUrls.HOME_LAYOUT_TYPE).build();
        HttpClient.getInstance().post(params, new BaseResponse<String>() {
            @Override
            public void onSuccess(String content, BaseBean<String> baseBean, String type) {
                if ("old".equalsIgnoreCase(type)
                        || "newLayout".equalsIgnoreCase(type)
                        || "newLayoutV2".equalsIgnoreCase(type)
                ) {
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastActions.ACTION_LAYOUT_TYPE));

                }
            }
        });

    }

    /**
     * Loads ad bags for the current merchant and shows them in a dialog; it also runs again when
     * the floating ad icon is tapped.
     */
    private void loadAdBagPopup() {
        RequestParams params = RequestParams.newBuilder().url(ApiUrls.AD_BAG_LIST).put("merchantId", HttpClient.getInstance().getMerchantId()).build();
        HttpClient.getInstance().post(params, new BaseResponse<AdBagListBean>() {
            @Override
            public void onSuccess(String content, BaseBean<AdBagListBean> baseBean, AdBagListBean adBagListBean) {

                // titleTv is null once the view has been unbound, so the response is dropped
                // instead of touching cleared fields.
                if (titleTv == null) {
                    return;
                }

                if (baseBean != null && baseBean.isSuccess() && adBagListBean != null) {
                    if (adBagListBean.bagList != null && adBagListBean.bagList.size() > 0) {
                        // grantType 2 shows only the dialog; any other value also reveals the
                        // floating ad icon and stores 0 under show_ad_collect_pop.
                        if (adBagListBean.grantType == 2) {
                            AdDialog2.show(adBagListBean);
                        } else {
                            adSuspension.setVisibility(View.VISIBLE);
                            SpUtils.putInt("show_ad_collect_pop", 0);
                            AdDialog2.show(adBagListBean);
                        }
                    } else {
                        // An empty or missing bag list stores 1 instead and broadcasts
                        // ACTION_HIDE_AD_SUSPENSION, which this fragment's receiver handles by
                        // hiding the floating icon.
                        SpUtils.putInt("show_ad_collect_pop", 1);
                        LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(BroadcastActions.ACTION_HIDE_AD_SUSPENSION));
                    }
                }
            }
        });
    }

    /**
     * Shows the floating dial icon only for a successful response whose appImageUrl is non-empty;
     * a failed request, an unsuccessful response or an empty URL hides it, and a null payload
     * leaves it unchanged.
     */
    private void loadDialInfo() {
        if (titleTv == null) {
            return;
        }
        RequestParams params = RequestParams.newBuilder().url(ApiUrls.DIAL_INFO).put("merchantId", HttpClient.getInstance().getMerchantId()).build();
        HttpClient.getInstance().post(params, new BaseResponse<DialInfoBean>() {
            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                if (iv_dial_suspension != null)
                    iv_dial_suspension.setVisibility(View.GONE);
            }
            @Override
            public void onSuccess(String content, BaseBean<DialInfoBean> baseBean, DialInfoBean dialInfoBean) {
                if (titleTv == null) {
                    return;
                }

                if (baseBean == null || !baseBean.isSuccess()) {
                    iv_dial_suspension.setVisibility(View.GONE);
                    return;
                }

                if (dialInfoBean != null) {
                    if (!TextUtils.isEmpty(dialInfoBean.appImageUrl)) {
                        iv_dial_suspension.setItemData(dialInfoBean);
                        iv_dial_suspension.setVisibility(View.VISIBLE);
                    } else {
                        iv_dial_suspension.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * Fetches the home module configuration. The first load shows the progress indicator; later
     * loads first refresh the area page's exhibition with a fixed code. Success and failure both
     * clear loading and stop the pull-to-refresh spinner.
     */
    private void loadModules(boolean first) {
        if (first) {
            showProgress();
        } else {
            if (areaFragment != null) {
                areaFragment.refreshExhibition("-0x00000001");
            }
        }
        loading = true;
        RequestParams params = new RequestParams();
        params.setUrl(ApiUrls.HOME_CMS);
        HttpClient.getInstance().postWithMode(1, params, new BaseResponse<ModuleBeanListCms>() {
            @Override
            public BaseBean json(String content, Type type) {
                BaseBean<ModuleBeanListCms> baseBean = null;
                try {
                    Gson gson = DynamicHomeLayoutCms.getGson();
                    baseBean = gson.fromJson(content, type);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                return baseBean;
            }

            @Override
            public void onFailure(NetError error) {
                loading = false;
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                super.onFailure(error);
            }

            @Override
            public void onSuccess(String content, BaseBean<ModuleBeanListCms> baseBean, ModuleBeanListCms moduleBeanListCms) {
                loading = false;
                HomeCmsFragment.this.dismissProgress();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // The license status is applied and the aptitude popup toggled before modules are
                // dispatched; the ViewPager height is recomputed 50 ms later so the measured
                // heights include the newly bound header.
                if (baseBean != null && baseBean.isSuccess()) {
                    if (moduleBeanListCms != null) {
                        // isFinish is inherited; when it is set the response is dropped before any
                        // view is touched.
                        if (isFinish) return;
                        updateLicenseStatus(moduleBeanListCms.licenseStatus, getLicenseStatusListener());
                        toggleLoadingView(!LicenseManager.getInstance().isLicenseValid());
                        dispatchModules(moduleBeanListCms.moduleCategory);
                        //更新高度
                        vpContent.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adjustLayoutHeight();
                            }
                        }, 50);

                    } else {//这里面有异常了
                        LogUtil.d("内容部分数据解析异常了-----");
                    }
                }
            }
        });
    }

    /**
     * Sends a scene code with the merchant id and ignores the reply; this fragment sends 1 on
     * first load, 2 on pull-to-refresh and 3 when it becomes visible again.
     */
    private void reportScene(int code) {
        RequestParams params = RequestParams.newBuilder().url(ApiUrls.REPORT_SCENE).put("scene", code + "").put("merchantId", HttpClient.getInstance().getMerchantId()).build();
        HttpClient.getInstance().post(params, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> baseBean, EmptyBean emptyBean) {
            }
        });
    }


    /**
     * Shows the credentials-expiry dialog only for a successful response with data; its confirm
     * button calls the sysUserPhone from that same response.
     */
    private void loadCredentialsDeadline() {
        RequestParams params = RequestParams.newBuilder().url(ApiUrls.CREDENTIALS_DEADLINE).put("merchantId", HttpClient.getInstance().getMerchantId()).build();
        HttpClient.getInstance().post(params, new BaseResponse<CredentialsDeadlineInfoBean>() {
            @Override
            public void onSuccess(String content, BaseBean<CredentialsDeadlineInfoBean> baseBean, CredentialsDeadlineInfoBean data) {
                if (titleTv == null) {
                    return;
                }
                if (baseBean == null || !baseBean.isSuccess()
                        || data == null) {
                    return;
                }
                showCredentialsDialog(data.title, data.credentialsDeadlineRemindMes, new AlertDialogEx.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogEx dialog, int which) {
                        dialPhone(data.sysUserPhone);
                    }
                });
            }
        });
    }

    /**
     * Registers one local receiver for seven actions with the host activity's
     * LocalBroadcastManager; onDestroyView unregisters it.
     */
    private void registerReceiver2() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A reload is skipped while the view is unbound, while a load is pending, while
                // the fragment is hidden or stopped, or once refreshCount has passed
                // maxRefreshCount.
                if (BroadcastActions.ACTION_RELOAD_HOME_CMS.equals(intent.getAction())) {
                    if (home == null) {
                        return;
                    }
                    if (loading) {//如果正在加载
                        return;
                    }
                    if (hidden) {//如果隐藏了
                        return;
                    }
                    if (refreshCount > maxRefreshCount) {//刷新过滤太多次
                        return;
                    }
                    loading = true;
                    // Each accepted reload waits refreshCount × 500 ms, spreading bursts out: the
                    // first waits 0 ms and the fourth 1500 ms. loading is set now so broadcasts
                    // arriving during the wait are dropped.
                    home.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (home == null) {
                                return;
                            }
                            loadModules(false);
                            refreshCount++;
                            loading = false;
                        }
                    }, refreshCount * 500);
                } else if (BroadcastActions.ACTION_SWITCH_ACCOUNT.equals(intent.getAction())) {
                    //重新布局
                    if (LoginUtils.isKaUser()) {//ka
                        // Only the fragment matching the new account type is created and placed at
                        // tab index 2; if it already exists nothing is replaced, and the other
                        // type's reference is cleared so the refresh flags below reach only the
                        // live page.
                        if (kaOftenBuyFragment == null) {
                            kaOftenBuyFragment = new KaHomeOftenBuyFragment();
                            tabAdapter.replaceFragment(2, kaOftenBuyFragment);
                            oftenBuyFragment = null;
                        }
                    } else {
                        if (oftenBuyFragment == null) {
                            oftenBuyFragment = (HomeOftenBuyFragment) HomeTabFragmentFactory.create(2);
                            tabAdapter.replaceFragment(2, oftenBuyFragment);
                            kaOftenBuyFragment = null;
                        }
                    }
                    //刷新小分类
                    if (recommendFragment != null) {
                        recommendFragment.setNeedRefresh(true);
                    }
                    //设置常购品重新刷新
                    if (oftenBuyFragment != null) {
                        oftenBuyFragment.setFirstPage(true);
                    }
                    //设置常购品Ka重新刷新
                    if (kaOftenBuyFragment != null) {
                        kaOftenBuyFragment.setFirstPage(true);
                    }
                    //切换到顶部
                    homeScrollview.fullScroll(View.FOCUS_UP);
                    //刷新首页布局
                    home.reset();
                    tabLayout.setCurrentTab(0);
                    // null clears the float layout before the full configuration is reloaded, so
                    // stale float modules of the previous account vanish at once.
                    loadFloatModules(null);
                    loadModules(false);
                    loadDialInfo();
                } else if (BroadcastActions.ACTION_SHOW_AD_SUSPENSION.equals(intent.getAction())) {
                    if (adSuspension == null) {
                        return;
                    }
                    adSuspension.setVisibility(View.VISIBLE);
                } else if (BroadcastActions.ACTION_HIDE_AD_SUSPENSION.equals(intent.getAction())) {
                    if (adSuspension == null) {
                        return;
                    }
                    adSuspension.setVisibility(View.GONE);
                } else if (BroadcastActions.ACTION_LAYOUT_TYPE.equals(intent.getAction())) {
                    registerMessageListener();
                } else if (BroadcastActions.ACTION_REFRESH_EXHIBITION.equals(intent.getAction())) {
                    if (areaFragment != null) {
                        areaFragment.refreshExhibition("-0x00000001");
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(BroadcastActions.ACTION_HOME_REFRESH);
        filter.addAction(BroadcastActions.ACTION_RELOAD_HOME_CMS);
        filter.addAction(BroadcastActions.ACTION_REFRESH_EXHIBITION);
        filter.addAction(BroadcastActions.ACTION_SWITCH_ACCOUNT);
        filter.addAction(BroadcastActions.ACTION_SHOW_AD_SUSPENSION);
        filter.addAction(BroadcastActions.ACTION_HIDE_AD_SUSPENSION);
        filter.addAction(BroadcastActions.ACTION_LAYOUT_TYPE);
        LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(receiver, filter);
    }

    /**
     * 设置一些事件
     */
    private void setListeners() {
        // Runs on every outer scroll: restyles the search bar, allows pull-to-refresh only at
        // scrollY 0, shows or hides the back-to-top button and decides which view scrolls next.
        homeScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                updateSearchAlpha(Math.abs(scrollY) * 1f / searchHeight * 1f);
                refreshLayout.setEnabled(scrollY == 0);
                updateFastScroll(scrollY);
                scrollDelta = oldScrollY - scrollY;
                int marginTop = 0;
                int[] location = new int[2];
                tabLayout.getLocationOnScreen(location);
                marginTop = location[1];
                int currentTab = tabLayout.getCurrentTab();
                // While the tab strip's top on screen is still below searchHeight the current page
                // may not scroll itself; once the strip reaches it, the page may.
                if (marginTop > searchHeight) {
                    pages.get(currentTab).setCanScroll(false);
                } else {
                    pages.get(currentTab).setCanScroll(true);
                }

                // Scrolling up: setNeedConsume(true) while the tab strip is still below the search
                // bar, false once it has reached it.
                if (scrollDelta < 0) {
                    if (marginTop > searchHeight) {
                        homeScrollview.setNeedConsume(true);
                    } else {
                        homeScrollview.setNeedConsume(false);
                    }
                }
                // Scrolling down: setNeedConsume(true) only when the current page is already at
                // its top; a delta of 0 leaves the setting as it was.
                if (scrollDelta > 0) {
                    if (pages.get(currentTab).isScrollTop()) {
                        homeScrollview.setNeedConsume(true);
                    } else {
                        homeScrollview.setNeedConsume(false);
                    }
                }
            }
        });
        // 下拉刷新监听
        refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshLayout == null || home == null) {
                    return;
                }
                // A manual refresh reopens the reload limit by halving it: a count of 11 becomes
                // 5, leaving six more broadcast reloads.
                if (refreshCount > maxRefreshCount) {
                    refreshCount = maxRefreshCount / 2;
                }
                loadModules(false);
                reportScene(2);
                loadDialInfo();
                sendLayoutBroadcast();
                // Besides the configuration, dial icon and layout type, only the currently
                // selected tab page reloads its data.
                pages.get(tabLayout.getCurrentTab()).refreshData();
            }
        });
        refreshLayout.setRefreshStatusListener(new RefreshStatusListener() {
            @Override
            public void setRecyclerLayout(RecyclerRefreshLayout recyclerLayout) {
            }

            // homeBg is hidden while the user pulls and shown again when the refresh is about to
            // start; the other status callbacks do nothing.
            @Override
            public void onPullToRefresh() {
                //下拉状态
                homeBg.setVisibility(View.GONE);
            }

            @Override
            public void onReleaseToRefresh() {
                //松开刷新状态
            }

            @Override
            public void onPrepareRefresh() {
                //准备刷新
                homeBg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPullProgress(float progress, float percent) {

            }

            @Override
            public void onRefreshing() {
                //刷新中
            }

            @Override
            public void setRefreshing(boolean isRefreshing) {

            }

            @Override
            public void reset() {

            }
        });
    }

    /**
     * Sets the look used before any module arrives: the color_33 resource as bar background, the
     * default icon color and white message texts.
     */
    private void initSearchBar() {
        searchBg = new ColorDrawable(getResources().getColor(R.color.color_33));
        llSearch.setBackground(searchBg);

        //初始化图标颜色
        ImageLoader.tintImage(ivScan, defaultIconColor);
        ImageLoader.tintImage(ivMsg, defaultIconColor);

        tvSmg.setTextColor(getResources().getColor(R.color.color_ffffff));
        tvSmgMore.setTextColor(getResources().getColor(R.color.color_ffffff));
        Drawable wrapDrawable = DrawableCompat.wrap(tvSmg.getBackground().mutate());
        DrawableCompat.setTint(wrapDrawable, getResources().getColor(R.color.color_00B377));

    }


    /**
     * Builds the three tab pages in a fixed order; the third is the Ka or the regular often-buy
     * list depending on isKa at creation time. An offscreen limit of 5 keeps all three pages
     * alive, and selecting a tab tracks it and reloads that page.
     */
    private void initTabs() {
        ArrayList<String> tabtitles = new ArrayList<>();
        tabtitles.add("活动专区");
        tabtitles.add("为你推荐");
        tabtitles.add("常购清单");
        areaFragment = (HomeAreaFragment) HomeTabFragmentFactory.create(0);
        pages.add(areaFragment);
        recommendFragment = (HomeRecommendFragment) HomeTabFragmentFactory.create(1);
        pages.add(recommendFragment);
        if (isKa) {//是否ka账号
            kaOftenBuyFragment = new KaHomeOftenBuyFragment();
            pages.add(kaOftenBuyFragment);
        } else {
            oftenBuyFragment = (HomeOftenBuyFragment) HomeTabFragmentFactory.create(2);
            pages.add(oftenBuyFragment);
        }
        tabAdapter = new HomeTabPagerAdapter(getChildFragmentManager(), pages, tabtitles);
        vpContent.setAdapter(tabAdapter);
        vpContent.setOffscreenPageLimit(5);
        tabLayout.setViewPager(vpContent);
        tabLayout.onPageSelected(0);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0 && areaFragment != null) {
                    AnalyticsTracker.track(AnalyticsTracker.HOME_TAB_ACTIVITY);
                    areaFragment.refreshData();
                } else if (position == 1 && recommendFragment != null) {
                    AnalyticsTracker.track(AnalyticsTracker.HOME_TAB_RECOMMEND);
                    recommendFragment.refreshData();
                } else if (isKa && position == 2 && kaOftenBuyFragment != null) {
                    AnalyticsTracker.track(AnalyticsTracker.HOME_TAB_OFTEN_BUY);
                    kaOftenBuyFragment.refreshData();
                } else if (position == 2 && oftenBuyFragment != null) {
                    AnalyticsTracker.track(AnalyticsTracker.HOME_TAB_OFTEN_BUY);
                    oftenBuyFragment.refreshData();
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * skipResume is set first so the visibility callbacks right after creation skip their scene
     * report. The bar height is read 100 ms later because getHeight returns 0 before the first
     * layout.
     */
    private void initViews() {
        skipResume = true;
        //搜索条
        llSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (llSearch != null) searchHeight = llSearch.getHeight();
            }
        }, 100);
        initSearchBar();
        setListeners();
        initTabs();
    }

    @Override
    protected String getUrl() {
        return null;
    }

    /**
     * initViews must run first, since dispatchModules relies on the pages and searchBg it creates;
     * then the module, ad, credentials, scene and dial requests start, followed by the receiver
     * and the unread-message listener.
     */
    @Override
    protected void initData(String data) {
        initViews();
        loadModules(true);
        loadAdBagPopup();
        loadCredentialsDeadline();
        reportScene(1);
        loadDialInfo();
        registerReceiver2();
        AppInitManager.getInstance().init();
        registerMessageListener();
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected void loadData() {
    }

    /**
     * 回到顶部
     */
    public void scrollToTop() {
        // Scrolls the outer view to the top, then starts a refresh through autoRefresh, which ends
        // up in the same onRefresh path as a pull.
        homeScrollview.fullScroll(View.FOCUS_UP);
        refreshLayout.autoRefresh(true, true);
    }

    /**
     * Returns 0, a fully transparent color, for null or unparseable input instead of throwing; red
     * parses normally, while abc yields 0.
     */
    protected int parseColor(String color) {
        int ulcolor = 0;
        try {
            ulcolor = Color.parseColor(color);
        } catch (Exception e) {
        }
        return ulcolor;
    }

    /**
     * Loads imageUrl as a bitmap, caching the source on disk, and sets it as v's background sized
     * to v's current bounds. A null view or empty URL is ignored, and an exception while starting
     * the request is reported while the background stays as it was.
     */
    protected void loadBackgroundImage(final View v, String imageUrl) {
        if (v != null && !TextUtils.isEmpty(imageUrl)) {
            try {
                GlideHelper.with(getContext()).load(imageUrl)
                        .asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                        bitmapDrawable.setBounds(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                        v.setBackground(bitmapDrawable);
                    }
                });
            } catch (Throwable e) {
                BugUtil.report(new Throwable("背景图设置失败"));
            }
        }
    }

    /**
     * Sorts the modules in list order. searchBox, tabbar, homeTab and columnProduct are applied
     * directly; every other module goes to topModules when content.activeKey is 0 or floatModules
     * when it is 1 to 3, other keys are dropped. searchBox sits outside the else-if chain, so it
     * is also sorted by activeKey. A null list leaves the previous modules in place.
     */
    private void dispatchModules(List<ModuleBeanCms> modules) {
        if (modules == null) {
            return;
        }
        if (topModules != null)
            topModules.clear();
        if (floatModules != null)
            floatModules.clear();
        //分类处理
        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i) != null && "searchBox".equalsIgnoreCase(modules.get(i).name)) {
                //搜索试图
                applySearchBox(modules.get(i).content);
            }
            if (modules.get(i) != null && "tabbar".equalsIgnoreCase(modules.get(i).name)) {
                applyTabbar(modules.get(i).content);
            } else if (modules.get(i) != null && "homeTab".equalsIgnoreCase(modules.get(i).name)) {
                applyTabStyle(modules.get(i).content);
            } else if (modules.get(i) != null && "columnProduct".equalsIgnoreCase(modules.get(i).name)) {
                //活动专区
                ModuleContent content = modules.get(i).content;
                if (content != null && !TextUtils.isEmpty(content.code)) {
                    if (areaFragment != null)
                        areaFragment.refreshExhibition(content.code);
                }
            } else {
                try {
                    // Null content throws inside the try, so that module is skipped and the loop
                    // continues.
                    if (modules.get(i) != null && modules.get(i).content.activeKey == 0) {
                        //头部
                        topModules.add(modules.get(i));
                    } else if (modules.get(i) != null && (modules.get(i).content.activeKey == 1
                            || modules.get(i).content.activeKey == 2 || modules.get(i).content.activeKey == 3)) {
                        //浮层
                        floatModules.add(modules.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        //头部开始加载活动列表
        home.bindModules(topModules);
        //加载浮层
        loadFloatModules(floatModules);
    }

    /**
     * A list rebinds the float layout, while null clears it; the layout is created once and added
     * as a header of the page at index 0.
     */
    private void loadFloatModules(List<ModuleBeanCms> floatModules) {
        if (dynamicLayout == null) {
            dynamicLayout = new DynamicHomeLayoutCms(getContext());
            ((HomeAreaFragment) pages.get(0)).addHeaderLayout(dynamicLayout);
        }
        if (floatModules == null) {
            dynamicLayout.reset();
        } else {
            dynamicLayout.bindModules(floatModules);
        }

    }

    /**
     * tab的样式
     */
    private void applyTabStyle(ModuleContent content) {
        // Each tab color goes through parseColor, so a bad value becomes transparent; the shadow
        // view takes the same background as the tab strip.
        if (content != null && content.tabs != null) {
            tabLayout.setTextSelectColor(parseColor(content.tabs.getActive_font()));
            tabLayout.setTextUnselectColor(parseColor(content.tabs.getDefault_font()));
            tabLayout.setIndicatorColor(parseColor(content.tabs.getActive_line()));
            tabLayout.setBackgroundColor(parseColor(content.tabs.getTab_bg()));
            view_shadow.setBackgroundColor(parseColor(content.tabs.getTab_bg()));
        }
    }

    /**
     * 搜索框
     */
    private void applySearchBox(ModuleContent content) {
        // Rebuilds the search bar style from a searchBox module: missing gradient colors fall back
        // to white, and the icon colors and currentBgColor come from the module. With no content,
        // color1 stays empty, so the previous gradient is kept.
        String color1 = "", color2 = "#ffffff";
        if (content != null) {
            if (!TextUtils.isEmpty(content.color1)) {
                color1 = content.color1;
            } else {
                color1 = "#ffffff";
            }

            if (!TextUtils.isEmpty(content.color2)) {
                color2 = content.color2;
            } else {
                color2 = "#ffffff";
            }
            defaultIconColor = content.default_icon_color;
            activeIconColor = content.active_icon_color;
            // Also counts entries in content.list; several entries later let updateSearchAlpha
            // restart banner scrolling.
            hasMultipleIcons = content.list != null && content.list.size() > 1;

            resolveBgColor(content);
        }

        if (!TextUtils.isEmpty(color1) && !TextUtils.isEmpty(color2)) {
            int[] colors = new int[]{parseColor(color1), parseColor(color2)};
            searchGradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        }

        if (!TextUtils.isEmpty(defaultIconColor)) {
            ImageLoader.tintImage(ivScan, defaultIconColor);
            ImageLoader.tintImage(ivMsg, defaultIconColor);
        }

        // With all four images the bar shows the top image and the refresh area uses
        // refresh_bgRes; otherwise the bar, homeBg and refresh header share currentBgColor.
        if (content != null && hasImageBackgrounds(content)) {
            //大背景
            loadBackgroundImage(llSearch, currentBgColor);
            homeBg.setBackgroundColor(parseColor(content.refresh_bgRes));
            refreshLayout.setRefreshViewBg(parseColor(content.refresh_bgRes));
        } else {
            //小背景
            llSearch.setBackground(searchBg);
            searchBg.setColor(parseColor(currentBgColor));
            homeBg.setBackgroundColor(parseColor(currentBgColor));
            refreshLayout.setRefreshViewBg(parseColor(currentBgColor));
            // Auto-scroll is posted 50 ms later so dispatchModules can bind the header first;
            // setBannerScroll needs that header's first child.
            if (content != null && content.list != null && content.list.size() > 1) {
                //开始轮播
                llSearch.postDelayed(() -> enableBannerScroll(), 50);
            }
        }

    }

    //banner轮播
    private void setBannerScroll(boolean cansroll) {
        // Acts only when the header's first child is the hot-key and banner layout. Enabling also
        // installs a banner change listener that recolors the plain backgrounds through
        // setBannerColor, but only without background images; disabling just stops scrolling and
        // leaves any listener installed.
        if (home != null && home.getChildAt(0) != null) {
            if (home.getChildAt(0) instanceof DynamicHotKeyAndBannerLayoutCms) {
                if (cansroll && !hasBgImages) {
                    ((DynamicHotKeyAndBannerLayoutCms) this.home.getChildAt(0)).setCanScroll(cansroll);
                    ((DynamicHotKeyAndBannerLayoutCms) this.home.getChildAt(0)).setBannerChangeListener(bgColor -> setBannerColor(bgColor));
                } else
                    ((DynamicHotKeyAndBannerLayoutCms) this.home.getChildAt(0)).setCanScroll(cansroll);
            }
        }
    }


    /**
     * 选择对应的背景颜色
     */
    private String resolveBgColor(ModuleContent content) {
        // Picks the color in priority order: the top image URL when all four images exist, else
        // the first banner entry's bgRes, else defaultBgColor. Example: no images and a first
        // banner with empty bgRes gives defaultBgColor. content must be non-null, and list entries
        // are cast to ModuleItemBannerBean.
        if (hasImageBackgrounds(content)) {//优先使用背景图
            currentBgColor = content.top_bgRes;
        } else {
            if (content.list != null && content.list.size() > 0) {//使用banner的背景
                currentBgColor = ((ModuleItemBannerBean) content.list.get(0)).bgRes;
                if (TextUtils.isEmpty(currentBgColor)) {//如果banner也没
                    currentBgColor = defaultBgColor;
                }
            } else {
                //如果上面两种都没有 ,使用默认的
                currentBgColor = defaultBgColor;
            }
        }
        return currentBgColor;
    }

    /**
     * 修改banner背景颜色
     */
    private void setBannerColor(int bgColor) {
        // Touches only views still bound; because searchBg is shared, the bar changes color too
        // while it is showing searchBg.
        if (llSearch != null) {
            searchBg.setColor(bgColor);
        }

        if (homeBg != null) {
            homeBg.setBackgroundColor(bgColor);
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshViewBg(bgColor);
        }
    }

    /**
     * 底部模块
     */
    private void applyTabbar(ModuleContent<ModuleItemTabbarBean> contentModule) {
        // Only a five-entry list is used; anything else leaves the bottom bar alone. Entries 0 and
        // 1 fill the first and second buttons, entry 2 the fifth-button fields including its link,
        // and entries 3 and 4 the third and fourth; the host must be MainActivity.
        if (contentModule == null || contentModule.list == null || contentModule.list.size() != 5) {
            return;
        }

        HomeConfigBean config = new HomeConfigBean();
        config.bottom_text_color_def = contentModule.color;
        config.bottom_text_color = contentModule.hoverColor;
        config.bottom_background_image = contentModule.bgColor;


        List<ModuleItemTabbarBean> tabbarBeans = contentModule.list;
        if (tabbarBeans != null && tabbarBeans.size() == 5) {
            config.bottom_first_button_img_url = tabbarBeans.get(0).image;
            config.bottom_first_button_img_select_url = tabbarBeans.get(0).hoverImage;
            config.bottom_first_button_text = tabbarBeans.get(0).text;

            config.bottom_second_button_img_url = tabbarBeans.get(1).image;
            config.bottom_second_button_img_select_url = tabbarBeans.get(1).hoverImage;
            config.bottom_second_button_text = tabbarBeans.get(1).text;

            config.bottom_fifth_button_img_url = tabbarBeans.get(2).image;
            config.bottom_fifth_button_img_select_url = tabbarBeans.get(2).hoverImage;
            config.bottom_fifth_button_text = tabbarBeans.get(2).text;
            config.bottom_fifth_button_link = tabbarBeans.get(2).link;

            config.bottom_third_button_img_url = tabbarBeans.get(3).image;
            config.bottom_third_button_img_select_url = tabbarBeans.get(3).hoverImage;
            config.bottom_third_button_text = tabbarBeans.get(3).text;

            config.bottom_fourth_button_img_url = tabbarBeans.get(4).image;
            config.bottom_fourth_button_img_select_url = tabbarBeans.get(4).hoverImage;
            config.bottom_fourth_button_text = tabbarBeans.get(4).text;
        }
        ((MainActivity) getHostActivity()).setActivity(config);
    }

    /**
     * Sizes the ViewPager to the space below the search bar and tab strip and above the host's
     * bottom bar. Example: a 2000 px screen, 150 px search bar, 120 px tabs and 160 px bottom bar
     * give 1570 px. homeBg becomes 60 dp taller than the search bar.
     */
    private void adjustLayoutHeight() {
        if (vpContent != null) {
            ViewGroup.LayoutParams lp = vpContent.getLayoutParams();
            int searchHeight = llSearch.getMeasuredHeight();
            int tabHeight = tabLayout.getMeasuredHeight();
            int bottomHeight = ((MainActivity) getActivity()).getBottomTabHeight();
            lp.height = ScreenUtils.getScreenHeight(getContext()) - searchHeight - tabHeight - bottomHeight;
            vpContent.setLayoutParams(lp);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) homeBg.getLayoutParams();
            params.height = searchHeight + ConvertUtils.dp2px(60);
            homeBg.setLayoutParams(params);
        }
    }

    /**
     * One handler for six views, dispatched by view id; each view also gets a debouncing listener
     * from the binder.
     */
    @OnClick({R.id.home_search, R.id.iv_scan, R.id.ll_voice, R.id.iv_fast_scroll, R.id.msg_layout, R.id.ad_suspension})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.home_search:
                RoutersUtils.open(searchUrl);
                break;
            case R.id.iv_scan:
                RoutersUtils.open("ybmpage://captureactivity");
                break;
            case R.id.ll_voice:
                RoutersUtils.open("ybmpage://searchvoiceactivity");
                break;
            // Back to top scrolls both the outer view and the current tab page, since each keeps
            // its own scroll position.
            case R.id.iv_fast_scroll:
                homeScrollview.fullScroll(View.FOCUS_UP);
                pages.get(tabLayout.getCurrentTab()).scrollToTop();
                break;
            case R.id.msg_layout:
                Message.openMessage();
                break;
            // Tapping the floating ad fetches and shows the ad bags again.
            case R.id.ad_suspension:
                loadAdBagPopup();
                break;
            default:
        }
    }

    /**
     * An empty number only shows a toast; otherwise a new dialog replaces the phoneDialog
     * reference and shows the number.
     */
    private void callPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("联系电话为空");
            return;
        }
        phoneDialog = new CallPhoneDialog(getHostActivity());
        phoneDialog.setPhone(phone, -1);
        phoneDialog.show();
    }

    /**
     * An empty title or message falls back to built-in texts. The dialog is made non-cancelable
     * and ignores outside touches; cancel only dismisses it, while confirm runs confirmListener.
     */
    public void showCredentialsDialog(String title, String message, final AlertDialogEx.OnClickListener confirmListener) {
        String remindTitle = TextUtils.isEmpty(title) ? "资质过期提醒" : title;
        String remingMessage = TextUtils.isEmpty(message) ? "您的资质即将过期，为避免影响您的正常采购，请联系工作人员进行新的资质录入" : message;
        new AlertDialogEx(getHostActivity()).setTitle(remindTitle)
                .setMessage(remingMessage)
                .setCancelButton("取消", new AlertDialogEx.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogEx dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .setConfirmButton("联系工作人员", confirmListener)
                .setCanceledOnTouchOutside(false)
                .show();
    }


    @Override
    public boolean onLicenseStatusEnable() {
        return true;
    }

    /**
     * Reloads the configuration and shows or hides the aptitude popup from the current license
     * validity.
     */
    @Override
    public void handleLicenseStatusChange(int licenseStatus) {
        //刷新首页配置
        loadModules(false);
        toggleLoadingView(!LicenseManager.getInstance().isLicenseValid());
    }

    /**
     * Stops the header, unregisters the receiver, unbinds the views and removes the unread
     * listener; after this every bound field is null, which pending network callbacks check for.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (home != null) {
            home.destroy();
        }
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(receiver);
        }
        ButterKnife.unbind(this);
        Message.instance.removeListener(messageListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden gates reload broadcasts. On showing, the status bar follows the search bar:
        // highlight when lastAlpha is 1, normal when it is 0 or still -1.
        this.hidden = hidden;
        if (hidden) {
            if (home != null) {
                home.pause();
            }
        } else {
            if (lastAlpha >= 0.8f) {
                StatusBarUtils.setHighlightStyle(getHostActivity());
            } else {
                StatusBarUtils.setNormalStyle(getHostActivity());
            }
            if (home != null) {
                home.resume();
            }

            if (skipResume) {
                skipResume = false;
            } else {
                reportScene(3);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (skipResume) {
            skipResume = false;
        } else {
            // The first resume after initViews reports nothing; later ones report scene 3 only
            // when the main activity's position is 0.
            if (MainActivity.getMainActivity() != null && MainActivity.getMainActivity().position == 0) {
                reportScene(3);
            }

        }
        // The message entry is hidden for Ka accounts and shown for everyone else on each resume.
        if (isKa) {
            msgLayout.setVisibility(View.GONE);
        } else {
            msgLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the fragment hidden so reload broadcasts are ignored; only onHiddenChanged(false)
        // clears the flag again.
        hidden = true;
    }

    private void dialPhone(String phone) {
        callPhone(phone);
    }

    /**
     * Called from initData and again for each ACTION_LAYOUT_TYPE broadcast.
     */
    private void registerMessageListener() {
        Message.instance.addListener(messageListener);
    }

    private void gotoAptitude() {
        ((BaseActivity) getHostActivity()).gotoAtivity(AptitudeActivity.class, null);
    }

    private void enableBannerScroll() {
        setBannerScroll(true);
    }

    /***
     * 加载弹层
     * @param show 是否显示
     */
    private void toggleLoadingView(boolean show) {
        if (loadingView == null) {
            //首次加载
            loadingView = new AptitudePopup();
        }
        // The container with id parent is looked up in rootView on every call; showing the popup
        // wires its confirm action to gotoAptitude.
        ViewGroup container = (ViewGroup) rootView.findViewById(R.id.parent);
        if (show) {
            loadingView.show(getContext(), container, null, "").setOnConfirmListener(() -> gotoAptitude());
        } else {
            loadingView.dismiss();
        }
    }
}
