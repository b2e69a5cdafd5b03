/*
 * Lists the member's coupons in two tabs, usable and expired, paging each from the voucher list
 * API. The state field picks the tab: it is sent as the request's state value, selects which of
 * the two lists and page counters a response updates, and is set by clickTab before each reload. A
 * first load replaces the tab's list and rebinds the adapter to it; later loads append to that
 * list.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaria.app.bean.NetError;
import com.calvaria.app.utils.UiUtils;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.adapter.CouponAdapter;
import com.valrifen.bean.VoucherBean;
import com.valrifen.bean.VoucherListBean;
import com.valrifen.common.BaseActivity;
import app.net.HttpClient;
import com.valrifen.common.RequestParams;
import com.valrifen.common.ResponseCallback;
import app.constant.ApiUrls;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponMeberActivity extends BaseActivity {
    @Bind(R.id.rb_coupon_unused)
    RadioButton rbCouponUnused;
    @Bind(R.id.rb_coupon_expired)
    RadioButton rbCouponExpired;
    /**
     * 优惠券列表
     */
    @Bind(R.id.coupon_meber_lv)
    CommonRecyclerView couponMeberLv;

    /**
     * 优惠券适配器
     */
    CouponAdapter adapter;

    List<VoucherListBean> unusedCoupons = new ArrayList<VoucherListBean>();
    List<VoucherListBean> expiredCoupons = new ArrayList<VoucherListBean>();

    /**
     * Only 2 and 4 are handled; any other value sends no state parameter, and the callback updates
     * neither list.
     */
    int state = 2;// 默认是可用优惠券
    /**
     * Each counter is the number of pages already received for its tab; load-more sends counter
     * times pageSize as the offset, e.g. a counter of 2 gives offset 20.
     */
    int unusedPage = 0;
    int expiredPage = 0;
    int padding = UiUtils.dp2px(8);

    @Bind(R.id.coupon_meber_ll)
    FrameLayout couponMeberLl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_meber;
    }

    private String emptyText;
    int pageSize = 10;

    @Override
    protected void initViews() {
        setTitleText("我的优惠券");
        emptyText = "您还没有优惠券哦!";
        // The adapter starts bound to the usable list, matching the default state.
        adapter = new CouponAdapter(R.layout.item_meber_coupon, this, unusedCoupons);
        couponMeberLv.setEnabled(false);
        couponMeberLv.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                showProgress();
                // A refresh always restarts the current tab from offset 0.
                loadVouchers(0);
            }
        });
        couponMeberLv.setAdapter(adapter);
        adapter.openLoadMore(10, true);
        couponMeberLv.setEmptyTip(R.layout.view_empty, R.drawable.error_view_none_order_icon, emptyText);
        couponMeberLv.setOnLoadMoreListener(new CommonRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (state == 2) {
                    loadVouchers(unusedPage * pageSize);
                } else if (state == 4) {
                    loadVouchers(expiredPage * pageSize);
                }
            }
        });
    }

    /**
     * The argument is sent as the offset, not as a page index; 0 or less means a first load.
     */
    public void loadVouchers(final int pageNum) {
        String merchantId = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        params.put("merchantId", merchantId);
        if (state == 2) {
            params.put("state", 2 + "");
        }
        if (state == 4) {
            params.put("state", 4 + "");
        }
        params.put("limit", pageSize + "");
        params.put("offset", pageNum + "");
        // The tab at request time is kept so that a response arriving after a tab switch is
        // dropped instead of landing in the other tab's list.
        final int requestState = state;
        HttpClient.getInstance().request(ApiUrls.VOUCHER_LIST, params, new ResponseCallback<VoucherBean>() {

            @Override
            public void onSuccess(String content, VoucherBean vouchers) {
                if (requestState != state)
                    return;
                stopRefresh();
                dismissProgress();
                if (vouchers != null) {
                    // A failed or pageless reply shows its error message and turns load-more off.
                    if (!vouchers.isSuccess() || vouchers.getVoucherPage() == null) {
                        ToastUtils.showShort(vouchers.getErrMsg());
                        adapter.notifyLoadMore(false);
                        return;
                    }
                    List<VoucherListBean> list = vouchers.getVoucherPage().getRows();
                    if (list == null)
                        list = new ArrayList<VoucherListBean>();

                    // Counters move only when rows arrive: a first load sets the counter to 1, and
                    // each further non-empty page adds 1. E.g. a first load of 10 rows gives 1,
                    // and the next load-more at offset 10 gives 2.
                    if (list != null && list.size() > 0) {
                        if (pageNum <= 0) {
                            if (state == 2)
                                unusedPage = 1;
                            else if (state == 4)
                                expiredPage = 1;
                        } else {
                            if (state == 2)
                                unusedPage++;
                            else if (state == 4)
                                expiredPage++;
                        }
                    }
                    if (pageNum <= 0) {
                        if (state == 2) {
                            replaceVouchers(list, unusedCoupons);
                            adapter.setNewData(unusedCoupons);
                            // More pages are assumed while a full page returns: 10 rows with
                            // pageSize 10 keeps load-more on, while 7 rows turns it off.
                            adapter.notifyLoadMore(list.size() >= pageSize);
                        } else if (state == 4) {
                            replaceVouchers(list, expiredCoupons);
                            adapter.setNewData(expiredCoupons);
                            adapter.notifyLoadMore(list.size() >= pageSize);
                        }
                    } else {
                        if (state == 2) {
                            int size = list.size();
                            // Rows equal to incoming ones are removed before appending, so a
                            // repeated coupon moves to the end rather than showing twice; this
                            // relies on VoucherListBean equality.
                            for (VoucherListBean bean : list) {
                                unusedCoupons.remove(bean);
                            }
                            unusedCoupons.addAll(list);
                            adapter.notifyLoadMore(size >= pageSize);
                        } else if (state == 4) {
                            int size = list.size();
                            for (VoucherListBean bean : list) {
                                expiredCoupons.remove(bean);
                            }
                            expiredCoupons.addAll(list);
                            adapter.notifyLoadMore(size >= pageSize);
                        }
                    }

                }
            }

            @Override
            public void onFailure(NetError error) {
                // A failure ends the refresh and progress indicators and stops further load-more.
                ToastUtils.showShort(error.message);
                stopRefresh();
                dismissProgress();
                adapter.notifyLoadMore(false);
            }
        });

    }


    final void stopRefresh() {
        couponMeberLv.setRefreshing(false);
    }

    @OnClick({
            R.id.ll_coupon_unused, R.id.ll_coupon_expired})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.ll_coupon_unused:// 可用优惠券
                if (adapter == null) {
                    return;
                } else {
                    state = 2;
                    rbCouponUnused.setChecked(true);
                    rbCouponExpired.setChecked(false);
                    if (unusedCoupons == null) {
                        unusedCoupons = new ArrayList<VoucherListBean>();
                    }
                    showProgress();
                    loadVouchers(0);
                }
                break;
            case R.id.ll_coupon_expired:// 过期优惠券
                if (adapter == null) {
                    return;
                } else {
                    state = 4;
                    rbCouponUnused.setChecked(false);
                    rbCouponExpired.setChecked(true);
                    if (expiredCoupons == null) {
                        expiredCoupons = new ArrayList<VoucherListBean>();
                    }
                    showProgress();
                    loadVouchers(0);
                }
                break;
        }
    }

    /**
     * Clears the target in place because the adapter holds that list; a null target becomes a
     * local list the caller never sees. An empty or null source leaves the target empty.
     */
    private void replaceVouchers(List<VoucherListBean> source, List<VoucherListBean> target) {
        if (target == null)
            target = new ArrayList<VoucherListBean>();
        else
            target.clear();
        if (source == null || source.size() <= 0)
            return;
        target.addAll(source);
    }

}
