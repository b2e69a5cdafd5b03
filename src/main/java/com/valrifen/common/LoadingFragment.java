/*
 * Base for pages that show a LoadingPage until their first data arrives. onCreateView builds the
 * page, whose hooks read the URL, params, layout and content view from the subclass.
 * onActivityCreated starts it through dismissLoadingPage. When the page reports a state, the
 * fragment binds views with ButterKnife, then calls initViews, onDataReceived and
 * onDataReceivedWithBundle in that order. onCreate also reads the login state, fills tracker from
 * the context and mirrors an optional view model's loading flag into the host progress dialog;
 * EventBus registration is optional and tied to the view's lifetime.
 */
package com.valrifen.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import app.analytics.BaseFlowData;
import app.analytics.FlowDataKt;

import com.gyf.immersionbar.ImmersionBar;
import com.valrifen.R;
import com.valrifen.utils.UserUtils;
import com.valrifen.view.LoadingPage;

import event.EventBus2;
import event.EventMessage;

import app.log.Logger;

import app.restock.AnalysisMarker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.viewmodel.BaseViewModel;

public abstract class LoadingFragment extends BaseFragment implements AnalysisMarker {

    protected LoadingPage loadingPage;
    protected BaseFlowData tracker;
    /**
     * Separate copy of the host set in onAttach, because BaseFragment keeps its own field private;
     * onCreateView builds its views with it.
     */
    private BaseActivity baseActivity2;

    public boolean isLogin = false;

    /**
     * Set true in both onDestroyView and onDestroy; nothing here sets it back to false.
     */
    public boolean isDestroyed = false;

    private void updateProgress(Boolean isLoading) {
        if (isLoading) {
            showHostProgress();
        } else {
            dismissHostProgress();
        }
    }

    private void observeLoading() {
        BaseViewModel baseViewModel = getViewModel();
        if (baseViewModel != null) {
            // Observed with the fragment as lifecycle owner, so updates stop once it is destroyed;
            // true shows the host progress and false dismisses it.
            baseViewModel.getLoadingData().observe(this, isLoading -> updateProgress(isLoading));
        }
    }

    /**
     * 继承此类的子类，如果子类方法中有封装统计事件的方法，不要忘记在这里调用 {@link LoadingFragment#initTracker()}{@link FlowDataKt#readFlowFromContext(Context, BaseFlowData)}
     */
    protected void initTracker() {
        tracker = FlowDataKt.createDefault();
        // Runs from onCreate, after attach, so getContext refers to the host.
        FlowDataKt.readFlowFromContext(getContext(), tracker);
    }

    public void adjustLoadingHeight(final View root) {
        // Does nothing unless a subclass supplies layout params; the view with id root_layout then
        // gets the status bar height as its height.
        ViewGroup.LayoutParams layoutParams = getLoadingLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (getContext() != null) {
            layoutParams.height = ImmersionBar.getStatusBarHeight((Activity) getContext());
            root.findViewById(R.id.root_layout).setLayoutParams(layoutParams);
        }
    }

    protected BaseViewModel getViewModel() {
        return null;
    }


    protected boolean isEventBusEnabled() {
        return false;
    }

    public void dismissLoadingPage() {
        // Starts the LoadingPage load, and is a no-op while loadingPage is null.
        if (loadingPage != null) {
            loadingPage.loadData();
        }
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    protected abstract RequestParams getRequestParams();

    /**
     * 请求地址
     */
    protected abstract String getRequestUrl();

    /**
     * 数据接收的回调通知、子类在该方法内响应数据回调
     * 该方法在 {@code onDataReceivedWithBundle} 之前调用
     */
    protected abstract void onDataReceived(String msg);

    /**
     * 在加载数据的同时需要传入 bundle 参数进行处理的可以在此处理
     * 该方法在控件初始化之后调用
     */
    protected void onDataReceivedWithBundle(String msg, Bundle bundle) {
    }

    /**
     * 控件初始化方法
     */
    protected abstract void initViews();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the LoadingPage built there exists when its load starts.
        dismissLoadingPage();
        Logger.logInfo("activity", "fragment:" + getClass().getSimpleName());
    }

