/*
 * Hosts the main tabbed screen: a bottom bar of home, sort, cart and "me" tabs plus an optional
 * server-configured centre button, over a single container that shows one fragment at a time.
 * onCreate opens any ad URL, registers a local broadcast receiver and parses the tab extras in
 * handleIntent; onResumeCheck then sends logged-out users to login or selects home and loads the
 * cart count and home config. selectTab hides every existing fragment and lazily creates and shows
 * the chosen one in a single transaction, then clears the one-shot fields tabId, tabName and api
 * that handleIntent filled. applyHomeConfig restyles the bar from the server config. The static
 * instance and the back-press flag are shared process-wide.
 */
package com.valrifen.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.Settings;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.codec.text.util.Decoder;
import com.github.mzule.activityrouter.router.Routers;
import image.ImageLoader;
import com.calvaria.app.common.TaskRunner;
import com.calvaria.app.utils.AppLog;
import com.calvaria.app.utils.AppUtils;
import app.util.NetworkUtils;
import com.valrifen.R;
import com.valrifen.bean.CartNumBean;
import com.valrifen.bean.HomeConfigBean;
import com.valrifen.bean.OneRowsBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.CommonDialogView;
import app.net.HttpClient;
import com.valrifen.common.AdDialog3.DialogClickListener;
import com.valrifen.common.RequestParams;
import com.valrifen.common.ResponseCallback;
import com.valrifen.common.YBMAppLike;
import com.valrifen.constant.ActionConstants;
import app.constant.ApiUrls;
import com.valrifen.fragments.ActivityFragment;
import com.valrifen.fragments.BrandFragment;
import com.valrifen.fragments.CartFragment;
import com.valrifen.fragments.HomeFragment;
import com.valrifen.fragments.MoreFragment;
import com.valrifen.utils.PageRouter;
import com.valrifen.utils.StringUtils;
import com.valrifen.utils.TagUtils;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.UserUtils;

public class MainActivity extends BaseActivity {
    /**
     * Static, so it outlives this activity. handleBackPress sets it on the first press and posts a
     * delayed message to handler; a press while it is true exits.
     */
    static boolean backPressedOnce = false;

    @Bind(R.id.ll_home_iv)
    ImageView ivLlHome;
    @Bind(R.id.ll_home_tv)
    TextView tvLlHome;
    @Bind(R.id.ll_home)
    LinearLayout llHome;

    @Bind(R.id.ll_sort_iv)
    ImageView ivSort;
    @Bind(R.id.ll_sort_tv)
    TextView tvSort;
    @Bind(R.id.ll_sort)
    LinearLayout llSort;

    @Bind(R.id.ll_shopping_num)
    TextView llShoppingTv;
    @Bind(R.id.ll_shopping_iv)
    ImageView ivShopping;
    @Bind(R.id.ll_shopping_tv)
    TextView tvShopping;
    @Bind(R.id.ll_shopping)
    LinearLayout llShopping;
    @Bind(R.id.ll_shopping_fl)
    FrameLayout llShoppingFl;

    @Bind(R.id.ll_me_iv)
    ImageView ivMe;
    @Bind(R.id.ll_me_tv)
    TextView tvMe;
    @Bind(R.id.ll_me)
    LinearLayout llMe;

    @Bind(R.id.ll_activity_iv)
    ImageView ivActivity;
    @Bind(R.id.ll_activity)
    LinearLayout llActivity;
    /**
     * Holds the transaction that selectTab most recently began, filled only by selectTab.
     */
    private FragmentTransaction transaction;

    /**
     * True when the activity was recreated with a saved bundle, or when selectTab finds more than
     * one fragment already present. While true, stale fragments of a tab's type are removed before
     * a fresh one is added.
     */
    private boolean savedState = false;

    /**
     * -1 means no fragment tab is highlighted, and is also set after the centre button is clicked.
     * Otherwise 0 is home, 1 or 10–13 is sort, 2 is cart, 3 is "me" and 20 is the activity tab.
     */
    public int currentTab = -1;
    /**
     * Cleared only by initAppServices once it has run with a network present, so that work happens
     * once per activity.
     */
    boolean needInit = true;
    HomeFragment homeFragment = null;
    private BrandFragment brandFragment = null;
    private CartFragment cartFragment = null;
    private Fragment moreFragment = null;
    private ActivityFragment activityFragment = null;

