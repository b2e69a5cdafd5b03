/*
 * Shows one tab's paged product feed. The tab's name, id, index and sId come from saved state or
 * fragment arguments. loadFeed sends getRequestParams to the shop-info tab endpoint; on success it
 * stores the params for the next page, registers a license listener on the first page only, and
 * passes the data to handleFeedResult. handleFeedResult fills feedRows and updates the adapter's
 * load-more state. onLoadMore keeps fetching pages until the isEnd flag is set, and a license
 * status change restarts from the first page.
 */
package com.valrifen.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Bind;

import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.calvaria.app.view.refresh.RecyclerRefreshLayout;
import com.valrifen.adapter.GoodsListAdapter;
import com.valrifen.adapter.HomeFeedAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.HomeFeedBean;
import com.valrifen.bean.HomeFeedRows;
import com.valrifen.bean.RowsBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.LicenseStatusSupportFragment;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.AdapterUtils;
import com.valrifen.xyyreport.R;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;
import app.analytics.FlowDataKt;

import org.jetbrains.annotations.NotNull;

import app.constant.ApiUrls;

public class HomeSteadyFeedFragment extends LicenseStatusSupportFragment implements RecyclerRefreshLayout.OnRefreshListener, GoodsListAdapter.OnItemClickListener, CommonRecyclerView.RefreshListener {
    @Bind(R.id.empty_view)
    LinearLayout empty_view;
    @Bind(R.id.ll_title)
    RelativeLayout ll_title;
    @Bind(R.id.xrv_recyclerview)
    CommonRecyclerView mRecyclerView;
    @Bind(R.id.tv_local)
    TextView tv_local;

    private String tabName;
    private String tabId;
    private int tabIndex;
    private String sId;
    private HomeFeedAdapter adapter;
    private boolean isEnd;
    private Bundle savedBundle;
    private RequestParams requestParams;
    private List<HomeFeedRows> feedRows = new ArrayList<>();
    private boolean showTitle = true;
    private boolean firstPage = true;
    private RequestParams nextParams = null;

