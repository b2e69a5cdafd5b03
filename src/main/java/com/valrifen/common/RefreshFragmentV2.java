/*
 * Drives a list whose next-page request comes from the server. The first request, and the first
 * after each refresh, uses buildRequestParams. After a successful reply, the parameters that reply
 * carries are stored and sent unchanged for the next load more, and no paging keys are added on
 * the client. Load more stays enabled until a reply sets isEnd. Subclasses supply the adapter,
 * starting parameters and response type.
 */
package com.valrifen.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.BaseFeedBean;
import com.valrifen.xyyreport.R;

import app.net.HttpClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 第二个版本的分页
 */
public abstract class RefreshFragmentV2<E, T extends BaseFeedBean<E>> extends BaseFragment2 implements CommonRecyclerView.RefreshListener {
    public YBMBaseAdapter<E> adapter;
    public CommonRecyclerView recyclerView;
    public List<E> items;
    /**
     * Parameters for the next page, taken from the last successful reply and read only while
     * hasLoaded is true.
     */
    public RequestParams requestParams;
    /**
     * Stays false until the first successful reply after a refresh. It decides between built and
     * stored parameters and whether incoming rows replace the list.
     */
    public boolean hasLoaded = false;

    @Override
    protected void onSetup() {

    }

    @Override
    public void onLoadMore() {
        // There is no page counter here: the next page is whatever requestParams the last reply
        // returned.
        requestData();
    }

    @Override
    public void onRefresh() {
        // Old rows stay visible until the fresh reply arrives and clears them.
        hasLoaded = false;
        requestData();
    }

    /**
     * clear items
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
        // Notifies through createAdapter, so the change reaches the displayed list only if that
        // method returns the same adapter instance.
        createAdapter(this.items).notifyDataSetChanged();
    }

    @Override
    public void requestData() {
        RequestParams params = hasLoaded ? requestParams : buildRequestParams();
        HttpClient.getInstance().request(getUrl(), params, new BaseResponse<T>() {
            @Override
            public BaseBean json(String content, Type type) {
                return super.json(content, getResponseType());
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                dismissHostProgress();
                recyclerView.setRefreshing(false);
                if (items == null)
                    items = new ArrayList<>();
                // A failure leaves hasLoaded and requestParams untouched, so the next load more
                // retries with the same parameters.
                createAdapter(items).setNewData(items);
                onLoadFailed(error);
            }

            @Override
            public void onSuccess(String content, BaseBean<T> bean, T data) {
                super.onSuccess(content, bean, data);
                dismissHostProgress();
                recyclerView.setRefreshing(false);
                if (bean.isSuccess() && data != null) {
                    if (!hasLoaded) {
                        items.clear();
                    }
                    hasLoaded = true;
                    // Overwritten on every successful reply with whatever the server returned.
                    requestParams = data.getRequestParams();
                    if (data.getDataList() != null) {
                        items.addAll(data.getDataList());
                        // Called only when the reply carries a data list, after that list is
                        // appended.
                        onDataLoaded(content, bean, data);
                    }
                    // Load more stays on until the reply marks the end, however many rows came
                    // back.
                    createAdapter(items).notifyLoadMore(!data.isEnd);
                }
                // Runs for every delivered reply, whether it succeeded or not.
                onRequestFinished(content, bean, data);
            }
        });
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = super.onCreateView(inflater, container, savedInstanceState);
        if (mainView != null) {
            try {
                recyclerView = (CommonRecyclerView) (mainView.findViewById(R.id.recycleview));
                recyclerView.setShowAutoRefresh(false);
                recyclerView.setLoadMoreEnable(true);
                recyclerView.setRefreshEnable(isRefreshEnabled());
                recyclerView.setEnabled(true);
                recyclerView.setListener(this);
                recyclerView.getRecyclerView().setItemAnimator(null);
                if (items == null)
                    items = new ArrayList<>();
                adapter = createAdapter(items);
                recyclerView.setAdapter(adapter);
                createAdapter(items).setEnableLoadMore(true);
                // The custom empty view needs a non-empty text and an image res other than -1;
                // otherwise the default icon and tips string are used.
                if (!getEmptyText().isEmpty() && getEmptyImageRes() != -1) {
                    recyclerView.setEmptyViewContent(R.layout.empty_layout, getEmptyImageRes(), getEmptyText());
                } else {
                    recyclerView.setEmptyViewContent(R.layout.empty_layout, R.drawable.icon_empty, getResources().getString(R.string.empty_data_tips));
                }
            } catch (Exception e) {
                // Setup errors are printed, and the inflated view is returned as is.
                e.printStackTrace();
            }
        }
        return mainView;
    }

    public void onDataLoaded(String content, BaseBean<T> bean, T data) {

    }

    protected abstract YBMBaseAdapter<E> createAdapter(List<E> items);

    /**
     * 请求构造
     */
    protected abstract RequestParams buildRequestParams();

    protected abstract Type getResponseType();

    protected void onLoadFailed(NetError error) {

    }

    /**
     * 本次请求完成，但是数据不一定有
     */
    protected void onRequestFinished(String content, BaseBean<T> bean, T data) {

    }

    protected int getEmptyImageRes() {
        return -1;
    }

    protected String getEmptyText() {
        return "";
    }

    @Override
    protected RequestParams getRequestParams() {
        // Returns null; requestData uses buildRequestParams or the stored requestParams.
        return null;
    }

    public CommonRecyclerView getRecyclerView() {
        return this.recyclerView;
    }
}
