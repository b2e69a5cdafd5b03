/*
 * Drives a list paged by page number: refresh resets currentPage to the first page, and load more
 * increments it. Each request sends the page, page size, merchant id and a timestamp to getUrl()
 * and parses the reply as getResponseType(). Rows are appended to the shared items list, which the
 * first page clears, and the adapter is told whether more pages may follow. A failed or
 * unsuccessful reply for a later page steps currentPage back, so the next load more asks for the
 * same page again. Subclasses supply the adapter, base parameters and response type and react
 * through a fixed chain of hooks; EventBus registration spans onCreate to onDestroy.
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
import com.valrifen.bean.loadmore.IPage;
import com.valrifen.utils.UserUtils;
import com.valrifen.xyyreport.R;
import com.fenterio.activity.FreightAddOnItemActivity;

import app.net.HttpClient;
import event.EventBus2;
import event.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class RefreshFragment<E, T extends IPage<E>> extends BaseFragment2 implements CommonRecyclerView.RefreshListener {
    public YBMBaseAdapter<E> adapter;
    public CommonRecyclerView recyclerView;
    public List<E> items;
    public int firstPage = 1;//默认的起始位置都是1
    /**
     * Set during construction through the overridable getFirstPage. firstPage is already 1 here
     * because it is declared above, but an override that reads its own subclass fields sees their
     * default values.
     */
    public int currentPage = getFirstPage();
    public int pageSize = 10;

    @Override
    public void onLoadMore() {
        // Advanced before the request is sent; the response handlers step it back on failure.
        currentPage++;
        requestData();
    }

    protected int getFirstPage() {
        return firstPage;
    }

    @Override
    protected void onSetup() {

    }

    /**
     * Adds the name only when buildRequestParams didn't already set it, so subclass values win
     * over the paging defaults; a null parameter map counts as empty.
     */
    private void putParamIfAbsent(RequestParams params, String name, String value) {
        if (params.getParamsMap() == null) {
            params.put(name, value);
        } else if (!params.getParamsMap().containsKey(name)) {
            params.put(name, value);
        }
    }

    @Override
    public void onRefresh() {
        currentPage = getFirstPage();
        requestData();
    }

    @Override
    public void requestData() {
        RequestParams params = buildRequestParams();
        if (params == null) {
            params = new RequestParams();
        }
        // The host activity decides the key names: pageNum/pageSize for that activity and
        // offset/limit elsewhere. offset carries the page number rather than a row count, so page
        // 3 sends offset=3.
        if (getBaseActivity() instanceof FreightAddOnItemActivity) {
            putParamIfAbsent(params, "pageNum", currentPage + "");
            putParamIfAbsent(params, "pageSize", getPageSize() + "");

        } else {
            putParamIfAbsent(params, "offset", currentPage + "");
            putParamIfAbsent(params, "limit", getPageSize() + "");
        }
        putParamIfAbsent(params, "merchantId", UserUtils.getMerchantId());
        putParamIfAbsent(params, "timestamp", System.currentTimeMillis() + "");
        HttpClient.getInstance().request(getUrl(), params, new BaseResponse<T>() {
            @Override
            public BaseBean json(String content, Type type) {
                // The reflective type for this anonymous subclass would be the type variable T, so
                // the subclass's declared response type is used instead.
                return super.json(content, getResponseType());
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                dismissHostProgress();
                recyclerView.setRefreshing(false);
                if (items == null)
                    items = new ArrayList<>();
                // Adapter calls go through createAdapter(items), so they reach the displayed list
                // only if the subclass returns the same adapter instance each time.
                createAdapter(items).setNewData(items);
                // Rolls back a failed load more. With firstPage 1, a failed load of page 2 returns
                // currentPage to 1, so the next load more requests page 2 again.
                if (currentPage != getFirstPage()) {
                    currentPage--;
                }
                onLoadFailed(error);
            }

            @Override
            public void onSuccess(String content, BaseBean<T> bean, T data) {
                super.onSuccess(content, bean, data);
                dismissHostProgress();
                recyclerView.setRefreshing(false);
                if (bean.isSuccess() && data != null) {
                    // Items are cleared only when the first page arrives, so a refresh keeps the
                    // old rows on screen until the reply comes.
                    if (currentPage == getFirstPage()) {
                        items.clear();
                    }
                    // onPageReceived runs before rows are appended, and onRowsLoaded runs only
                    // when the reply has a row list.
                    onPageReceived(data);
                    if (data.getRowsList() != null) {
                        items.addAll(data.getRowsList());
                        onRowsLoaded(content, bean, data);
                    }
                    // More pages are assumed only when a full page came back. With pageSize 10, a
                    // reply of 10 rows keeps load more on, while 7 rows or a null list turn it
                    // off.
                    createAdapter(items).notifyLoadMore(data.getRowsList() != null && data.getRowsList().size() >= getPageSize());
                    onItemsChanged(getAdapter().getData());
                    onPageApplied(data);
                } else if (currentPage != getFirstPage()) {
                    currentPage--;
                }
                // Runs for every delivered reply, whether it succeeded or not.
                onRequestFinished(content, bean, data);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime, and onDestroy unregisters it.
        EventBus2.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.unregister(this);
    }

    /** Lists that update rows in place on a posted EventMessage override this. */
    protected void onEventReceived(EventMessage event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMessage msg) {
        // Null messages are dropped; the subclass hook runs on the main thread.
        if (msg != null) {
            onEventReceived(msg);
        }
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = super.onCreateView(inflater, container, savedInstanceState);
        if (mainView != null) {
            // Any setup error, such as a layout without the recycleview id, is only printed, and
            // the view is returned as is.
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
                // The custom empty view is used only when the text is non-empty and the image res
                // isn't -1; otherwise the default icon and no-data string are shown.
                if (!getEmptyText().isEmpty() && getEmptyImageRes() != -1) {
                    adapter.setEmptyLayout(getContext(), R.layout.empty_layout, getEmptyImageRes(), getEmptyText());
                } else {
                    adapter.setEmptyLayout(getContext(), R.layout.empty_layout, R.drawable.icon_empty, getResources().getString(R.string.str_no_data));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mainView;
    }

    public void onItemsChanged(List<E> items) {

    }

    public void onPageReceived(T data) {

    }

    public void onPageApplied(T data) {

    }

    public void onRowsLoaded(String content, BaseBean<T> bean, T data) {

    }

    protected abstract YBMBaseAdapter<E> createAdapter(List<E> items);

    /**
     * 请求构造
     *
     * @return 返回非空将会自动带上分页参数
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

    /**
     * 获取Adapter
     */
    protected <A extends YBMBaseAdapter<E>> A getAdapter() {
        // Unchecked cast, so the adapter type the caller expects must match what createAdapter
        // returned.
        return (A) adapter;
    }

    protected int getEmptyImageRes() {
        return -1;
    }

    protected String getEmptyText() {
        return "";
    }

    protected int getPageSize() {
        return pageSize;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    public CommonRecyclerView getRecyclerView() {
        return this.recyclerView;
    }
}
