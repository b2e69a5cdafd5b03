/*
 * Shows a paged list of balance journal entries for the balance type taken from the arguments.
 * initViews picks the empty-list message for that type; onDataReceived wires the adapter and its
 * load-more listener and requests page 0, and each load-more asks for the next page. Every
 * successful response reports the totals to an optional listener, then replaces records on the
 * first page or appends to it on later pages. The pageIndex field moves forward before a request
 * and rolls back when a later page is empty or fails, and the callbacks read that field, not the
 * loadPage argument.
 */
package com.valrifen.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.activity.OrderDetailActivity;
import com.valrifen.bean.BalanceLogListBean;
import com.valrifen.bean.BalanceLogRowBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.LoadingFragment;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.UserUtils;

import app.net.HttpClient;
import app.constant.ApiUrls;
import app.constant.IntentKeys;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BalanceFragment extends LoadingFragment {

    @Bind(R.id.rvBalanceList)
    RecyclerView rvBalanceList;
    @Bind(R.id.ll_no_data)
    LinearLayout llNoData;
    @Bind(R.id.tv_no_data_tip)
    TextView tvNoDataTip;

    private BalanceAdapter adapter;
    /**
     * Optional; when set, it receives the totals on every successful response, including empty
     * pages.
     */
    private BalanceNumberListener balanceListener;

    public interface BalanceNumberListener {
        void getBalanceNumber(String totalBalance, String unclaimedBalance, String balance, int isShowCash);
    }

    private List<BalanceLogRowBean> records = new ArrayList<>();
    /**
     * Number of the last requested page. It is sent unchanged as the offset parameter, so the
     * third page goes out as offset=2 with limit=10.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * Stays 0 when no arguments were given, because initViews returns before reading it; with
     * arguments but no bundle_type key it is 4.
     */
    private int balanceType;

    public static BalanceFragment newInstance(Bundle bundle) {
        BalanceFragment fragment = new BalanceFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * The adapter must exist before loadPage, since every callback calls into it.
     */
    @Override
    protected void onDataReceived(String data) {
        rvBalanceList.setLayoutManager(new WrapLinearLayoutManager(getBaseActivity()));
        adapter = new BalanceAdapter(R.layout.item_balance_log, records);
        adapter.setLoadMoreEnabled(pageSize, true);
        adapter.setOnLoadMoreListener(loadMoreListener);
        rvBalanceList.setAdapter(adapter);
        loadPage(pageIndex);
    }

    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Advanced before the request; the callbacks roll it back if the page comes back empty
            // or fails, so the next load-more asks for the same page again.
            pageIndex++;
            loadPage(pageIndex);
        }
    };

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        if (bundle == null) return;

        balanceType = bundle.getInt("bundle_type", 4);
        String tip;
        // Each known type gets its own empty-list message; any other value gets a generic one.
        switch (balanceType) {
            case 4:
                tip = "还没有累计余额明细";
                break;
            case 3:
                tip = "还没有待领取余额明细";
                break;
            case 2:
                tip = "还没有支出记录";
                break;
            case 1:
                tip = "还没有收入记录";
                break;
            case 0:
                tip = "还没有余额明细";
                break;
            default:
                tip = "还没有相关记录";
        }
        tvNoDataTip.setText(tip);
    }

    /**
     * Resetting to 0 makes the success callback replace records through setNewData instead of
     * appending.
     */
    public void refresh() {
        pageIndex = 0;
        loadPage(pageIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_balance;
    }

    private class BalanceAdapter extends YBMBaseAdapter<BalanceLogRowBean> {

        private SimpleDateFormat dateFormat;

        public BalanceAdapter(int layoutResId, List<BalanceLogRowBean> data) {
            super(layoutResId, data);
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }

        @Override
        protected void convertItem(YBMBaseHolder holder, BalanceLogRowBean bean) {
            String formatTime = dateFormat.format(new Date(bean.createTime));
            holder.setText(R.id.tv_name, bean.statusMemo);
            // parseDouble throws on a null or non-numeric balanceJournal. The sign is only added,
            // never reformatted: "12.5" shows as +12.5, "0" as +0, and "-3" stays -3.
            double amount = Double.parseDouble(bean.balanceJournal);
            String sign = amount >= 0 ? "+" : "";
            holder.setText(R.id.tv_amount, sign + bean.balanceJournal);
            holder.setText(R.id.tv_time, formatTime);
            // INVISIBLE rather than GONE keeps the arrow's space, so rows line up whether or not
            // they link to an order.
            holder.getView(R.id.iv_arrow).setVisibility(isEmptyOrderId(bean.orderId) ? View.INVISIBLE : View.VISIBLE);
            holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEmptyOrderId(bean.orderId)) {
                        Intent it = new Intent(getActivity(), OrderDetailActivity.class);
                        it.putExtra(IntentKeys.orderId, bean.orderId);
                        startActivity(it);
                    }
                }
            });
        }

        /**
         * Null, empty and "-1" all mean the row has no order to open.
         */
        private boolean isEmptyOrderId(String orderId) {
            return TextUtils.isEmpty(orderId) || "-1".equals(orderId);
        }
    }

    private void loadPage(int pageIndex) {
        String merchantId = UserUtils.getMerchantId();

        // The clamp only affects this local copy used for offset; the callbacks below read the
        // field BalanceFragment.this.pageIndex.
        if (pageIndex <= 0) {
            pageIndex = 0;
        }

        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("balanceType", String.valueOf(balanceType));
        params.putEncodedParam("limit", String.valueOf(pageSize));
        params.putEncodedParam("offset", String.valueOf(pageIndex));
        HttpClient.getInstance().request(ApiUrls.getBalanceJournalInfoUrl, params, new BaseResponse<BalanceLogListBean>() {
            @Override
            public void onSuccess(String url, BaseBean<BalanceLogListBean> baseBean, BalanceLogListBean data) {
                if (baseBean != null && baseBean.isSuccess() && data != null) {
                    if (balanceListener != null) {
                        balanceListener.getBalanceNumber(data.totalBalance, data.unclaimedBalance , data.balance,data.isShowCash);
                    }

                    // showEmptyState runs before the rollback and acts only on page 0, so an empty
                    // later page leaves the loaded rows in view. For example, with the field at 2
                    // nothing is shown or hidden, the field drops to 1 and load-more is switched
                    // off.
                    if (data.getList() == null || data.getList().isEmpty()) {
                        showEmptyState(true);
                        if (BalanceFragment.this.pageIndex > 0) {
                            BalanceFragment.this.pageIndex--;
                        }
                        adapter.notifyLoadMore(false);
                        return;
                    }

                    showEmptyState(false);

                    if (BalanceFragment.this.pageIndex < 1) {
                        if (records == null) {
                            records = new ArrayList<>();
                        }
                        records.clear();
                        records.addAll(data.getList());
                        adapter.setNewData(records);
                    } else {
                        records.addAll(data.getList());
                        // More pages are expected only when this page was full: 10 rows with
                        // pageSize 10 keeps load-more on, while 7 rows turns it off.
                        adapter.notifyLoadMore(data.getList().size() >= pageSize);
                    }
                } else {
                    // On page 0 this shows the no-data view; on a later page it does nothing
                    // visible, and the page is rolled back and marked as failed.
                    showEmptyState(true);
                    if (BalanceFragment.this.pageIndex > 0) {
                        BalanceFragment.this.pageIndex--;
                        adapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                showEmptyState(true);
                if (BalanceFragment.this.pageIndex > 0) {
                    BalanceFragment.this.pageIndex--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Only the first page may switch between the list and the no-data view. The null checks cover
     * callbacks that arrive after the views were unbound.
     */
    private void showEmptyState(boolean showEmpty) {
        if (pageIndex != 0) {
            return;
        }
        if (llNoData != null) {
            llNoData.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        }
        if (rvBalanceList != null) {
            rvBalanceList.setVisibility(showEmpty ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected String getRequestUrl() {
        return null;
    }

    /**
     * May be null; loadPage checks before calling it.
     */
    public void setBalanceListener(BalanceNumberListener balanceListener) {
        this.balanceListener = balanceListener;
    }
}
