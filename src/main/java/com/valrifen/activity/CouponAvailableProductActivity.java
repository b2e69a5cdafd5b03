/*
 * Lists the goods a coupon can be used on and shows how much of the selected cart amount the
 * coupon covers. initData reads the coupon id from the intent. Without that id, both requests
 * return without sending anything. getLoadMoreResponse pages goods into couponRows, which backs
 * the adapter. getCouponData fetches the cart figures for the coupon and writes them into the
 * total and tips views. Those figures reload at start, after the adapter refreshes and after each
 * cart animation. The go button opens the cart.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pingan.bank.kyb_sdk.R;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.adapter.GoodsListAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CartVoucher;
import com.valrifen.bean.RowsBean;
import com.valrifen.bean.RowsListBean;
import com.valrifen.bean.VoucherListBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.StringUtil;
import com.valrifen.utils.UserUtils;

import app.util.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

/**
 * //可用优惠券
 */
@Deprecated
public class CouponAvailableProductActivity extends BaseProductActivity {
    @Bind(R.id.collect_list_rv)
    CommonRecyclerView commonLv;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(2131301184)
    TextView tvTotal;
    @Bind(2131300368)
    TextView tvGo;
    /**
     * Backs the adapter. Each merge except the very first load removes rows equal to the incoming
     * ones before adding them.
     */
    private List<RowsBean> couponRows = new ArrayList<>();
    private int pageSize = 10;
    /**
     * Offset for the next load-more. A non-empty first page sets it to 1, and each non-empty later
     * page adds one, so it counts pages rather than rows.
     */
    private int pageCount = 0;
    private String couponId;

    private void hideRefreshing() {
        if (commonLv != null) {
            try {
                // An error from setRefreshing is reported instead of escaping the network
                // callback.
                commonLv.setRefreshing(false);
            } catch (Throwable e) {
                ErrorReporter.report(e);
            }
        }
    }

    @Override
    protected void onAdapterRefreshed() {
        super.onAdapterRefreshed();
        // The cart may have changed, so the coupon figures are fetched again.
        getCouponData();
    }

    // 更新总金额及提示信息
    @Override
    protected void animateCart(boolean isMoved) {
        super.animateCart(isMoved);
        getCouponData();
    }

    /**
     * Asks the server for the cart's state under this coupon and uses only the first entry of the
     * returned list. A failure leaves the views as they are.
     */
    public void getCouponData() {
        if (TextUtils.isEmpty(couponId)) {
            return;
        }
        String merchantId = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("voucherTemplateId", couponId);
        HttpClient.getInstance().request(ApiUrls.selectCartVoucherUrl, params, new BaseResponse<CartVoucher>() {
            @Override
            public void onFailure(NetError error) {
            }

            @Override
            public void onSuccess(String tag, BaseBean<CartVoucher> response, CartVoucher benefitListBean) {
                if (response != null && response.isSuccess() && (benefitListBean != null && benefitListBean.getList() != null && benefitListBean.getList().size() > 0 )) {
                        VoucherListBean bean = benefitListBean.getList().get(0);
                        String content;
                        // A noEnoughMoney of zero or less picks coupon_selected_saving, filled
                        // with the selected amount and moneyInVoucher. A positive value picks
                        // coupon_selected_short, filled with the selected amount and that
                        // shortfall, for example 80 and 20.
                        if (bean.noEnoughMoney <= 0) {
                            content = String.format(getResources().getString(R.string.coupon_selected_saving), StringUtil.formatMoney(bean.selectSkuAmount), StringUtil.formatMoney(bean.moneyInVoucher)
                            );
                        } else {
                            content = String.format(getResources().getString(R.string.coupon_selected_short), StringUtil.formatMoney(bean.selectSkuAmount), StringUtil.formatMoney(bean.noEnoughMoney));
                        }
                        // The formatted text is parsed as HTML, so markup in the string resource
                        // is rendered.
                        tvTotal.setText(Html.fromHtml(content));
                        tvTips.setText(bean.skuListTips);
                    }
                }
        });
    }

