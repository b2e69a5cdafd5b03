/*
 * Shows the current merchant's paged reward vouchers and opens a voucher's route when its use
 * button is clicked. onDataReceived wires a CouponMemberAdapter over voucherList to refresh and
 * load-more, both of which call loadVouchers with a page number. The callback pages the same way
 * as the invitation list: page 0 or below replaces voucherList, a later page is appended after
 * dropping duplicates, and pageIndex tracks the next page. Each request remembers the tab field
 * and ignores its response if that field differs when the response arrives.
 */
package com.valrifen.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.adapter.CouponMemberAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.VoucherListBean;
import com.valrifen.bean.VoucherPage2Bean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.LoadingFragment;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserSessionStore;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;

/**
 * 奖金池-奖励列表
 */

public class BoundsPoolsRewardFragment extends LoadingFragment implements CouponMemberAdapter.CouponClickListener {


    @Bind(R.id.lv)
    CommonRecyclerView listView;

    /**
     * Backing list given to the adapter; loadVouchers edits it in place and passes it back via
     * setNewData.
     */
    private List<VoucherListBean> voucherList = new ArrayList<>();
    private CouponMemberAdapter adapter;
    /**
     * pageIndex is the next page load-more requests; pageSize is sent to the server and compared
     * with the rows returned to decide whether more pages exist.
     */
    private int pageSize = 10, pageIndex = 0;

    /**
     * Compared against the value captured when a request starts; a mismatch makes the callback
     * drop the response.
     */
    private int tab = 2;

    /**
     * Creates the fragment with the position stored under "tab" in its arguments.
     */
    public static BoundsPoolsRewardFragment newInstance(int position) {
        BoundsPoolsRewardFragment fragment = new BoundsPoolsRewardFragment();
        Bundle args = createArguments(position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bonus_pools_reward;
    }

    public static Bundle createArguments(int tab) {
        Bundle arg = new Bundle();
        arg.putInt("tab", tab);
        return arg;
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
     * Builds the adapter with load-more enabled, registers this fragment for use clicks, and
     * connects refresh and load-more to loadVouchers.
     */
    @Override
    protected void onDataReceived(String reqUrl) {
        (adapter = new CouponMemberAdapter(R.layout.coupon_list_item_v2, true, voucherList)).setLoadMoreEnabled(10, true);
        adapter.setCouponClickListener(this);
        listView.setEnabled(false);
        listView.setRefreshEnable(true);
        listView.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets to page 0 so the next success replaces the list.
                pageIndex = 0;
                loadVouchers(pageIndex);
            }

            @Override
            public void onLoadMore() {
                loadVouchers(pageIndex);
            }
        });
        listView.setAdapter(adapter);
        listView.setEmptyViewContent(R.layout.layout_empty_view, R.drawable.icon_empty_coupon, "暂无奖励");
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves an 8 dp gap, converted to pixels, below every item.
                outRect.bottom = ConvertUtils.dp2px(8.0F);
            }
        });
    }


    @Override
    protected void initViews() {

    }

    @Override
    public void onUseClick(VoucherListBean item) {
        // A null item is ignored.
        if (item == null) {
            return;
        }

        String url = TextUtils.isEmpty(item.appUrl)
                ? "ybmpage://couponavailableactivity/" + item.getVoucherTemplateId()
                : item.appUrl;
        // Only ybmpage routes are opened; an appUrl with any other scheme, such as http, is
        // ignored.
        if (url.startsWith("ybmpage")) {
            RoutersUtils.open(url);
        }
    }

    /**
     * The parameter tab is the page number sent as pageNum and hides the field; requestTab
     * captures the field so a late response can be recognised.
     */
    public void loadVouchers(final int tab) {
        final int requestTab = this.tab;
        final String merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("pageSize", String.valueOf(pageSize));
        params.putEncodedParam("pageNum", String.valueOf(String.valueOf(tab)));
        HttpClient.getInstance().request(ApiUrls.selectInviteUserVoucherUrl, params, new BaseResponse<VoucherPage2Bean>() {
            @Override
            public void onFailure(NetError error) {
                // The progress is dismissed even for a response that is then dropped.
                dismissHostProgress();
                if (requestTab != BoundsPoolsRewardFragment.this.tab) {
                    return;
                }
                ToastUtils.showShort(error.message);
                listView.setRefreshing(false);
                adapter.notifyLoadMore(false);
            }

            @Override
            public void onSuccess(String requestUrl, BaseBean<VoucherPage2Bean> baseBean, VoucherPage2Bean jsonObject) {
                dismissHostProgress();
                if (requestTab != BoundsPoolsRewardFragment.this.tab) {
                    return;
                }
                listView.setRefreshing(false);
                if (baseBean != null) {
                    if (baseBean.isSuccess()) {
                        if (jsonObject != null) {
                            if (jsonObject.getRows() != null) {
                                if (jsonObject.getRows().size() > 0) {
                                    // A non-empty page moves pageIndex to 1 after page 0 or up by
                                    // one after a later page; an empty page leaves it, so the same
                                    // page is asked again.
                                    if (tab <= 0) {
                                        pageIndex = 1;
                                    } else {
                                        pageIndex += 1;
                                    }
                                }
                                if (tab <= 0) {
                                    if (voucherList == null) {
                                        voucherList = new ArrayList<>();
                                    }
                                    // Just cleared, so the list becomes exactly this page's rows.
                                    voucherList.clear();
                                    if (voucherList.size() <= 0 && jsonObject.getRows() != null) {
                                        voucherList.addAll(jsonObject.getRows());
                                    } else if (jsonObject.getRows() == null || jsonObject.getRows().isEmpty()) {
                                    } else {
                                        for (VoucherListBean item : jsonObject.getRows()) {
                                            if (voucherList.contains(item)) {
                                                voucherList.remove(item);
                                            }
                                        }
                                        voucherList.addAll(0, jsonObject.getRows());
                                    }
                                    adapter.setNewData(voucherList);
                                    // Load-more stays on only if at least pageSize rows arrived,
                                    // e.g. 10 rows keep it on and 4 turn it off.
                                    adapter.notifyLoadMore(voucherList.size() >= pageSize);
                                } else {
                                    if (jsonObject.getRows() == null || jsonObject.getRows().size() <= 0) {
                                        adapter.notifyLoadMore(false);
                                    } else {
                                        // Rows already held are removed first, so a repeated
                                        // voucher ends up once, at the end.
                                        for (VoucherListBean item : jsonObject.getRows()) {
                                            if (voucherList.contains(item)) {
                                                voucherList.remove(item);
                                            }
                                        }
                                        voucherList.addAll(jsonObject.getRows());
                                        adapter.setNewData(voucherList);
                                        adapter.notifyLoadMore(jsonObject.getRows().size() >= pageSize);
                                    }
                                }
                            }
                        }
                    } else {
                        // An unsuccessful response re-binds the unchanged list.
                        adapter.setNewData(voucherList);
                    }
                } else {
                    // With no response body, load-more is switched off.
                    adapter.notifyLoadMore(false);
                }
            }
        });
    }
}