    public void onReload() {
    }

    @Deprecated
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            baseActivity2 = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logInfo("fragment", "当前fragment:" + getClass().getSimpleName());
        // Read here and again in onResume, so a login made on another page is seen when the user
        // returns.
        isLogin = UserUtils.isLegacyLogin();
        initTracker();
        observeLoading();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // isEventBusEnabled must return the same value here and in onDestroyView so that register
        // and unregister stay paired, also when the view is destroyed and created again.
        if (isEventBusEnabled()) {
            EventBus2.register(this);
        }
        boolean isCache = savedInstanceState != null;
        // 恢复状态时不重建加载页，除非子类要求
        if (!isNoLoadingPage() && isCache) {
            // Example: with the default isNoLoadingPage of false, a fragment restored from saved
            // state gets this empty View and no new LoadingPage; a subclass returning true builds
            // a fresh LoadingPage every time.
            return new View(baseActivity2);
        }

        loadingPage = new LoadingPage(baseActivity2) {

            @Override
            protected void onStateChanged(LoadingPage.LoadingState state, View contentView) {
                // View 初始化
                ButterKnife.bind(LoadingFragment.this, contentView);
                // Runs after ButterKnife.bind, so bound fields are set before initViews and the
                // data callbacks use them; savedInstanceState is the bundle captured from
                // onCreateView.
                LoadingFragment.this.initViews();
                LoadingFragment.this.onDataReceived(state.getMessage());
                LoadingFragment.this.onDataReceivedWithBundle(state.getMessage(), savedInstanceState);
            }

            @Override
            public int getContentLayoutId() {
                // Defaults to 0 through the deprecated getLayoutId unless a subclass overrides it.
                return LoadingFragment.this.getLayoutId();
            }


            @Override
            protected String getRequestUrl() {
                return LoadingFragment.this.getRequestUrl();
            }

            @Override
            protected RequestParams getRequestParams() {
                return LoadingFragment.this.getRequestParams();
            }

            @Override
            public View createContentView() {
                // Subclasses that build their view in code return it here; the default returns
                // null.
                return LoadingFragment.this.createContentView(inflater, container);
            }
        };
        if (shouldAdjustHeight()) {
            // shouldAdjustHeight defaults to true, but the adjustment still needs
            // getLoadingLayoutParams to be non-null.
            adjustLoadingHeight(loadingPage);
        }
        return loadingPage;
    }

    protected boolean shouldAdjustHeight() {
        return true;
    }

    protected void recordEvent(String event) {
        // Uses the tracker filled in initTracker; recordEventWithTracker lets a caller pass other
        // flow data.
        FlowDataKt.appendFlowParamsAndRoute(event, tracker);
    }

    protected void recordEventWithTracker(String event, BaseFlowData tracker) {
        FlowDataKt.appendFlowParamsAndRoute(event, tracker);
    }

    public ViewGroup.LayoutParams getLoadingLayoutParams() {
        return null;
    }

    @Override
    public void onDestroy() {
        isDestroyed = true;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        isDestroyed = true;
        super.onDestroyView();
        // Drops the ButterKnife bindings made in onStateChanged, so fields no longer point into
        // the destroyed view tree.
        ButterKnife.unbind(LoadingFragment.this);
        if (isEventBusEnabled()) {
            EventBus2.unregister(this);
        }
    }

    public boolean isNoLoadingPage() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isLogin = UserUtils.isLegacyLogin();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected void onEventReceived(EventMessage msg) {

    }

    protected void onStickyEventReceived(EventMessage msg) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMessage msg) {
        // Delivered on the main thread, and only while registered, that is when isEventBusEnabled
        // is true; null messages are dropped.
        if (msg != null) {
            onEventReceived(msg);
        }
    }

    /**
     * The sticky subscription also receives the last sticky EventMessage posted before
     * registration, and hands it to onStickyEventReceived.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(EventMessage msg) {
        if (msg != null) {
            onStickyEventReceived(msg);
        }
    }
}
