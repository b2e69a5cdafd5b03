/*
 * Shows a list of planning schedules, fetched from the server for the current merchant, inside the
 * filter view it extends. A pull-to-refresh on the recycler view sends the request. On success,
 * each returned plan becomes a SearchFilterBean and replaces the adapter's data. Load-more is
 * turned off, so the list is always the single response of the latest refresh.
 */
package com.valrifen.view;

import android.content.Context;
import android.text.TextUtils;

import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.PlanListData;
import com.valrifen.bean.SearchFilterBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;
import app.constant.ApiUrls;

/**
 * 远端数据
 */
public class ShowListSheetDialog extends SearchFilterView {

    /**
     * 更新数据
     *
     * @param filters
     */
    public void updateList(List<SearchFilterBean> filters) {
        // The field is assigned even when the adapter does not exist yet; only an existing adapter
        // is given the new list.
        this.filters = filters;
        if (adapter != null) {
            adapter.setNewData(filters);
        }
    }


    public ShowListSheetDialog(Context ctx) {
        super(ctx);
    }

    /**
     * @Description: 加载远端下拉列表数据
     */
    private void loadPlanList() {
        RequestParams requestParams = RequestParams.newBuilder()
                .url(ApiUrls.planningScheduleListUrl)
                .addParam("merchantId", HttpClient.getInstance().getMerchantId())
                .build();
        // Both callbacks end the refresh spinner first, so it stops whether the request succeeds
        // or fails.
        HttpClient.getInstance().post(requestParams, new BaseResponse<List<PlanListData>>() {
            @Override
            public void onSuccess(String url, BaseBean<List<PlanListData>> baseBean, List<PlanListData> rspData) {
                stopRefreshing();
                if (baseBean != null && baseBean.isSuccess()) {
                    // A successful but null or empty response changes nothing, so the previously
                    // shown entries stay on screen.
                    if (rspData != null && rspData.size() > 0) {
                        List<SearchFilterBean> list = new ArrayList<>();
                        for (int i = 0; i < rspData.size(); i++) {
                            PlanListData data = rspData.get(i);
                            // The plan id becomes the bean's string value (id 42 gives "42"). The
                            // third argument is the total count, so three plans give 3 to every
                            // bean.
                            SearchFilterBean filterBean = new SearchFilterBean(data.planningName, data.id + "", rspData.size());
                            list.add(filterBean);
                        }
                        ShowListSheetDialog.this.updateList(list);
                    }

                } else {
                    // When the server reports failure, the existing items are only redrawn after
                    // 200 ms; their data is not replaced.
                    notifyAdapterDelayed();
                }
            }

            @Override
            public void onFailure(NetError error) {
                stopRefreshing();
                // An empty error message shows no toast.
                if (!TextUtils.isEmpty(error.message)) {
                    ToastUtils.showShort(error.message);
                }
            }
        });
    }

    private void stopRefreshing() {
        // The guard lets this run before the recycler view exists.
        if (null != recyclerView) {
            recyclerView.setRefreshing(false);
        }
    }

    private void notifyAdapterDelayed() {
        if (null != recyclerView) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != adapter) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }, 200);
        }
    }

    @Override
    protected void initContent() {
        // The superclass runs first because the next lines use adapter and recyclerView without
        // null checks.
        super.initContent();
        adapter.setEnableLoadMore(false);
        recyclerView.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull-to-refresh sends a new request, whose result replaces the whole list.
                loadPlanList();
            }

            @Override
            public void onLoadMore() {
                // Load-more is switched off again here, so a load-more event never fetches
                // anything.
                adapter.setEnableLoadMore(false);
            }

        });
    }
}