    /**
     * isRefresh is the firstPage flag. A failed first load only stops the refresh indicator, while
     * a failed later page marks load-more as failed. Exceptions, such as the adapter still being
     * null, are printed and swallowed.
     */
    private void finishRefresh(boolean isRefresh) {
        try {
            if (isRefresh) {
                this.mRecyclerView.setRefreshing(false);
            } else {
                this.adapter.loadMoreFail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports "no more" only while nextParams is null and passes false as the second argument.
     */
    private void updateLoadMoreState() {
        this.adapter.notifyLoadMoreState(this.nextParams == null, false);
    }

    /**
     * firstPage makes the first result after a reset replace feedRows rather than add to it.
     * feedRows is the list handed to the adapter in initView.
     */
    private void handleFeedResult(HomeFeedBean homeFeedBean) {
        if (this.firstPage) {
            this.feedRows.clear();
            this.firstPage = false;
        }
        if (homeFeedBean != null && homeFeedBean.getRows() != null && homeFeedBean.getRows().size() > 0) {
            this.feedRows.addAll(homeFeedBean.getRows());
        }
        if (homeFeedBean != null) {
            try {
                // the next page's params tell whether the feed has ended
                this.isEnd = Boolean.parseBoolean((String) homeFeedBean.convert2RequestParams().getUrlParams().get("isEnd"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (homeFeedBean.getRows() != null) {
            AdapterUtils.instance.markFeedResponseTime(homeFeedBean.getRows());
        }
        // Relies on nextParams having been set by onSuccess just before this call. For example, a
        // page that returns next params with isEnd "false" reports more available, while isEnd
        // "true" stops further loads in onLoadMore.
        this.adapter.notifyLoadMoreState(this.nextParams == null, !this.isEnd);
        AdapterUtils.instance.fetchFeedAfterDiscountPrice(homeFeedBean.getRows(), this.adapter);
        this.requestParams = homeFeedBean.convert2RequestParams();
    }

    private void loadFeed() {
        // Each call fetches whatever getRequestParams returns, so the same method serves both the
        // first page and later pages.
        HttpClient.getInstance().request(ApiUrls.tabsWithShopInfoUrl, getRequestParams(), new BaseResponse<HomeFeedBean>() {
            @Override
            public void onFailure(NetError netError) {
                // On failure, firstPage is still true if no page has loaded yet, which selects the
                // refresh path in finishRefresh.
                HomeSteadyFeedFragment.this.dismissProgress3();
                HomeSteadyFeedFragment homeSteadyFeedFragment = HomeSteadyFeedFragment.this;
                homeSteadyFeedFragment.finishRefresh(homeSteadyFeedFragment.firstPage);
            }

            @Override
            public void onSuccess(String str, BaseBean<HomeFeedBean> baseBean, HomeFeedBean homeFeedBean) {
                HomeSteadyFeedFragment.this.dismissProgress3();
                if (baseBean == null || homeFeedBean == null) {
                    return;
                }
                FlowDataKt.setFlowData(HomeSteadyFeedFragment.this.tracker, homeFeedBean.getSptype(), homeFeedBean.getSpid(), homeFeedBean.getSid(), homeFeedBean.getNsid());
                HomeSteadyFeedFragment.this.adapter.setPresenter(HomeSteadyFeedFragment.this.tracker);
                // Must run before handleFeedResult, which checks nextParams and clears firstPage.
                // The license listener is also chosen from firstPage before it is cleared, so only
                // the first page registers it.
                HomeSteadyFeedFragment.this.nextParams = homeFeedBean.convert2RequestParams();
                HomeSteadyFeedFragment.this.registerLicenseListener(homeFeedBean.getLicenseStatus(), HomeSteadyFeedFragment.this.firstPage ? HomeSteadyFeedFragment.this.getLicenseListener() : null);
                HomeSteadyFeedFragment.this.handleFeedResult(homeFeedBean);
            }
        });
    }

    @Override
    protected RequestParams getRequestParams() {
        // Later pages reuse the params derived from the previous response. Only when nextParams is
        // null are first-page params built.
        RequestParams requestParams = this.nextParams;
        if (requestParams != null) {
            return requestParams;
        }
        RequestParams params = new RequestParams();
        params.putEncodedParam("exhibitionId", this.tabId);
        params.putEncodedParam("pageType", "");
        params.putEncodedParam("pageNum", "");
        params.putEncodedParam("pageSize", "");
        params.putEncodedParam("sid", this.sId);
        params.putEncodedParam("tabTitle", this.tabName);
        // tabLocation is 1-based: tabIndex 0 is sent as "1".
        params.putEncodedParam("tabLocation", (this.tabIndex + 1) + "");
        return params;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public void handleLicenseStatusChange(int status) {
        // Resetting both fields makes the next load build first-page params and replace the old
        // rows instead of appending to them.
        this.firstPage = true;
        this.nextParams = null;
        loadFeed();
    }

    @Override
    protected void initView(String str, Bundle bundle) {
        super.initView(str, bundle);
        // Pull-to-refresh is turned off, which matches the empty onRefresh; paging happens only
        // through onLoadMore.
        this.mRecyclerView.setRefreshEnable(false);
        this.adapter = new HomeFeedAdapter(getContext(), this.feedRows);
        this.adapter.setFeedPosition(this.tabIndex);
        this.adapter.setEmptyLayout(getContext(), R.layout.view_empty, R.drawable.icon_empty, "暂无商品");
        this.mRecyclerView.setListener(this);
        this.mRecyclerView.setAdapter(this.adapter);
        if (!this.showTitle) {
            this.ll_title.setVisibility(0);
        }
        Bundle arguments = getArguments();
        // Arguments are read only while both tabName and tabId are still null, so values already
        // restored in onCreateView are not overwritten. A missing name or id becomes an empty
        // string, so the request parameters never receive null for them.
        if (this.tabName == null && this.tabId == null) {
            if (arguments != null) {
                this.tabName = arguments.getString("tabName");
                this.tabId = arguments.getString("tabId");
                this.tabIndex = arguments.getInt("tabIndex");
                this.sId = arguments.getString("sId");
            }
            if (this.tabName == null) {
                this.tabName = "";
            }
            if (this.tabId == null) {
                this.tabId = "";
            }
        }
    }

    @Override
    public boolean isLoadOnCreate() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_steady_feed;
    }

    @Override
    public boolean onLicenseStatusEnable() {
        return false;
    }

    @Override
    protected void onPageReset() {
    }

    @Override
    protected void onTitleChanged(String str) {
    }

    @Override
    public void onItemClick(RowsBean rowsBean) {
        if (rowsBean != null) {
            routeTo("ybmpage://productdetail/" + rowsBean.getId());
        }
    }

    @Override
    public void onLoadMore() {
        // Once isEnd is set, no request is sent; the load-more state is updated instead, posted to
        // the list's message queue so it runs after the current callback.
        if (!this.isEnd) {
            loadFeed();
        } else {
            this.mRecyclerView.post(this::updateLoadMoreState);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRetry() {
        loadFeed();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Restores the tab identity written by onSaveInstanceState, using the same four keys,
        // before the base class builds the view.
        if (bundle != null) {
            this.tabName = bundle.getString("tabName");
            this.tabId = bundle.getString("tabId");
            this.tabIndex = bundle.getInt("tabIndex");
            this.sId = bundle.getString("sId");
            this.savedBundle = bundle;
        }
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onSaveInstanceState(@NonNull @NotNull Bundle bundle) {
        bundle.putString("tabName", this.tabName);
        bundle.putString("tabId", this.tabId);
        bundle.putInt("tabIndex", this.tabIndex);
        bundle.putString("sId", this.sId);
        super.onSaveInstanceState(bundle);
    }
}