    /**
     * Chooses what a confirmed back press does: true moves the app to the background, false
     * finishes the activity and exits the process.
     */
    private boolean unbindOnExit = false;

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null before creation and
     * after destruction.
     */
    private static MainActivity instance;
    /**
     * tabId, tabName and api are filled from intent extras, read by the next selectTab, and set to
     * null at its end.
     */
    String tabId;
    private String tabName;
    private String api;

    /**
     * Set by applyHomeConfig. A later selectTab(20) on an existing activity fragment consumes it,
     * resets it and refreshes the fragment.
     */
    protected boolean homeUpdated = false;
    @Bind(R.id.ll_root)
    FrameLayout llRoot;
    @Bind(R.id.guide)
    LinearLayout LLGuide;
    private HomeConfigBean homeConfig;

    int pendingTab = 0;

    /**
     * Parsed from the "sort" extra and passed to the sort tab for indexes 10–13. Unlike tabId, it
     * is never cleared, so the last parsed value persists.
     */
    private int sortType = -1;

    @Override
    public BaseActivity getBaseActivity() {
        // Returns the static instance rather than this, so the result is null once onDestroy has
        // run.
        return getInstance();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * A logged-out user is sent to login and nothing else runs. Otherwise home is selected (a
     * no-op apart from a pending scroll if home is already current), the cart badge and config
     * load, InitTabsTask is posted 400 ms later, and the guide is set up.
     */
    @Override
    public void onResumeCheck() {
        if (!isLogin()) {
            gotoActivity(com.valrifen.activity.LoginActvity.class, null);
            return;
        }
        selectTab(0);
        loadCartNum();
        ivSort.postDelayed(new InitTabsTask(this),400);
        loadHomeConfig();
        setupGuide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ad URL is opened before super.onCreate. instance is also set before super.onCreate,
        // so getInstance is already non-null while BaseActivity's onCreate runs.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String url = bundle.getString(AdActivity.EXTRA_URL);
            if (!StringUtils.isEmpty(url)) {
                PageRouter.openUrl(url);
            }
        }
        instance = this;
        super.onCreate(savedInstanceState);
        com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);
        savedState = savedInstanceState != null;
        registerReceivers();
        // onCreate is true here, so any non-home tab switch is deferred rather than applied now.
        handleIntent(true, intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(false, intent);
    }

    /**
     * Resolves the target tab from the extras. "tab" wins whenever it is non-empty, and "comment"
     * is used otherwise. For example, comment="0", tab="10" gives 10; comment="2", tab=null gives
     * 2; both missing makes index null, parseInt fails, and the tab is 0. Nothing happens when
     * logged out.
     */
    private void handleIntent(boolean onCreate, Intent intent) {
        if (!isLogin())
            return;
        String index = "0";
        tabName = null;
        tabId = null;
        if (intent != null) {
            index = intent.getStringExtra("comment");
            String indexStr2 = intent.getStringExtra("tab");
            tabName = intent.getStringExtra("name");
            tabId = intent.getStringExtra("id");
            api = intent.getStringExtra("api");
            String si = intent.getStringExtra("sort");
            if (!TextUtils.isEmpty(si)) {
                try {
                    sortType = Integer.parseInt(si);
                } catch (Exception e) {
                }
            }
            // For an http api value, everything after the first "api=" in the raw routed URL is
            // kept, so characters following it, such as further parameters, stay part of api.
            if (api != null && api.startsWith("http")) {
                String url = intent.getStringExtra(Routers.KEY_RAW_URL);
                if (url != null && url.contains("http")) {
                    api = url.substring(url.indexOf("api=") + 4);
                }
            } else if (!TextUtils.isEmpty(api) && api.length() > 4) {
                // 非 http 开头的 api 参数是编码过的，解码失败时保留原值
                try {
                    api = new String(Decoder.decode(api));
                } catch (Throwable e) {
                    api = intent.getStringExtra("api");
                }
            }
            // Also covers "comment" being absent: index then takes "tab", even when that is null
            // too.
            if (TextUtils.isEmpty(index) || !TextUtils.isEmpty(indexStr2)) {
                index = indexStr2;
            }
        }
        int currentTab = 0;
        try {
            currentTab = Integer.parseInt(index);
        } catch (Exception e) {
        }

        // On creation, only a non-home tab is scheduled, 300 ms later via SelectTabTask, because
        // onResumeCheck already selects home. A new intent switches tabs at once.
        if (onCreate) {
            if (currentTab != 0) {
                tvLlHome.postDelayed(new SelectTabTask(this, currentTab), 300);
            }
        } else {
            selectTab(currentTab);
        }
    }

