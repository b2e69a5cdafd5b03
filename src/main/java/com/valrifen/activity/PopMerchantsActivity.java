/*
 * Lists POP merchants for the signed-in merchant in two tabs, a page at a time, from
 * popCompanyListUrl. selectedTab (1 or 0) is sent as isBuyCompany. Each response also compares it
 * against its own request so that results for a tab no longer shown are dropped. pageIndex is the
 * next offset: refresh and tab switches reset it to 0, load-more sends the current value, and a
 * successful page with rows advances it. merchantList is the shared list handed to the adapter
 * with setNewData. initData requests nothing itself; loading starts from the list's refresh or
 * load-more callbacks or from a tab switch.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.xyyreport.R;
import com.valrifen.adapter.PopMerchantsAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.PopMerchantsBean;
import com.valrifen.bean.PopMerchantsListBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.UserSessionStore;

import java.util.ArrayList;
import java.util.List;

import app.constant.ApiUrls;

import app.net.HttpClient;

/**
 * 功能描述：pop商家列表
 */
@Router("popmerchants")
public class PopMerchantsActivity extends BaseActivity {
    @Bind(R.id.title_left)
    RelativeLayout titleLeft;
    @Bind(R.id.rb_merchants)
    RadioButton rbMerchants;
    @Bind(R.id.fl_merchants)
    FrameLayout flMerchants;
    @Bind(R.id.rb_merchant_list)
    RadioButton rbMerchantList;
    @Bind(R.id.fl_merchant_list)
    FrameLayout flMerchantList;
    @Bind(R.id.tv_menu)
    LinearLayout tvMenu;
    @Bind(R.id.crv_list)
    CommonRecyclerView crvList;

    /**
     * 1 means the fl_merchants tab and 0 the fl_merchant_list tab. The adapter receives the
     * starting value only once, at construction.
     */
    private int selectedTab = 1;
    /**
     * Sent as the request limit and also used as the threshold for offering another page.
     */
    private int pageSize = 10;
    /**
     * Counts pages, not rows: the first request sends 0, the next 1, then 2 and so on.
     */
    private int pageIndex = 0;
    private PopMerchantsAdapter adapter;
    private List<PopMerchantsBean> merchantList = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_pop_merchants;
    }

    @Override
    protected void initData() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new PopMerchantsAdapter(R.layout.item_pop_merchants, merchantList, selectedTab);
        adapter.setLoadMoreEnabled(10, true);
        crvList.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onLoadMore() {
                loadMerchants(pageIndex);
            }

            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadMerchants(pageIndex);
            }
        });
        crvList.setEnabled(false);
        crvList.setRefreshEnable(true);
        crvList.setAdapter(adapter);
        crvList.setEmptyView(R.layout.layout_empty_view);
    }

    /**
     * The parameter shadows the field. Reads below use the offset this request sent, and the field
     * is changed only through PopMerchantsActivity.this.
     */
    private void loadMerchants(final int pageIndex) {
        // Captured so a response can tell whether the user switched tabs while it was in flight.
        // For example, a request for tab 1 that answers after a switch to 0 is ignored.
        final int requestTab = selectedTab;
        String companyId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", companyId);
        params.putEncodedParam("isBuyCompany", "" + selectedTab);
        params.putEncodedParam("limit", String.valueOf(pageSize));
        params.putEncodedParam("offset", String.valueOf(pageIndex));
        HttpClient.getInstance().post(ApiUrls.popCompanyListUrl, params, new BaseResponse<PopMerchantsListBean>() {
            @Override
            public void onFailure(NetError e) {
                // The progress dialog shown by selectTab is dismissed even for ignored responses,
                // so it cannot stay on screen.
                dismissProgress();
                if (requestTab != selectedTab) {
                    return;
                }
                ToastUtils.showShort(e.message);
                crvList.setRefreshing(false);
                adapter.notifyLoadMore(false);

            }

            @Override
            public void onSuccess(String content, BaseBean<PopMerchantsListBean> bm, PopMerchantsListBean data) {
                dismissProgress();
                if (requestTab != selectedTab) {
                    return;
                }
                crvList.setRefreshing(false);
                if (bm != null) {
                    if (bm.isSuccess()) {
                        if (data != null && data.getRows() != null) {
                            if (data.getRows().size() > 0) {
                                //开启下一页分页查询
                                if (pageIndex <= 0) {
                                    PopMerchantsActivity.this.pageIndex = 1;
                                } else {
                                    PopMerchantsActivity.this.pageIndex++;
                                }
                            }
                            // An offset of 0 (refresh or tab switch) replaces the list. Any other
                            // offset appends to it.
                            if (pageIndex <= 0) {
                                if (merchantList == null) {
                                    merchantList = new ArrayList<>();
                                }
                                // Clearing first drops earlier pages and the other tab's rows from
                                // the shared list before this first page fills it.
                                merchantList.clear();

                                if (merchantList.size() <= 0 && data.getRows() != null) {
                                    merchantList.addAll(data.getRows());
                                } else if (data.getRows() != null && !data.getRows().isEmpty()) {
                                    for (PopMerchantsBean bean : data.getRows()) {
                                        if (merchantList.contains(bean)) {
                                            merchantList.remove(bean);
                                        }
                                    }
                                    merchantList.addAll(0, data.getRows());
                                }
                                adapter.setNewData(merchantList);
                                // Load-more stays on only if the first page was full. For example,
                                // 7 rows with a pageSize of 10 turns it off.
                                adapter.notifyLoadMore(merchantList.size() >= pageSize);
                            } else {
                                // A later page with no rows ends paging.
                                if (data.getRows() == null || data.getRows().size() <= 0) {
                                    adapter.notifyLoadMore(false);
                                } else {
                                    // Rows the list already contains, by contains/equals, are
                                    // removed first so that each appears once, at its new place at
                                    // the end.
                                    for (PopMerchantsBean bean : data.getRows()) {
                                        if (merchantList.contains(bean)) {
                                            merchantList.remove(bean);
                                        }
                                    }
                                    merchantList.addAll(data.getRows());
                                    adapter.setNewData(merchantList);
                                    // Judged on this page's size, not on the list total.
                                    adapter.notifyLoadMore(data.getRows().size() >= pageSize);
                                }
                            }
                        }
                    } else {
                        // When the server reports failure, the list is redrawn with its current
                        // contents and load-more is left as it was.
                        adapter.setNewData(merchantList);
                    }
                } else {
                    // A null envelope only turns load-more off. Refreshing was already stopped
                    // above.
                    adapter.notifyLoadMore(false);
                }
            }
        });
    }


    @OnClick({R.id.fl_merchants, R.id.fl_merchant_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_merchants:
                selectTab(1);
                break;
            case R.id.fl_merchant_list:
                selectTab(0);
                break;
        }

    }

    private void selectTab(int index) {

        // Tapping the current tab does nothing, so it causes no reload.
        if (selectedTab == index) {
            return;
        }
        selectedTab = index;
        // Both radio buttons are set here because taps reach the frames, not the buttons.
        rbMerchants.setChecked(index == 1);
        rbMerchantList.setChecked(index == 0);
        // The progress dialog is closed by dismissProgress in either response callback.
        showProgress();
        pageIndex = 0;
        loadMerchants(pageIndex);

    }
}