    /**
     * Fetches one page of goods for the coupon. page is sent unchanged as the offset, alongside a
     * limit of pageSize.
     */
    public void getLoadMoreResponse(int page) {
        if (TextUtils.isEmpty(couponId)) {
            return;
        }
        String merchantId = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("voucherTemplateId", couponId);
        params.putEncodedParam("limit",String.valueOf(pageSize));
        params.putEncodedParam("offset",String.valueOf(page));
        HttpClient.getInstance().request(ApiUrls.findVoucherSkuInfoUrl, params, new BaseResponse<RowsListBean>() {
            @Override
            public void onFailure(NetError error) {
                hideRefreshing();
                if (commonLv != null) {
                    // After 300 ms the adapter is handed the rows it already holds and load-more
                    // is reported as finished. A failed page therefore ends paging until the next
                    // refresh.
                    commonLv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (commonLv != null) {
                                    detailAdapter.setNewData(couponRows);
                                    detailAdapter.notifyLoadMore(false);
                                }
                            } catch (Throwable e) {
                                ErrorReporter.report(e);
                            }
                        }
                    }, 300);
                }
            }

            @Override
            public void onSuccess(String tag, BaseBean<RowsListBean> response, RowsListBean couponListBean) {
                hideRefreshing();
                if (response != null && response.isSuccess()) {
                    if (couponListBean != null) {
                        if (couponListBean.rows != null && couponListBean.rows.size() > 0) {
                            // Only a non-empty result moves pageCount. A first page sets it to 1,
                            // a later page adds one, and an empty page leaves it unchanged.
                            if (page <= 0) {  //此操作为了给下面做好预前准备。
                                pageCount = 1;
                            } else {
                                pageCount++;
                            }
                        }
                        if (page <= 0) {
                            if (couponRows == null) {
                                couponRows = new ArrayList<>();
                            }
                            // On the first load the page is copied in as it is. Once rows exist, a
                            // refresh puts fresh rows at the front after removing equal ones, and
                            // an empty result keeps the old rows.
                            if (couponRows.size() <= 0 && couponListBean.rows != null) {  //如果优惠券商品为空，第一次加载数据
                                couponRows.addAll(couponListBean.rows);
                            }else {
                                if (couponListBean.rows == null || couponListBean.rows.isEmpty()){  //如果后台返回无数据，不做任何处理
                                }else  {   //有数据返回。
                                    for (RowsBean bean:couponListBean.rows) {
                                        if (couponRows.contains(bean))
                                            couponRows.remove(bean);
                                    }
                                    couponRows.addAll(0,couponListBean.rows);
                                }
                            }
                            detailAdapter.setNewData(couponRows);
                            // After a refresh, load-more stays on while the whole list holds at
                            // least pageSize rows. For example, a 3-row refresh on top of 12 held
                            // rows still allows more.
                            detailAdapter.notifyLoadMore(couponRows.size() >= pageSize);
                        } else {
                            // A load-more page is appended after equal rows are removed. A full
                            // page keeps load-more on, and an empty page turns it off.
                            if (couponListBean.rows != null && couponListBean.rows.size() > 0) { //上拉加载操作已有数据
                                for (RowsBean bean:couponListBean.rows) {
                                    if (couponRows.contains(bean))
                                        couponRows.remove(bean);
                                }
                                couponRows.addAll(couponListBean.rows);
                                detailAdapter.setNewData(couponRows);
                                detailAdapter.notifyLoadMore(couponListBean.rows.size()>=pageSize);
                            }else {
                                detailAdapter.notifyLoadMore(false);
                            }
                        }
                    }
                } else {
                    // An unsuccessful response shows the held rows again and stops load-more.
                    detailAdapter.setNewData(couponRows);
                    detailAdapter.notifyLoadMore(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("可用商品");
        Intent intent = getIntent();
        if (intent != null) {
            // Without a coupon_id extra, couponId stays null and both request methods return
            // early.
            couponId = intent.getStringExtra("coupon_id");
        }
        detailAdapter = new GoodsListAdapter(R.layout.item_goods, couponRows, false, false);
        detailAdapter.setLoadMoreEnabled(pageSize, true);
        detailAdapter.setEmptyLayout(this, R.layout.layout_empty_view, com.valrifen.xyyreport.R.drawable.icon_empty, "此优惠券没有可购商品!");
        commonLv.setEnabled(true);
        commonLv.setAdapter(detailAdapter);
        commonLv.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                getLoadMoreResponse(0);
            }

            @Override
            public void onLoadMore() {
                getLoadMoreResponse(pageCount);
            }
        });
        detailAdapter.setItemClickListener(new GoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RowsBean value) {
                if (value != null) {
                    Intent product = new Intent(CouponAvailableProductActivity.this, ProductDetailActivity.class);
                    product.putExtra(IntentKeys.productId, "" + value.getId());
                    startActivity(product);
                }
            }
        });
        // Only the cart figures load here. In this class, the goods list is loaded only through
        // the refresh and load-more listeners.
        getCouponData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_coupon_product;
    }

    @OnClick(2131300368)
    public void onViewClicked(View view) {
        // Only the go view's id is handled, and it opens the cart.
        switch (view.getId()) {
            case 2131300368:
                openCart();
                break;
        }
    }

    @Override
    protected String getProductId() {
        return "ybmpage://couponavailableactivity/" + couponId;
    }
}
