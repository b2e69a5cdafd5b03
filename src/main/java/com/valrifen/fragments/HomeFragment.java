/*
 * Shows the dynamic home screen: a header and floor layout filled from a home API, a search bar
 * whose background fades as the app bar collapses, and a button that appears after scrolling past
 * 1.2 screen heights and jumps back to the top. onDataReady wires everything. It loads the first
 * page, requests the home config that sets the search text, search route, service phone and
 * search-bar gradient, and registers a local receiver that scrolls to a floor or reloads. A scene
 * report goes out on first load and on later resumes or unhides, and skipNextResume drops the one
 * that would follow the first load. onDestroyView releases the receiver, the home layout and the
 * bindings.
 */
package com.valrifen.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import com.google.android.material.appbar.AppBarLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaria.app.common.AppManager;
import com.calvaria.app.view.refresh.RecyclerRefreshLayout;
import com.valrifen.R;
import com.valrifen.activity.MainActivity;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.HomeConfigBean;
import com.valrifen.common.BaseFragment;
import app.net.HttpClient;
import com.valrifen.common.RequestParams;
import com.valrifen.common.ResponseCallback;
import com.valrifen.constant.ActionConstants;
import app.constant.ApiUrls;
import com.valrifen.utils.PageRouter;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.view.DynamicCommonLayout;
import com.valrifen.view.DynamicHomeLayout;
import com.valrifen.view.NoScrollview;

public class HomeFragment extends BaseFragment {

    @Bind(R.id.ivCode)
    ImageView ivCode;
    @Bind(R.id.titleTv)
    TextView titleTv;
    @Bind(R.id.ivVoice)
    ImageView ivVoice;
    @Bind(R.id.llSearch)
    LinearLayout llSearch;

