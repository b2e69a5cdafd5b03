/*
 * Shows the vouchers the merchant can claim, loaded in pages of 20 from the pre-receive voucher
 * API. Pull-to-refresh loads from the start and replaces the list. A later load appends, dropping
 * earlier copies of incoming rows, and the page field counts the full pages received.
 */
package com.valrifen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaria.app.adapter.BaseRecyclerAdapter;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.bean.PreReceiveVoucherList;
import com.valrifen.bean.VoucherListBean;
import com.valrifen.common.BaseActivity;
import app.net.HttpClient;
import com.valrifen.common.RequestParams;
import com.valrifen.common.ResponseCallback;
import app.constant.ApiUrls;
import com.valrifen.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GetVoucherActivity extends BaseActivity {

    @Bind(R.id.rv_list)
    CommonRecyclerView rvList;
    BaseRecyclerAdapter adapter;
    /**
     * After a first load this field is replaced by the response's own rows list, which later loads
     * then extend.
     */
    List<VoucherListBean> vouchers = new ArrayList<>();
    int pageSize = 20;
    protected int page = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_voucher;
    }

    @Override
    protected void initViews() {
        setTitleText("领券中心");
        adapter = new GetVoucherAdapter(this, R.layout.item_get_voucher, vouchers);
        adapter.setItemListener(new GetVoucherItemListener(this));
        rvList.setAdapter(adapter);
        rvList.setEmptyView(R.layout.view_empty_get_voucher);
        rvList.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadVouchers(0);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void loadVouchers(final int page) {
        RequestParams params = new RequestParams();
        params.put("merchantId", merchantId);
        // The argument goes out unchanged as the offset and is omitted when 0 or less, so the
        // first request has no offset parameter.
        if (page > 0)
            params.put("offset", page + "");
        params.put("limit", pageSize + "");
        HttpClient.getInstance().request(ApiUrls.PRE_RECEIVE_VOUCHER_LIST, params, new ResponseCallback<PreReceiveVoucherList>() {

            @Override
            public void onSuccess(String content, PreReceiveVoucherList vouchers) {
                stopRefresh();
                // A null or unsuccessful reply only stops the refresh, with a toast when an error
                // message is present.
                if (vouchers == null || !vouchers.isSuccess()) {
                    if (vouchers != null && !TextUtils.isEmpty(vouchers.errorMsg))
                        ToastUtils.showShort(vouchers.errorMsg);
                    return;
                }
                if (page <= 0) {
                    // The adapter is re-pointed at the new list, since the field no longer refers
                    // to the one it was built with.
                    GetVoucherActivity.this.vouchers = vouchers.preReceiveVoucherList.rows;
                    adapter.setNewData(GetVoucherActivity.this.vouchers);
                    GetVoucherActivity.this.page = 1;
                } else {
                    if (GetVoucherActivity.this.vouchers == null)
                        GetVoucherActivity.this.vouchers = new ArrayList<>();
                    for (VoucherListBean voucher : vouchers.preReceiveVoucherList.rows) {
                        GetVoucherActivity.this.vouchers.remove(voucher);
                    }
                    GetVoucherActivity.this.vouchers.addAll(vouchers.preReceiveVoucherList.rows);
                    // page grows only when a full page of 20 came back, e.g. 20 rows raise it and
                    // 12 leave it unchanged; load-more follows the same test.
                    if (vouchers.preReceiveVoucherList.rows.size() >= pageSize) {
                        GetVoucherActivity.this.page++;
                    }
                    adapter.notifyLoadMore(vouchers.preReceiveVoucherList.rows.size() >= pageSize);
                }
            }

            @Override
            public void onFailure(NetError error) {
                // A failure keeps ResponseCallback's default handling and then ends the refresh
                // spinner.
                super.onFailure(error);
                stopRefresh();
            }
        });
    }

    final void stopRefresh() {
        rvList.setRefreshing(false);
    }

    @OnClick({
            R.id.ibtn_back
    })
    public void clickTab(View view) {
        // Only the back button is handled, and it closes the activity.
        switch (view.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
        }
    }
}
