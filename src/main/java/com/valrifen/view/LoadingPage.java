/*
 * Base view that loads data from a URL and shows a progress indicator, an error view or the
 * content to match the result. Subclasses give the URL, parameters and content view, and
 * onStateChanged receives a success. loadData sets stateFlag to 1, sends the request, turns the
 * reply into a LoadingState and copies its code into stateFlag. refreshPage then redraws on the
 * main thread.
 */
package com.valrifen.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.PriceUtils;

import app.util.ScreenUtils;

import app.net.HttpClient;

import app.constant.IntentKeys;

public abstract class LoadingPage extends FrameLayout {
    /**
     * The outcome of the last request. It is null until the first reply and is read only after
     * being set.
     */
    private LoadingState state = null;

    /**
     * State of this page only. 1 means running; 2, 3 and 4 match the LoadingState codes.
     */
    public int stateFlag = 1;

    private View loadingView;
    private FrameLayout.LayoutParams pageParams;
    private View contentView;
    /**
     * It must be a BaseActivity, because updateViews casts it to show or hide progress.
     */
    private Context context;

    /**
     * Adds the tap-to-retry loading view once, then draws the starting state, which is 1 and shows
     * progress.
     */
    private void initLoadingView() {
        pageParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if(loadingView == null) {
            loadingView = ScreenUtils.inflateLayout(R.layout.page_loading);
            loadingView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
            addView(loadingView,pageParams);
        }
        refreshPage();
    }

    protected abstract RequestParams getRequestParams();
    protected abstract String getRequestUrl();

    /**
     * Called only when the state is SUCCESS. The state's message holds the raw response, or ""
     * when no request was made.
     */
    protected abstract void onStateChanged(LoadingState state, View contentView);

    /**
     * RUNNING=1
     * ERROR=2
     * EMPTY=3
     * SUCCESS =4
     *
     */
    public enum LoadingState
    {
        /**
         * Each constant is one shared instance, so setMessage on it is seen by every LoadingPage.
         * Read the message in onStateChanged before another load replaces it.
         */
        ERROR(2),EMPTY(3),SUCCESS(4);
        private int code;
        private String message;

        LoadingState( int code){
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public int getCode(){
            return code;
        }

        public void setMessage(String message){
            this.message = message;
        }
    }

    public LoadingPage(Context context) {
        this(context, null);
    }

    public LoadingPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLoadingView();
    }

    /**
     * Used only when createContentView returns null.
     */
    public @Deprecated
    int getContentLayoutId(){
        return 0;
    }

    public View createContentView(){
        return null;
    }


    /**
     * Every redraw goes through the main thread, because the network callbacks also call this.
     */
    private void refreshPage(){
        PriceUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                updateViews();
            }
        });
    }

    /**
     * The loading view is visible only for 2 and the content only for 4. States 1 and 3 hide both,
     * and 1 also shows progress.
     */
    private void updateViews() {
        if (stateFlag == 1) {
            ((BaseActivity) context).showProgress();
        } else {
            ((BaseActivity) context).dismissProgress();
        }

        loadingView.setVisibility(stateFlag == 2 ? View.VISIBLE:View.GONE);

        // The content is built once, on the first redraw. An override of createContentView takes
        // priority over inflating getContentLayoutId.
        if (contentView == null) {
            contentView = createContentView();
            if (contentView == null) {
                contentView = View.inflate(context, getContentLayoutId(), null);
            }
            addView(contentView, pageParams);
        }
        contentView.setVisibility(stateFlag == 4 ? View.VISIBLE : View.GONE);
    }

    /**
     * Resets to running and redraws, then requests. Without a URL or parameters it moves straight
     * to SUCCESS with an empty message.
     */
    public void loadData() {
        if (stateFlag != 1) {
            stateFlag = 1;
        }
        refreshPage();
        String url = getRequestUrl();
        if (!TextUtils.isEmpty(url) && getRequestParams() != null) {
            HttpClient.getInstance().request(url, getRequestParams(), new BaseResponse<EmptyBean>() {
                @Override
                public void onFailure(NetError error) {
                    state = LoadingState.ERROR;
                    state.setMessage("");
                    updateState();
                }

                @Override
                public void onSuccess(String response, BaseBean<EmptyBean> baseBean, EmptyBean data) {
                    // An empty body counts as EMPTY, and any other body as SUCCESS with the raw
                    // text as its message.
                    if (TextUtils.isEmpty(response)) {
                        state = LoadingState.EMPTY;
                        state.setMessage("");
                    } else {
                        state = LoadingState.SUCCESS;
                        state.setMessage(response);
                    }
                    updateState();
                    // Broadcast after every reply that reaches onSuccess, whether the result is
                    // empty or not.
                    LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.shopNumberAction));
                }
            });
        } else {
            state = LoadingState.SUCCESS;
            state.setMessage("");
            updateState();
        }
    }

    /**
     * Copies the state code into stateFlag before redrawing, so updateViews shows the new state.
     */
    private void updateState() {
        stateFlag = state.getCode();
        refreshPage();
        if (stateFlag == LoadingState.SUCCESS.getCode()) {
            onStateChanged(state, contentView);
        }
    }
}
