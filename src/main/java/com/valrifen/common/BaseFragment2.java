package com.valrifen.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrifen.bean.BaseBean;

import app.net.HttpClient;
import butterknife.ButterKnife;

/**
 * Base of the list and tab fragments: the view is inflated from getLayoutId() (none for a layout
 * id of 0 or less) and bound; once it exists initViews(), onSetup(), initListeners() and
 * requestData() run in that order. requestData() runs loadData(), then posts getRequestParams() to getUrl() and
 * hands the reply to onDataReceived(); list fragments replace it. onVisibleLoad() runs each time the fragment
 * becomes visible to the user.
 */
public abstract class BaseFragment2 extends BaseFragment {

    protected abstract int getLayoutId();

    /** Tab title that FragmentTabPagerAdapter shows; empty unless a subclass names one. */
    public String getTitle() {
        return "";
    }

    /** Address requestData() posts to; empty for none. */
    protected String getRequestUrl() {
        return "";
    }

    protected String getUrl() {
        return getRequestUrl();
    }

    protected RequestParams getRequestParams() {
        return null;
    }

    /** Finds and sets up the views after the layout is inflated. */
    protected void initViews() {
    }

    /** Runs after initViews(), before the first requestData(). */
    protected void onSetup() {
    }

    /** Sets the view listeners; runs after onSetup(). */
    protected void initListeners() {
    }

    /** The fragment's own load; the default requestData() runs it before its post. */
    protected void loadData() {
    }

    public void showProgress() {
        showHostProgress();
    }

    public void dismissProgress() {
        dismissHostProgress();
    }

    /** The raw reply of requestData(). */
    protected void onDataReceived(String content) {
    }

    /** Runs each time the fragment becomes visible to the user. */
    protected void onVisibleLoad() {
    }

    public void requestData() {
        loadData();
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RequestParams params = getRequestParams();
        HttpClient.getInstance().request(url, params != null ? params : new RequestParams(), new BaseResponse<Object>() {
            @Override
            public void onSuccess(String content, BaseBean<Object> bean, Object data) {
                super.onSuccess(content, bean, data);
                if (isAdded()) {
                    onDataReceived(content);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId <= 0) {
            return null;
        }
        View view = inflater.inflate(layoutId, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        onSetup();
        initListeners();
        requestData();
    }

    @Override
    public void onVisibleChanged(boolean visibleToUser) {
        super.onVisibleChanged(visibleToUser);
        if (visibleToUser && getUserVisibleHint() && isVisible()) {
            onVisibleLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