    /**
     * An asynchronous request keyed by merchant id. Only a non-null, successful response updates
     * the count; failures leave the badge as it was.
     */
    final void loadCartNum() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("merchantId", UserUtils.getMerchantId());
        HttpClient.getInstance().request(ApiUrls.GET_CART_NUM, requestParams, new ResponseCallback<CartNumBean>() {
            @Override
            public void onSuccess(String apiName, CartNumBean object) {
                if (object != null && object.isSuccess()) {
                    setCartNum(object.num);
                }
            }
        });
    }

    /**
     * Clamps the count so a negative becomes 0. It then updates the badge, stores the value in
     * YBMAppLike.cartNum, and broadcasts CART_NUM_CHANGED locally so other screens can re-read it.
     */
    private void setCartNum(int num) {
        if (num < 0)
            num = 0;
        showCartBadge(num);
        YBMAppLike.cartNum = num;
        LocalBroadcastManager
                .getInstance(this.getApplication())
                .sendBroadcast(new Intent(ActionConstants.CART_NUM_CHANGED));
    }

    /**
     * Caps the text at "99+": 150 shows "99+", 42 shows "42". At 0 the badge becomes INVISIBLE
     * rather than GONE, so the layout keeps its space.
     */
    private void showCartBadge(int num) {
        if (llShoppingTv != null) {
            if (num > 0) {
                llShoppingTv.setVisibility(View.VISIBLE);
                String str;
                if (num > 99) {
                    str = "99+";
                } else {
                    str = String.valueOf(num);
                }
                llShoppingTv.setText(str);
            } else {
                llShoppingTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Created with the activity, registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new MainReceiver(this);

    /**
     * Registration uses LocalBroadcastManager, so only broadcasts sent within this app's process
     * reach the receiver.
     */
    private void registerReceivers() {
        //注册监听
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstants.ACTION_CART_REFRESH);
        filter.addAction(ActionConstants.ACTION_SWITCH_TAB);
        filter.addAction(ActionConstants.ACTION_MAIN_REFRESH);
        filter.addAction("INTENT_ACTION_APPISBACKGROUND");
        filter.addAction("INTENT_ACTION_APPISFOREGROUND");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    /**
     * The four tab containers map to tabs 0–3. The centre image is different: it only
     * un-highlights the bar and sets currentTab to -1, so the next selectTab, even selectTab(0),
     * is not short-circuited. It then opens the route stored in its tag by applyHomeConfig,
     * ignoring any failure, and it hides no fragment.
     */
    @OnClick({R.id.ll_home, R.id.ll_sort, R.id.ll_shopping, R.id.ll_me, R.id.ll_activity_iv})
    public void clickTab(View v) {
        switch (v.getId()) {
            case R.id.ll_home:
                selectTab(0);
                break;
            case R.id.ll_sort:
                selectTab(1);
                break;
            case R.id.ll_shopping:
                selectTab(2);
                break;
            case R.id.ll_me:
                selectTab(3);
                break;
            case R.id.ll_activity_iv:
                resetTabs();
                currentTab = -1;
                try {
                    PageRouter.open(this, (String) v.getTag(R.id.tag_uri));
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Re-selecting home is the only short-circuit: it just scrolls to a pending numeric tabId.
     * Every other index rebuilds the transaction, even when it is already current.
     */
    private void selectTab(int index) {
        if (currentTab == index && index == 0) {
            if (currentTab == 0 && !TextUtils.isEmpty(tabId) && homeFragment != null) {
                try {
                    int id = Integer.parseInt(tabId);
                    // tabId is cleared before scrolling so a later re-select does not scroll
                    // again. If parsing fails, tabId stays set.
                    tabId = null;
                    homeFragment.scrollTo(id);
                } catch (Throwable e) {
                }
            }
            return;
        }
        currentTab = index;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // One transaction per switch: hide every created fragment, add the target if it is new,
        // show it, and commit once at the end.
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        resetTabs();
        List<Fragment> fragmentList;
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    fragmentList = fragmentManager.getFragments();
                    // With homeFragment still null, more than one fragment already in the manager
                    // means they were restored. For example, a restored home and cart give a size
                    // of 2, so savedState becomes true and both are removed before a fresh home is
                    // added.
                    if (fragmentList != null && fragmentList.size() > 1 && !savedState) {
                        savedState = true;
                    }
                    homeFragment = new HomeFragment();
                    if (savedState) {
                        for (Fragment fragment : fragmentManager.getFragments()) {
                            transaction.remove(fragment);
                        }
                    }
                    transaction.add(R.id.fl_layout, homeFragment, HomeFragment.class.getSimpleName());
                }
                transaction.show(homeFragment);
                // currentTab already equals index here, so this only checks for a pending tabId.
                // The scroll runs as HomeScrollTask 300 ms later on TaskRunner.
                if (currentTab == 0 && !TextUtils.isEmpty(tabId) && homeFragment != null) {
                    TaskRunner.getInstance().executeDelayed(new HomeScrollTask(this), 300);
                }
                updateHomeTab(true);
                break;
            case 1:
            case 10:
            case 11:
            case 12:
            case 13:
                if (brandFragment == null) {
                    brandFragment = new BrandFragment();
                    if (savedState) {
                        for (Fragment fragment : fragmentManager.getFragments()) {
                            if (fragment instanceof BrandFragment)
                                transaction.remove(fragment);
                        }
                    }
                    transaction.add(R.id.fl_layout, brandFragment, BrandFragment.class.getSimpleName());
                }
                updateSortTab(true);
                transaction.show(brandFragment);
                // Indexes 10–13 hand the index and sortType to setPendingCategory. That call is
                // made whatever tabName and tabId hold.
                if (index >= 10) {
                    if (!TextUtils.isEmpty(tabName) && !TextUtils.isEmpty(tabId)) {
                        int id = -1;
                        try {
                            id = Integer.parseInt(tabId);
                        } catch (Exception e) {
                        }
                        if (id != -1) {
                            OneRowsBean entry = new OneRowsBean();
                            entry.setName(tabName);
                            entry.setId(id);
                            brandFragment.setPendingCategory(index, sortType);
                        } else {
                            brandFragment.setPendingCategory(index, sortType);
                        }
                    } else {
                        brandFragment.setPendingCategory(index, sortType);
                    }
                }
                break;

            case 2:
                if (cartFragment == null) {
                    cartFragment = new CartFragment();
                    if (savedState) {
                        for (Fragment fragment : fragmentManager.getFragments()) {
                            if (fragment instanceof CartFragment) {
                                transaction.remove(fragment);
                            }
                        }
                    }
                    transaction.add(R.id.fl_layout, cartFragment, CartFragment.class.getSimpleName());
                }
                updateShoppingTab(true);
                transaction.show(cartFragment);
                // The cart's left button is set only when both name and id arrived with the
                // intent.
                if (!TextUtils.isEmpty(tabName) && !TextUtils.isEmpty(tabId)) {
                    cartFragment.setLeftButton(tabName, tabId);
                }
                break;
            case 3:
                if (moreFragment == null) {
                    moreFragment = new MoreFragment();
                    if (savedState) {
                        for (Fragment fragment : fragmentManager.getFragments()) {
                            if (fragment instanceof MoreFragment) {
                                transaction.remove(fragment);
                            }
                        }
                    }
                    transaction.add(R.id.fl_layout, moreFragment, MoreFragment.class.getSimpleName());
                }
                updateMeTab(true);
                transaction.show(moreFragment);
                break;

            // The name, api and style arguments reach a new ActivityFragment through setArguments.
            // An existing one receives them only through refresh, and only when homeUpdated is
            // set.
            case 20:
                if (activityFragment == null) {
                    homeUpdated = false;
                    activityFragment = new ActivityFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("name", tabName);
                    bundle.putString("api", api);
                    bundle.putString("style", tabId);
                    activityFragment.setArguments(bundle);
                    if (savedState) {
                        for (Fragment fragment : fragmentManager.getFragments()) {
                            if (fragment instanceof ActivityFragment) {
                                transaction.remove(fragment);
                            }
                        }
                    }
                    transaction.add(R.id.fl_layout, activityFragment, ActivityFragment.class.getSimpleName());
                }
                // While this tab is shown, the centre image switches to the configured "clicked"
                // image. A relative path is prefixed with the base URL, e.g. "/img/a.png" becomes
                // getBaseUrl() + "/img/a.png".
                if (ivActivity != null && llActivity != null && llActivity.getVisibility() == View.VISIBLE &&
                        homeConfig != null && !TextUtils.isEmpty(homeConfig.bottom_centre_button_click_img_url)) {
                    if (homeConfig.bottom_centre_button_click_img_url.startsWith("http")) {
                        ImageLoader.with(this).load(homeConfig.bottom_centre_button_click_img_url).dontAnimate()
                                .dontTransform().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivActivity);
                    } else {
                        ImageLoader.with(this).load(ApiUrls.getBaseUrl() + homeConfig.bottom_centre_button_click_img_url).dontAnimate()
                                .dontTransform().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivActivity);
                    }
                }
                transaction.show(activityFragment);

                if (homeUpdated) {
                    homeUpdated = false;
                    Bundle bundle = new Bundle();
                    bundle.putString("name", tabName);
                    bundle.putString("api", api);
                    bundle.putString("style", tabId);
                    activityFragment.refresh(bundle);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state would
        // normally be locked. This class saves no instance state anyway. Clearing the extras next
        // makes them apply to this switch only.
        transaction.commitAllowingStateLoss();
        tabId = null;
        tabName = null;
        api = null;
        initAppServices();
    }

    /**
     * Marks all four tabs unselected. If the centre button is visible and configured, its image is
     * reset to the normal one.
     */
    private void resetTabs() {
        updateHomeTab(false);
        updateMeTab(false);
        updateSortTab(false);
        updateShoppingTab(false);
        if (ivActivity != null && llActivity != null &&
                llActivity.getVisibility() == View.VISIBLE &&
                homeConfig != null && homeConfig.bottom_centre_button_img_url != null) {
            if (homeConfig.bottom_centre_button_img_url.startsWith("http")) {
                ImageLoader.with(this).load(homeConfig.bottom_centre_button_img_url).dontAnimate()
                        .dontTransform().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivActivity);
            } else {
                ImageLoader.with(this).load(ApiUrls.getBaseUrl() + homeConfig.bottom_centre_button_img_url).dontAnimate()
                        .dontTransform().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivActivity);
            }
        }
    }

    /**
     * Hides every fragment created so far; fragments never created are skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (transaction != null) {
            if (homeFragment != null) {
                transaction.hide(homeFragment);
            }
            if (brandFragment != null) {
                transaction.hide(brandFragment);
            }
            if (activityFragment != null) {
                transaction.hide(activityFragment);
            }
            if (cartFragment != null) {
                transaction.hide(cartFragment);
            }
            if (moreFragment != null) {
                transaction.hide(moreFragment);
            }
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    // 不保存实例状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Like the Bundle-only override, it does not call super, so nothing is written to either
     * bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    protected void onDestroy() {
        // instance is cleared before super.onDestroy. The views are then unbound and the receiver
        // unregistered.
        instance = null;
        super.onDestroy();
        ButterKnife.unbind(this);
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    /**
     * Builds an explicit intent from the application context, carrying a boolean "checkUpdate"
     * extra.
     */
    public static Intent createIntent(boolean checkUpdate) {
        Intent intent = new Intent(YBMAppLike.getAppContext(), MainActivity.class);
        intent.putExtra("checkUpdate", checkUpdate);
        return intent;
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Back never reaches super.onKeyDown, so the default finish does not happen.
        // handleBackPress decides the outcome instead.
        if (paramInt == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    Handler handler = new MainHandler(this);

    /**
     * The first press shows a toast asking for a second press and posts message 0 to handler after
     * 2000 ms. A press while the flag is set either moves the app to the background and clears the
     * flag, or finishes, notifies analytics and ends the process with System.exit(0).
     */
    private void handleBackPress() {
        if (!backPressedOnce) {
            backPressedOnce = true;
            ToastUtils.showShort("再按一次退出程序");
            handler.sendEmptyMessageDelayed(0, 2000);
        } else {
            if (unbindOnExit) {
                AppUtils.moveToBackground(this);
                backPressedOnce = false;
            } else {
                finish();
                com.umeng.analytics.MobclickAgent.onKillProcess(this);
                System.exit(0);
            }
        }
    }

    /**
     * Called after every tab switch but does work only while needInit is set and getNetworkType
     * returns non-zero. With no network it is simply retried on the next switch. It then loads
     * home data, tags the user for logging and push, and reloads the API URLs.
     */
    private void initAppServices() {
        if (needInit && NetworkUtils.getNetworkType(this) != 0) {
            HomeDataLoader loader = new HomeDataLoader(this);
            loader.load(false);

            needInit = false;
            AppLog.setUserId(UserUtils.getMerchantId());
            TagUtils.setAlias(UserUtils.getMerchantId());
            TagUtils.setTags();
            ApiUrls.reload();
        }
    }

    /**
     * Runs HomeConfigTask on TaskRunner.
     */
    private void loadHomeConfig() {
        TaskRunner.getInstance().execute(new HomeConfigTask(this));
    }

    /**
     * Asks the user to free space; the message refers to under 100 MB. Confirm opens the system
     * storage settings and logs any failure to launch them; cancel only dismisses.
     */
    final void showLowStorageDialog() {
        new CommonDialogView(this).setMessage("手机存储空间不足100MB了，为保存app正常使用，请清理存储空间后继续使用！").setConfirmButton("去清理", new DialogClickListener() {
            @Override
            public void onClick(CommonDialogView view, int position) {
                view.dismiss();
                try {
                    Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                    startActivity(intent);
                } catch (Throwable e) {
                    AppLog.logException(e);
                }
            }
        }).setCancelButton("知道了", new DialogClickListener() {
            @Override
            public void onClick(CommonDialogView view, int position) {
                view.dismiss();
            }
        }).show();
    }

    /**
     * 为 true 时，连按两次返回键退到后台而不退出程序
     **/
    public void setExitOnBack(boolean unbindOnExit) {
        this.unbindOnExit = unbindOnExit;
    }

    /**
     * Nullable: null before onCreate and after onDestroy.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * Does nothing if the config is null or the centre views are unbound. homeUpdated is computed
     * against the previous homeConfig before that field is replaced, so the comparison sees the
     * old config.
     */
    public void applyHomeConfig(HomeConfigBean config) {
        if (config != null && llActivity != null && ivActivity != null) {
            homeUpdated = !config.needUpdate(homeConfig);
            homeConfig = config;
            // A missing action or image hides the centre button and blanks its route. If that tab
            // was showing, the screen falls back to home.
            if (TextUtils.isEmpty(config.bottom_centre_button_action) || TextUtils.isEmpty(config.bottom_centre_button_img_url)) {
                llActivity.setVisibility(View.GONE);
                ivActivity.setTag(R.id.tag_uri, "");
                if (currentTab == 20)
                    selectTab(0);
            } else {
                llActivity.setVisibility(View.VISIBLE);
                ivActivity.setTag(R.id.tag_uri, config.bottom_centre_button_action);
                loadActivityImage(currentTab == 20);
                loadActivityImage(currentTab == 20);
                loadActivityImage(currentTab == 20);
            }

            // Labels change only for non-empty texts, so the layout's own text remains otherwise.
            // Each tab is then restyled to match currentTab.
            setButtonText(tvLlHome, config.bottom_first_button_text);
            setButtonText(tvSort, config.bottom_second_button_text);
            setButtonText(tvShopping, config.bottom_third_button_text);
            setButtonText(tvMe, config.bottom_fourth_button_text);
            updateHomeTab(currentTab == 0);
            updateSortTab(currentTab == 1 || (currentTab >= 10 && currentTab <= 13));
            updateShoppingTab(currentTab == 2);
            updateMeTab(currentTab == 3);
            try {
                // Records the cart badge's window position into YBMAppLike.endLocation; any error
                // is logged.
                if (llShoppingTv != null)
                    llShoppingTv.getLocationInWindow(YBMAppLike.endLocation);
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    }

    /**
     * The selected colour comes from the config when it parses (e.g. "#FF0000"). An unparseable
     * value such as "bad" throws, is printed, and falls back to text_red_dark. Unselected tabs are
     * always colorGrayDeep.
     */
    private int getTabTextColor(boolean selected) {
        int tabColor = getResources().getColor(R.color.text_red_dark);
        if (homeConfig != null && !TextUtils.isEmpty(homeConfig.bottom_text_color)) {
            try {
                tabColor = Color.parseColor(homeConfig.bottom_text_color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return selected ?
                tabColor :
                getResources().getColor(R.color.colorGrayDeep);
    }

    private void setButtonText(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    /**
     * Loads the normal centre image. A relative path is prefixed with the base URL, and with no
     * config the URL stays null.
     */
    private void loadActivityImage(boolean selected) {
        String imgUrl = null;
        if (homeConfig != null) {
            imgUrl = homeConfig.bottom_centre_button_img_url;
            if (imgUrl != null && !imgUrl.startsWith("http")) {
                imgUrl = ApiUrls.getBaseUrl() + homeConfig.bottom_centre_button_img_url;
            }
        }

        ImageLoader.with(this).load(imgUrl).dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivActivity);
    }

    /**
     * Both the placeholder and the error drawable follow the selection state, so the bundled
     * on/off icon shows while loading and whenever the configured image cannot be loaded.
     */
    private void updateHomeTab(boolean selected) {
        tvLlHome.setTextColor(getTabTextColor(selected));
        String imgUrl = null;
        if (homeConfig != null) {
            imgUrl = homeConfig.bottom_first_button_img_url;
            if (imgUrl != null && !imgUrl.startsWith("http")) {
                imgUrl = ApiUrls.getBaseUrl() + homeConfig.bottom_first_button_img_url;
            }
        }
        ImageLoader.with(this).load(imgUrl).dontAnimate()
                .placeholder(selected ?
                        R.drawable.btn_home_on :
                        R.drawable.btn_home_off)
                .error(!selected ?
                        R.drawable.btn_home_off :
                        R.drawable.btn_home_on)
                .dontTransform().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivLlHome);
    }

    /**
     * Same scheme as updateHomeTab, using the third configured image and the cart icons.
     */
    private void updateShoppingTab(boolean selected) {
        tvShopping.setTextColor(getTabTextColor(selected));
        String imgUrl = null;
        if (homeConfig != null) {
            imgUrl = homeConfig.bottom_third_button_img_url;
            if (imgUrl != null && !imgUrl.startsWith("http")) {
                imgUrl = ApiUrls.getBaseUrl() + homeConfig.bottom_third_button_img_url;
            }
        }
        ImageLoader.with(this).load(imgUrl).dontAnimate().placeholder(selected ?
                R.drawable.btn_cart_on :
                R.drawable.btn_cart_off)
                .error(!selected ? R.drawable.btn_cart_off : R.drawable.btn_cart_on)
                .dontTransform().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivShopping);
    }

    /**
     * Same scheme, using the second configured image and the sort icons.
     */
    private void updateSortTab(boolean selected) {
        tvSort.setTextColor(getTabTextColor(selected));
        String imgUrl = null;
        if (homeConfig != null) {
            imgUrl = homeConfig.bottom_second_button_img_url;
            if (imgUrl != null && !imgUrl.startsWith("http")) {
                imgUrl = ApiUrls.getBaseUrl() + homeConfig.bottom_second_button_img_url;
            }
        }
        ImageLoader.with(this).load(imgUrl).dontAnimate()
                .placeholder(selected ? R.drawable.btn_sort_on : R.drawable.btn_sort_off)
                .error(!selected ? R.drawable.btn_sort_off : R.drawable.btn_sort_on)
                .dontTransform().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivSort);
    }

    /**
     * Same scheme, using the fourth configured image and the "me" icons.
     */
    private void updateMeTab(boolean selected) {
        tvMe.setTextColor(getTabTextColor(selected));
        String imgUrl = null;
        if (homeConfig != null) {
            imgUrl = homeConfig.bottom_fourth_button_img_url;
            if (imgUrl != null && !imgUrl.startsWith("http")) {
                imgUrl = ApiUrls.getBaseUrl() + homeConfig.bottom_fourth_button_img_url;
            }
        }
        ImageLoader.with(this).load(imgUrl).dontAnimate()
                .placeholder(selected ? R.drawable.btn_me_on : R.drawable.btn_me_off)
                .error(!selected ? R.drawable.btn_me_off : R.drawable.btn_me_on)
                .dontTransform().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivMe);
    }

    private void setupGuide() {
        // A stored value of 1 under "home_guide_need_show" hides the guide overlay. Any other
        // value, including the default 0, shows it and attaches GuideClickListener.
        if (UserUtils.getInt("home_guide_need_show", 0) == 1) {
            LLGuide.setVisibility(View.GONE);
        } else {
            LLGuide.setVisibility(View.VISIBLE);
            LLGuide.setOnClickListener(new GuideClickListener(this));
        }
    }
}
