/*
 * Base class for the app's screens. onCreate runs a fixed setup: launch timing spans, the loading
 * observer, skin flag and flow data, a locked portrait orientation and the content view, a login
 * check, the status bar, and a logout receiver. It then calls the subclass hooks in order:
 * initPermissions, initViews, initBackButton, initListeners, initExtras, initData. Later lifecycle
 * callbacks close the spans and undo the registrations. One progress dialog, a lazily fetched
 * input method manager and the last permission request (callback, permissions, mode) are kept in
 * fields and reused across calls. Returning from the settings screen replays that request.
 * Title-bar helpers find fixed view ids and skip their work when a screen has no such view.
 */
package com.valrifen.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.pingan.bank.kyb_sdk.R;
import com.tencent.rmonitor.pagelaunch.PageLaunchMonitor;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.activity.CommonH5Activity;
import com.valrifen.activity.LoginActivity;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.UserRecallBean;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.home.MainActivity;
import com.valrifen.utils.RoutersUtils;
import app.statusbar.StatusBarUtils;
import com.valrifen.utils.UserUtils;
import com.valrifen.view.CommonDialogLayout;
import com.valrifen.xyyreport.spm.XyyReportActivity;
import com.fenterio.views.GrayWhiteSkinFrameLayout;

import app.analytics.AppTracker;
import app.analytics.BaseFlowData;
import app.analytics.FlowDataKt;

import app.constant.ApiUrls;
import app.constant.FeatureKeys;
import app.constant.IntentKeys;

import event.EventBus2;
import event.EventMessage;

import io.reactivex.functions.Consumer;
import permission.PermissionChecker;
import permission.PermissionResult;

import app.log.LogUtils;

import app.log.Logger;

import app.net.HttpClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


import app.search.view.TimerCacheHolder;

import trace.TraceManager;
import trace.TraceReporter;

import app.util.ErrorReporter;
import app.util.SpUtils;

import app.viewmodel.BaseViewModel;

/**
 * Subclasses must implement initData. They pick their layout through getContentViewId or
 * initContentView, and opt in to event-bus delivery and ViewModel-driven loading through the
 * overridable hooks below.
 */
public abstract class BaseActivity extends XyyReportActivity implements TimerCacheHolder {

    /**
     * Filled by initFlowData during onCreate, before any content or subclass hook runs;
     * recordFlowPage appends to it.
     */
    protected BaseFlowData mFlowData;

    /**
     * Starts empty, so onCreate normally calls isLogin, which fills it from stored user data;
     * loginOut sets it to null.
     */
    public String merchant_id = "";

    /**
     * Created and registered only for screens other than LoginActivity; it stays null otherwise,
     * and onDestroy checks for that before unregistering.
     */
    protected BroadcastReceiver br;
    private AlertDialog progressDialog;
    private InputMethodManager inputMethodManager;//输入法管理器
    public PermissionChecker rxPermissions;
    /**
     * Evaluates to 289. It is the request code used when the permission dialog opens the app
     * settings screen, and onActivityResult matches it to replay the request.
     */
    public final static int CHECK_PERMISSION = 19 * 15 + 4;
    public final static int INSTALL_REQUEST = 290;
    public boolean isKaUser;
    /**
     * Set by finish and onDestroy and folded into isFinishing, so progress handling treats the
     * screen as finishing from the moment finish is called.
     */
    public boolean isDestroy = false;
    /**
     * Last callback passed to a permission request; onActivityResult replays it, and onDestroy
     * clears it.
     */
    PermissionCallback pendingCallback;
    /**
     * Read once in onCreate before the content view is inflated, because onCreateView consults it
     * during inflation.
     */
    private boolean skinEnabled;

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two spans open here: a whole-page span that is closed at the end of onResume, and an
        // onCreate span that names the page span as its parent and is closed at the end of this
        // method.
        PageLaunchMonitor.getInstance().startSpan(this, this.getClass().getSimpleName(), "");
        PageLaunchMonitor.getInstance().startSpan(this, this.getClass().getSimpleName() + ":::onCreate", this.getClass().getSimpleName());
        LogUtils.logInfo("activity", "当前activity:" + this.getClass().getSimpleName());
        // Runs before the content view exists, so a subclass override of getLoadingViewModel must
        // not depend on bound views.
        setObserver();
        // Must come before setContentView below; otherwise onCreateView would inflate with the
        // default false value.
        skinEnabled = SpUtils.getBoolean(FeatureKeys.skinPeelerKey, false);
        initFlowData();
        getWindow().setBackgroundDrawable(null);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A positive layout id is inflated and bound with ButterKnife; the default 0 hands view
        // construction to initContentView instead.
        if (getContentViewId() > 0) {
            setContentView(getContentViewId());
            ButterKnife.bind(this);
        } else {
            initContentView();
        }