    @Bind(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @Bind(R.id.fast_scroll)
    ImageView fastScroll;
    @Bind(R.id.refresh_layout)
    RecyclerRefreshLayout refreshLayout;

    @Bind(R.id.header)
    DynamicCommonLayout header;
    @Bind(R.id.home)
    DynamicHomeLayout home;
    @Bind(R.id.home_scrollview)
    NoScrollview homeScrollview;
    /**
     * Last config returned by requestConfig; updateSearchBackground builds a gradient only once
     * this is set.
     */
    protected HomeConfigBean homeConfig;
    private BroadcastReceiver localReceiver;
    /**
     * Set when scene 1 is reported so that the next resume or unhide does not also send scene 3;
     * whichever of those runs first clears it.
     */
    private boolean skipNextResume;
    /**
     * Base for the fast-scroll threshold, read once in onDataReady.
     */
    private int screenHeight;
    int offsetY;
    /**
     * Latest vertical position reported by the scroll view.
     */
    int scrollOffset;
    /**
     * Route opened by the search bar; requestConfig rewrites it to carry the hot search keyword.
     */
    String searchUrl = "ybmpage://searchproduct";
    /**
     * Mirrors the fast-scroll button's visibility so that setVisibility is called only on a
     * change.
     */
    private boolean fastScrollVisible = false;
    int pendingLoads = 0;
    /**
     * True while a loadHome request is in flight; the load callback resets it.
     */
    boolean loading = false;
    boolean hidden = false;
    int pageSize = 10;
    boolean firstLoad = true;

    @Override
    protected void onDataReady(String data) {
        // The header is bound and the default API is set before any load starts.
        if (home != null) {
            home.bindHeader(header);
            home.setApi(ApiUrls.HOME_DYNAMIC);
        }
        skipNextResume = true;
        reportScene(1);
        // Both colours are null, so this always applies the default drawable at the last applied
        // header alpha. It is posted 100 ms later rather than run inline.
        llSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateSearchBackground(null, null);
            }
        }, 100);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Maps the app bar offset to header alpha: an offset of 0 gives 1, and a fully
                // collapsed bar gives 0. For example, with a range of 200 and an offset of -60,
                // alpha is 1 - 0.3 = 0.7.
                applyHeaderAlpha(1.0f - Math.abs(verticalOffset * 1.0f / appBarLayout.getTotalScrollRange()));
            }
        });
        // Set before bindListeners, so updateFastScroll never compares against an unset height.
        screenHeight = ToastUtils.getScreenHeight();
        // The first load uses the first-page API and shows progress. Pull-to-refresh and the
        // reload broadcast use the regular API.
        loadHomeConfig();
        bindListeners();
        requestConfig();

        localReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only floor numbers 6 and above move the view; a missing extra defaults to 0 and
                // is ignored.
                if (ActionConstants.ACTION_SCROLL_TO_FLOOR.equals(intent.getAction())) {
                    int i = intent.getIntExtra("layerOnNumber", 0);
                    if (i >= 6) {
                        scrollTo(i);
                    }
                } else if (ActionConstants.ACTION_RELOAD_HOME.equals(intent.getAction())) {
                    String api = intent.getStringExtra("api");
                    // Reloads without a progress indicator, using the API carried by the
                    // broadcast; that extra is null if absent.
                    loadHome(false, api);
                }
            }
        };
        IntentFilter it = new IntentFilter(ActionConstants.ACTION_SCROLL_TO_FLOOR);
        it.addAction(ActionConstants.ACTION_RELOAD_HOME);
        // Registered here and unregistered in onDestroyView, so the receiver lives as long as this
        // view.
        LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(localReceiver, it);
        AppManager.getInstance().onHomeLoaded();
    }

    @Override
    protected void onRetry() {

    }

    private void loadHomeConfig() {
        loadHome(true, ApiUrls.HOME_DYNAMIC_FIRST);
    }

    private void reload(boolean showProgress) {
        loadHome(showProgress, ApiUrls.HOME_DYNAMIC);
    }

    /**
     * Marks the fragment as loading and, when asked, shows progress. The callback undoes both
     * whether or not the load succeeded.
     */
    private void loadHome(final boolean showProgress, String api) {
        if (showProgress) {
            showLoading();
        }
        loading = true;
        home.loadData(api, new DynamicHomeLayout.OnCallbackListener() {
            @Override
            public void callBack(boolean success) {

                if (showProgress) {
                    dismissLoading();
                }

                loading = false;
            }
        });
    }

    private void bindListeners() {
        homeScrollview.setOnScrollListener(new NoScrollview.ScrollistenerListener() {
            @Override
            public void onScrollChanged(int y) {
                scrollOffset = y;
                updateFastScroll(scrollOffset);

            }
        });
        refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload(true);
            }
        });
    }

    /**
     * Shows the button once the offset passes 1.2 screen heights (beyond 2304 on a screen 1920
     * high) and makes it invisible, keeping its space, at or below that.
     */
    private void updateFastScroll(int offset) {
        if (offset > screenHeight * 1.2) {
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

    /**
     * Does nothing if either view is gone. The scroll is posted so the offset is read after
     * pending layout, and home.getOffset turns the floor number into the y position to scroll to.
     */
    public void scrollTo(final int i) {
        if (home != null && homeScrollview != null)
            homeScrollview.post(new Runnable() {
                @Override
                public void run() {
                    int scroll = home.getOffset(i);
                    homeScrollview.scrollTo(0, scroll);
                }
            });
    }

    @Override
    protected RequestParams createRequest() {
        return new RequestParams();
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @OnClick({R.id.rl_search, R.id.ivCode, R.id.ivVoice, R.id.fast_scroll})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.rl_search: {
                PageRouter.open(getHostActivity(), searchUrl);
                break;
            }
            case R.id.ivCode: {
                PageRouter.open("ybmpage://captureactivity");
                break;
            }
            case R.id.ivVoice: {
                PageRouter.open("ybmpage://searchvoiceactivity");
                break;
            }
            case R.id.fast_scroll: {
                //scroll to top
                appBarLayout.setExpanded(true, true);
                // Expanding the app bar as well brings its offset back to 0, and through the
                // offset listener that restores the search bar to full alpha.
                homeScrollview.fullScroll(ScrollView.FOCUS_UP);
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The home layout and the receiver are released before unbinding nulls the view fields.
        super.onDestroyView();
        if (home != null) {
            home.destroy();
        }
        // Null when onDataReady never ran, so there is nothing to unregister.
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(localReceiver);
        }
        // After this, titleTv is null, which is the check requestConfig's callback uses to skip
        // view updates.
        ButterKnife.unbind(this);
    }

    /**
     * Fetches the home config for the current merchant. The host activity always receives it, but
     * the fragment's fields and views change only while titleTv is still bound.
     */
    final void requestConfig() {
        final RequestParams params = RequestParams.newBuilder()
                .url(ApiUrls.HOME_CONFIG)
                .addParam("merchantId", HttpClient.getInstance().getMerchantId())
                .build();
        HttpClient.getInstance().sendRequest(params, new ResponseCallback<HomeConfigBean>() {
            @Override
            public void onSuccess(String message, HomeConfigBean config) {
                ((MainActivity) getHostActivity()).applyHomeConfig(config);
                if (titleTv != null) {
                    homeConfig = config;
                    if (config != null && !TextUtils.isEmpty(config.hot_search_key)) {
                        titleTv.setText(config.hot_search_key);
                        searchUrl = "ybmpage://searchproduct?show=" + config.hot_search_key;
                    } else {
                        searchUrl = "ybmpage://searchproduct";
                        titleTv.setText("输入关键字搜索商品");
                    }

                    // A service phone is accepted only when it is longer than four characters;
                    // otherwise a fixed default number is used.
                    if (config != null && !TextUtils.isEmpty(config.kefu_phone) && config.kefu_phone.length() > 4) {
                        PageRouter.servicePhone = config.kefu_phone;
                    } else {
                        PageRouter.servicePhone = "400-000-0000";
                    }
                    // With a null config both colours are null, so the default drawable is
                    // applied.
                    updateSearchBackground(config != null ? config.top_search_left_ground : null,
                            config != null ? config.top_search_right_ground : null);
                }
            }
        });
    }

    /**
     * Sends a scene report for the current merchant and ignores the reply. Callers here pass 1
     * after the first load and 3 on later resumes or unhides.
     */
    final void reportScene(int scene) {
        final RequestParams params = RequestParams.newBuilder()
                .url(ApiUrls.REPORT_SCENE)
                .addParam("scene", scene + "")
                .addParam("merchantId", HttpClient.getInstance().getMerchantId())
                .build();
        HttpClient.getInstance().sendRequest(params, new ResponseCallback<BaseBean>() {
            @Override
            public void onSuccess(String message, BaseBean bean) {

            }
        });
    }

    /**
     * Uses a left-to-right gradient only when a config is loaded and both colour strings are
     * non-empty, and the default drawable otherwise. A colour that fails to parse becomes 0 (fully
     * transparent) within the gradient.
     */
    private void updateSearchBackground(String leftColor,String rightColor) {
        Drawable bgDrawable = getResources().getDrawable(R.drawable.bg_yuehei);
        if (homeConfig != null && !TextUtils.isEmpty(leftColor) && !TextUtils.isEmpty(rightColor)) {
            int[] colors = new int[]{parseColorSafe(leftColor), parseColorSafe(rightColor)};
            if (colors != null) {
                bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            }
        }
        if (bgDrawable != null) {
            // Each new drawable takes the last applied alpha, or starts invisible before any offset
            // change; applyHeaderAlpha updates its alpha as the app bar offset changes.
            bgDrawable.setAlpha(lastAlpha < 0 ? 0 : (int) (lastAlpha * 255));
        }

        // setBackground exists only from API 16; older versions take setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            llSearch.setBackground(bgDrawable);
        } else {
            llSearch.setBackgroundDrawable(bgDrawable);
        }
    }

    /**
     * -1 means no offset change has arrived yet; applyHeaderAlpha stores the clamped value here.
     */
    private float lastAlpha = -1.0f;

    /**
     * Clamps alpha to 0..1 and snaps values below 0.2 to 0, so the bar turns fully transparent
     * near collapse. For example, 0.15 becomes 0 and 0.5 becomes setAlpha(127). Acts on whatever
     * background llSearch has at the time.
     */
    private void applyHeaderAlpha(float a) {
        if (llSearch != null && lastAlpha != a) {
            if (a >= 1) a = 1;
            if (a < 0) a = 0;
            if (a < 0.2 && a > 0) a = 0;
            // Checked again because clamping can land on the stored value; for example, 0.1 and
            // 0.15 both become 0.
            if (lastAlpha != a) {
                lastAlpha = a;
                Drawable bgDrawable = llSearch.getBackground();
                if (bgDrawable != null) {
                    bgDrawable.setAlpha((int) (a * 255));
                }
            }
        }
    }

    /**
     * Returns 0 for any string that Color.parseColor rejects.
     */
    protected int parseColorSafe(String s) {
        try {
            return Color.parseColor(s);
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        hidden = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        this.hidden = hidden;
        if (hidden) {
            //隐藏
            if (home != null) {
                home.onHide();
            }
        } else {
            //显示
            if (home != null) {
                home.onShow();
            }

            if (skipNextResume) {
                skipNextResume = false;
            } else {
                reportScene(3);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (skipNextResume) {
            skipNextResume = false;
        } else {
            if (MainActivity.getInstance() != null && MainActivity.getInstance().currentTab == 0) {
                reportScene(3);
            }
        }
    }
}