        if (TextUtils.isEmpty(merchant_id)) {
            this.isLogin();
        }
        if (openDarkStatusMode()) {
            applyDarkStatusBar();
        }
        // Every screen except LoginActivity finishes when loginOut broadcasts the logout action,
        // so the login screen survives a logout.
        if (!(this instanceof LoginActivity)) {
            br = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && IntentKeys.logoutAction.equals(intent.getAction())) {
                        finish();
                    }
                }
            };

            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(br,
                    new IntentFilter(IntentKeys.logoutAction));
        }
        isKaUser = UserUtils.isLegacyLogin();

        // initPermissions runs first so rxPermissions exists before any later hook asks for
        // permissions; initData runs last, after views, listeners and extras are ready.
        initPermissions();
        initViews();
        initBackButton();
        initListeners();
        initExtras();
        initData();
        // onDestroy uses the same check to unregister, so isTrackingEnabled must return the same
        // value for the whole life of the screen.
        if (isTrackingEnabled()) {
            EventBus2.register(this);
        }
        PageLaunchMonitor.getInstance().endSpan(this, this.getClass().getSimpleName() + ":::onCreate");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached on return from the settings screen opened by the permission dialog. The stored
        // permissions are requested again, per permission when permissionMode is 0 and combined
        // otherwise.
        if (requestCode == CHECK_PERMISSION) {
            if (pendingCallback != null) {
                if (permissionMode == 0) {
                    requestEachPermissions(pendingCallback, pendingPermissions);
                } else {
                    requestPermissionEachCombined(pendingCallback, pendingPermissions);
                }
            }
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // When the skin flag is on, the window's content FrameLayout is replaced by
        // GrayWhiteSkinFrameLayout. Other FrameLayouts, and every layout in CommonH5Activity,
        // inflate normally.
        if (skinEnabled && name.equalsIgnoreCase("FrameLayout") && !(this instanceof CommonH5Activity)) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (attrs.getAttributeName(i).equalsIgnoreCase("id")) {
                    String temp = attrs.getAttributeValue(i);
                    // The id attribute is expected to be "@" followed by a decimal resource id;
                    // for example "@123" parses to 123, which is then resolved to its resource
                    // name.
                    int id = Integer.parseInt(temp.substring(1));
                    String Resourcename = getResources().getResourceName(id);
                    Logger.tag("activity").e("Resourcename = " + Resourcename);
                    if ("android:id/content".equalsIgnoreCase(Resourcename)) {
                        return new GrayWhiteSkinFrameLayout(this, attrs);
                    }
                }
            }
        }
        return super.onCreateView(name, context, attrs);
    }

    /**
     * 设置状态栏 黑色文字、图标
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void applyDarkStatusBar() {
        // Sets dark icon and text mode first, then applies the status bar styling to this
        // activity.
        StatusBarUtils.applyStatusBarMode(this, true);
        StatusBarUtils.applyStatusBar(this);
    }

    private void setObserver() {
        // The default null leaves no observer. A subclass that returns a ViewModel has its loading
        // LiveData drive showProgress and dismissProgress for as long as this activity's lifecycle
        // allows.
        BaseViewModel loadViewModel = getLoadingViewModel();
        if (loadViewModel != null) {
            loadViewModel.getLoadingData().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    updateProgress(aBoolean);
                }
            });
        }
    }

    protected void recordFlowPage(String pageName) {
        FlowDataKt.appendFlowParamsAndRoute(pageName, mFlowData);
    }

    protected void initFlowData() {
        mFlowData = FlowDataKt.createDefault();
        // Starts from the default flow data and fills it with the flow values read from this
        // activity.
        FlowDataKt.readFlowFromContext(this, mFlowData);
    }

    public boolean openDarkStatusMode() {
        // The default true gives every screen dark status-bar content unless a subclass overrides
        // this.
        return true;
    }

    private void updateProgress(Boolean isShow) {
        // isShow is unboxed here, so the loading LiveData is expected to post only non-null
        // values.
        if (isShow) {
            showProgress();
        } else {
            dismissProgress();
        }
    }

    /**
     * 返回控制加载框显示的ViewModel，子类按需覆写
     *
     * @return 加载状态ViewModel
     */
    protected BaseViewModel getLoadingViewModel() {
        return null;
    }

    /**
     * 存储页面倒计时Map {@link TimerCacheHolder#getCacheMap}
     *
     * @return 页面倒计时缓存Map
     */
    @Nullable
    @Override
    public SparseArray<CountDownTimer> getCacheMap() {
        // Returning null means this screen keeps no cache of countdown timers.
        return null;
    }


    private void redirectToMainIfNeeded() {
        // MainActivity never starts itself. Any other screen starts it when the user is logged in
        // and no live MainActivity instance exists, so leaving the screen lands on the home
        // screen.
        if (this instanceof MainActivity) {
            //如果是mainactivity，不用启动mainactivity
        } else if (isLogin()
                && (MainActivity.getMainActivity() == null || MainActivity.getMainActivity().isFinishing())) {
            startActivity(MainActivity.getIntent2Me(true));
        }
    }

    protected void initContentView() {
    }

    @Override
    public void onBackPressed() {
        // The redirect runs before the default back handling, so MainActivity is started before
        // this screen closes.
        redirectToMainIfNeeded();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // The flag is set first, so isFinishing already returns true while the dialog and keyboard
        // are cleaned up.
        isDestroy = true;
        dismissProgress();
        hideSoftInput();
        super.finish();
    }

    protected void initPermissions() {
        rxPermissions = new PermissionChecker(this);
    }

    protected abstract void initData();

    protected void initExtras() {
    }

    protected void initListeners() {
    }

    protected void initViews() {
    }

    @Deprecated
    protected int getContentViewId() {
        return 0;
    }

    /**
     * 点击后退按钮
     */
    protected void initBackButton() {
        // getView returns null when the layout has no iv_back, and the click wiring is then
        // skipped.
        View view = getView(R.id.iv_back);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Unlike onBackPressed, this finishes first and then checks whether
                    // MainActivity must be started.
                    BaseActivity.this.finish();
                    redirectToMainIfNeeded();
                }
            });
        }
        // Title background theming runs whether or not a back button exists.
        YBMAppLike.changeThemeBg(R.drawable.base_header_dynamic_bg, findViewById(R.id.ll_title));

    }

    public BaseActivity getMySelf() {
        return this;
    }

    /**
     * 默认返回"";
     */
    public String getPageName() {
        return "";
    }

    protected boolean isTrackingEnabled() {
        return false;
    }

    public TextView getTitleText() {
        // Looks the title up through a different R class from the back and right views;
        // setTitle(String) uses the same id.
        return (TextView) getView(com.pingan.pabrlib.R.id.tv_title);
    }

    public TextView getRigthText() {
        return (TextView) getView(R.id.rtv_rigth);
    }

    @Override
    protected void onRestart() {
        // Login type can change while the screen is stopped, so the flag is read again before the
        // screen comes back.
        isKaUser = UserUtils.isLegacyLogin();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppTracker.trackPageExit(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        PageLaunchMonitor.getInstance().startSpan(this, this.getClass().getSimpleName() + ":::onResume", this.getClass().getSimpleName());
        // Launch reporting runs on a new thread so it does not block onResume.
        new Thread(new Runnable() {
            @Override
            public void run() {
                reportLaunchTime();
            }
        }).start();
        AppTracker.trackPageEnter(this);
        // The recall-guide request runs on every resume, but only when the application is
        // YBMAppLike, its isShowCallUser flag is set, and privacy consent has been given.
        if (getApplication() instanceof YBMAppLike && ((YBMAppLike) getApplication()).isShowCallUser && AppInitializer.INSTANCE.hasAgreedPrivacy()) {
            getUserCall();
        }
        // Closes the onResume span, then the page span opened in onCreate.
        PageLaunchMonitor.getInstance().endSpan(this, this.getClass().getSimpleName() + ":::onResume");
        PageLaunchMonitor.getInstance().endSpan(this, this.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        // Mirrors finish so isFinishing is true before the dialog is dismissed.
        isDestroy = true;
        dismissProgress();
        super.onDestroy();
        AppTracker.onPageDestroy(this);
        ButterKnife.unbind(this);
        if (br != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(br);
        }
        if (isTrackingEnabled()) {
            EventBus2.unregister(this);
        }
        // Releases the callback reference kept for replaying permission requests.
        pendingCallback = null;
    }

    private void reportLaunchTime() {
        PageLaunchMonitor.getInstance().reportActivityFullLaunch(this);
    }


    public void gotoAtivity(Class activity) {
        // Starts the activity with no extras.
        gotoAtivity(activity, null);
    }

    /** The older screens' name of gotoAtivity. */
    public void gotoActivity(Class activity) {
        gotoAtivity(activity);
    }

    public void gotoAtivity(Class activity, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        // The bundle is nested under the extra key "bundle", not merged into the intent, so the
        // target reads it with getBundleExtra("bundle").
        if (bundle != null)
            intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    public boolean isLogin() {
        // Also refreshes merchant_id as a side effect; an empty or null id means logged out.
        merchant_id = UserUtils.getMerchantId();
        return !TextUtils.isEmpty(merchant_id);
    }

    /**
     * 退出登录
     */
    public void loginOut() {
        // Clears stored login data, clears the trace reporter when tracing is on, and resets the
        // "already_mention" flag. It then broadcasts logout, so every registered screen, this one
        // included unless it is LoginActivity, finishes.
        UserUtils.clearLoginData();
        if (TraceManager.getInstance().isEnabled()) {
            TraceReporter.getInstance().clear();
        }
        SpUtils.putBoolean("already_mention", false);
        merchant_id = null;
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(IntentKeys.logoutAction));
    }


    protected boolean hideKeyboardOnScroll(MotionEvent motionEvent) {
        // The scaled touch slop is fetched on the first call and cached in touchSlop.
        if (touchSlop <= 0) {
            touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        }
        // Needs two MOVE events in a row that are at least the slop apart in raw Y. Example with a
        // slop of 16: previous Y 400 and current 418 gives 18, so the keyboard hides and true is
        // returned; current 410 gives 10, so nothing happens. Distance is measured from the
        // previous event, not from the start of the gesture.
        if ((motionEvent.getAction() == MotionEvent.ACTION_MOVE)
                && (lastAction == MotionEvent.ACTION_MOVE)
                && (Math.abs(motionEvent.getRawY() - lastRawY) >= touchSlop)) {
            lastAction = motionEvent.getAction();
            lastRawY = motionEvent.getRawY();
            hideSoftInput();
            return true;
        }

        // Updated on every event, so the next call compares against this one.
        lastAction = motionEvent.getAction();
        lastRawY = motionEvent.getRawY();
        return false;
    }

    private int touchSlop;
    private int lastAction;
    private float lastRawY;

    public void showSoftInput() {
        try {
            // The input method manager is fetched on first use and reused; failures are only
            // printed.
            if (inputMethodManager == null)
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isShowingProgress() {
        if (progressDialog == null)
            return false;
        else
            return progressDialog.isShowing();
    }


    public void dismissProgress() {
        if (progressDialog == null || !progressDialog.isShowing() || progressDialog.getOwnerActivity() == this)
            return;
        // If dismissing fails, the dialog is dropped so the next showProgress builds a new one.
        try {
            progressDialog.dismiss();
            if (loadingAnimation != null) {
                loadingAnimation.stop();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            progressDialog = null;
        }

    }

    /**
     * 显示加载中..
     */
    public void showProgress() {
        // The loading text is shown and the dialog can be cancelled by touching outside it.
        showProgress("加载中", true, true);
    }

    /**
     * 显示加载中..
     */
    public void showProgress(boolean canCancle) {
        showProgress("加载中", true, canCancle);
    }

    /**
     * 显示加载中..
     */
    public void showProgress(String msg) {
        showProgress(msg, true, true);
    }

    /**
     * Built once together with the dialog in showProgress and reused by later calls.
     */
    private CommonDialogLayout progressLayout;
    private Animatable loadingAnimation;

    public void showProgress(String msg, boolean show, boolean canCancel) {
        // The first call builds the dialog, its layout and the animation; later calls reuse them.
        if (progressDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
            builder.setCancelable(false);
            progressLayout = new CommonDialogLayout(this);
            ImageView imageView = progressLayout.getImageView();
            if (imageView == null) {
                imageView = new ImageView(this);
            }
            imageView.setImageResource(R.drawable.loading);
            // The loading drawable is cast directly, so it must be an AnimationDrawable.
            loadingAnimation = (AnimationDrawable) imageView.getDrawable();
            progressDialog = builder.create();
            if(progressDialog!=null){
                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_APP_SWITCH
                                || keyCode == KeyEvent.KEYCODE_SEARCH
                                || keyCode == KeyEvent.KEYCODE_BACK
                                || keyCode == KeyEvent.KEYCODE_MENU
                                || keyCode == KeyEvent.KEYCODE_HOME) {
                            // Returning true consumes the listed keys. canCancel is captured from
                            // the call that built the dialog, so later calls with a different
                            // value do not change key handling; they only change
                            // setCanceledOnTouchOutside.
                            return !canCancel;
                        }
                        return false;
                    }
                });
            }
        } else {
            // When reusing the dialog, it is first dismissed if this screen is finishing or the
            // dialog's owner is not this activity.
            if (isFinishing()
                    || progressDialog.getOwnerActivity() == null
                    || progressDialog.getOwnerActivity() != this) {
                try {
                    progressDialog.dismiss();
                    if (loadingAnimation != null) {
                        loadingAnimation.stop();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    progressDialog = null;
                    // progressDialog is null at this point, so the recursive call takes the build
                    // branch and makes a new dialog.
                    showProgress(msg, show, canCancel);
                }
            }
        }

        // Text appears only when show is true and msg is non-empty; for example showProgress("",
        // true, true) hides the text row.
        show = show && (!TextUtils.isEmpty(msg));
        progressLayout.getTextView().setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            progressLayout.setMsg(msg);
        }
        progressDialog.setCanceledOnTouchOutside(canCancel);
        try {
            // The dialog is shown before its window gets the layout and attributes: a 100dp square
            // with a 0.01 dim.
            progressDialog.show();
            loadingAnimation.start();
            progressDialog.getWindow().setContentView(progressLayout);
            WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
            params.width = ConvertUtils.dp2px(100);
            params.height = ConvertUtils.dp2px(100);
            params.dimAmount = 0.01f;
            progressDialog.getWindow().setAttributes(params);
        } catch (Throwable e) {
            e.printStackTrace();
            // On failure the dialog is dropped so the next call rebuilds it.
            progressDialog = null;
        }

    }

    @Override
    public boolean isFinishing() {
        // Also true once finish or onDestroy has set isDestroy.
        return super.isFinishing() || isDestroy;
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        try {
            if (inputMethodManager == null)
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the focused view's window token when there is one, else the decor view's, so
            // the keyboard can be hidden with nothing focused.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } else {
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Throwable e) {
            // Errors are reported instead of thrown.
            ErrorReporter.report(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int resId) {
        T t = null;
        try {
            // The generic cast is unchecked, so a wrong view type is not caught here; it fails at
            // the caller's assignment. A missing id gives null.
            t = (T) findViewById(resId);
        } catch (Throwable e) {
        }
        return t;
    }

    public void setLeftVisibility(int visibility) {
        View leftBtn = getView(R.id.iv_back);
        // Only VISIBLE, INVISIBLE and GONE are applied; any other value is ignored.
        switch (visibility) {
            case View.VISIBLE:
                leftBtn.setVisibility(View.VISIBLE);
                break;
            case View.INVISIBLE:
                leftBtn.setVisibility(View.INVISIBLE);
                break;
            case View.GONE:
                leftBtn.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /** The older screens' name of setTitle. */
    public void setTitleText(String title) {
        setTitle(title);
    }

    /** Kotlin's {@code title = "..."} calls this form; the title bar shows it too. */
    @Override
    public void setTitle(CharSequence title) {
        // Sets the activity title through the framework, then routes through the String overload
        // so the title bar text matches.
        super.setTitle(title);
        setTitle(title == null ? null : title.toString());
    }

    public void setTitle(String title) {
        try {
            TextView tv = (TextView) getView(com.pingan.pabrlib.R.id.tv_title);
            if (tv != null)
                tv.setText(title);
        } catch (Throwable e) {
            Logger.log(e.getClass());
            e.printStackTrace();
            // Any failure while setting the title finishes the screen.
            finish();
        }
    }

    public void setLeft(View.OnClickListener onClickListener) {
        // -1 is not positive, so the button's icon or text is left unchanged.
        setLeft(onClickListener, -1);
    }

    public void setLeft(View.OnClickListener onClickListener, int params) {
        try {
            View leftBtn = getView(R.id.iv_back);
            if (leftBtn != null) {

                // A positive resource id becomes the image for an ImageView or the string for a
                // TextView. The button is always made visible, and its listener is replaced only
                // when one is given.
                if (params > 0)
                    if (leftBtn instanceof ImageView) {
                        ((ImageView) leftBtn).setImageResource(params);
                    } else if (leftBtn instanceof TextView) {
                        ((TextView) leftBtn).setText(getResources().getString(params));
                    }
                leftBtn.setVisibility(View.VISIBLE);
                if (onClickListener != null)
                    leftBtn.setOnClickListener(onClickListener);

            }
        } catch (Throwable e) {
            Logger.log(e.getClass());
            e.printStackTrace();
            finish();
        }
    }

    public void setRigthText(final View.OnClickListener onClickListener, int resourceId) {
        try {
            // A failed string lookup finishes the screen, like the other title-bar helpers.
            String text = getResources().getString(resourceId);
            setRigthText(onClickListener, text);
        } catch (Throwable e) {
            Logger.log(e.getClass());
            finish();
        }
    }

    public void setRigthText(String text) {
        setRigthText(null, text);
    }

    public void setRigthText(final View.OnClickListener onClickListener, String text) {
        try {
            View rigthView = getView(R.id.rtv_rigth);
            if (rigthView != null) {
                if (rigthView instanceof TextView)
                    ((TextView) rigthView).setText(text);
                rigthView.setVisibility(View.VISIBLE);
                // The listener is always set, so a null listener, as setRigthText(String) passes,
                // clears click handling.
                rigthView.setOnClickListener(onClickListener);
            }
        } catch (Throwable e) {
            Logger.log(e.getClass());
            e.printStackTrace();
            finish();
        }
    }

    public void setRigthImg(View.OnClickListener onClickListener, int params) {
        try {
            View rigthView = getView(R.id.iv_right);
            if (rigthView != null) {

                // As in setLeft: the resource is applied by view type, and a null listener clears
                // clicks.
                if (params > 0)
                    if (rigthView instanceof ImageView) {
                        ((ImageView) rigthView).setImageResource(params);
                    } else if (rigthView instanceof TextView) {
                        ((TextView) rigthView).setText(getResources().getString(params));
                    }
                rigthView.setVisibility(View.VISIBLE);
                rigthView.setOnClickListener(onClickListener);

            }
        } catch (Throwable e) {
            Logger.log(e.getClass());
            e.printStackTrace();
            finish();
        }
    }

    public void hideSoftInput(View... views) {
        // Each view is handled separately; null entries are skipped by the single-view overload.
        for (View view : views) {
            hideSoftInput(view);
        }
    }

    public void hideSoftInput(View view) {
        if (view == null)
            return;
        try {
            if (inputMethodManager == null)
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard through the given view's window token; failures are only printed.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread, only if the screen registered through isTrackingEnabled; null
     * messages never reach onEventReceived.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(final EventMessage message) {
        if (message != null) {
            onEventReceived(message);
        }
    }

    /**
     * As a sticky subscriber, it also receives the last posted sticky event as soon as the screen
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusCome(final EventMessage message) {
        if (message != null) {
            onStickyEventReceived(message);
        }
    }

    /**
     * Empty hooks; subclasses override them to handle the messages.
     */
    protected void onEventReceived(final EventMessage message) {
    }

    protected void onStickyEventReceived(final EventMessage message) {
    }

    public void getUserCall() {
        // Requests recall-guide info for the stored merchant id. Only a successful response whose
        // data asks to be shown opens its action route, and no failure handler is overridden.
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", UserUtils.getMerchantId());
        HttpClient.getInstance().request(ApiUrls.userRecallGuideInfoUrl, params, new BaseResponse<UserRecallBean>() {

            @Override
            public void onSuccess(String url, BaseBean<UserRecallBean> bean, UserRecallBean data) {
                if (bean != null && bean.isSuccess() && data != null && data.isShow()) {
                    RoutersUtils.open(data.getAction());
                }
            }
        });
    }

    public boolean isBigTextModelPage() {
        return false;
    }

    /**
     * Subclasses implement onPermissionGranted. When shouldPrompt is true, denial and rationale
     * both show the settings dialog by default.
     */
    public abstract static class PermissionCallback {
        public boolean shouldPrompt = true;
        public String message;

        public PermissionCallback(final String message) {
            this.message = message;
        }

        public PermissionCallback(final String message, final boolean shouldPrompt) {
            this.message = message;
            this.shouldPrompt = shouldPrompt;
        }

        public abstract void onPermissionGranted(final PermissionResult permissionResult);

        public void onPermissionDenied(final PermissionResult permissionResult) {
            if (shouldPrompt) {
                showPermissionSettingsDialog(permissionResult);
            }
        }

        public void onPermissionRationale(final PermissionResult permissionResult) {
            if (shouldPrompt) {
                showPermissionSettingsDialog(permissionResult);
            }
        }

        /**
         * Treats a null or finishing activity as not alive.
         */
        private boolean isActivityAlive(final Activity activity) {
            if (activity == null) {
                return false;
            } else {
                return !activity.isFinishing();
            }
        }

        private void showPermissionSettingsDialog(final PermissionResult permissionResult) {
            // The dialog is built on the app's current activity, which need not be the screen that
            // made the request, and is shown only if that activity is alive.
            Activity curActivity = BaseYBMApp.getApp().getCurrActivity();
            AlertDialog.Builder dialog = new AlertDialog.Builder(curActivity);
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", BaseYBMApp.getApp().getCurrActivity().getPackageName(), null));
                    try {
                        // Opened from the current activity with CHECK_PERMISSION, so that
                        // activity's onActivityResult, if it extends this class, replays the
                        // request.
                        BaseYBMApp.getApp().getCurrActivity().startActivityForResult(intent, CHECK_PERMISSION);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            dialog.setTitle("权限设置");
            // Falls back to the permission name when no message was given.
            dialog.setMessage(TextUtils.isEmpty(message) ? permissionResult.name : message);

            if (isActivityAlive(curActivity)) {
                dialog.show();
            }
        }
    }


    public void requestEachPermissions(final PermissionCallback callback,
                                final String... permissions) {
        // The permissions, mode and callback are stored before subscribing so onActivityResult can
        // replay this exact request.
        pendingPermissions = permissions;
        permissionMode = 0;
        pendingCallback = callback;
        // Each permission gets its own result: granted goes to onPermissionGranted, a rationale
        // case to onPermissionRationale, and anything else to onPermissionDenied.
        rxPermissions.requestEach(permissions).subscribe(new Consumer<PermissionResult>() {
            @Override
            public void accept(PermissionResult permissionResult) throws Exception {
                if (permissionResult.granted) {
                    callback.onPermissionGranted(permissionResult);
                } else if (permissionResult.shouldShowRequestPermissionRationale) {
                    callback.onPermissionRationale(permissionResult);
                } else {
                    callback.onPermissionDenied(permissionResult);
                }

            }
        });
    }

    public void requestPermissionEachCombined(final PermissionCallback callback, String... permissions) {
        pendingPermissions = permissions;
        permissionMode = 1;
        pendingCallback = callback;
        // Gets one combined result for all permissions and routes it through the same three cases.
        rxPermissions.requestEachCombined(permissions).subscribe(new Consumer<PermissionResult>() {
            @Override
            public void accept(PermissionResult permissionResult) throws Exception {
                if (permissionResult.granted) {
                    callback.onPermissionGranted(permissionResult);
                } else if (permissionResult.shouldShowRequestPermissionRationale) {
                    callback.onPermissionRationale(permissionResult);
                } else {
                    callback.onPermissionDenied(permissionResult);
                }
            }
        });
    }

    /**
     * Null until the first permission request stores its arguments.
     */
    String[] pendingPermissions = null;
    int permissionMode = 0;// 0: 逐个请求, 1: 合并请求
    /**
     * Callback interface carrying a single int result.
     */
    public interface IntCallback {
        void onResult(int num);
    }

    // 不保存页面状态
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
