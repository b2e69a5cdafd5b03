/*
 * Shows the products of one refund order. initData reads refundOrderId and isSmallPayment from the
 * intent, which are filled from the route segments, configures a list without refresh or
 * load-more, and calls getData. getData fetches up to 1000 rows in a single request and hands a
 * successful body to setData. setData flattens activity packages, the products inside them and the
 * plain refund rows into one typed list for the multi-item adapter. It then shows a count as the
 * title bar's right text.
 */
package com.valrifen.activity;

import android.text.TextUtils;

import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.xyyreport.R;
import com.valrifen.adapter.OrderDetailtAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.RefundProduct;
import com.valrifen.bean.RefundProductListBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.common.widget.RoundLinearLayout;
import com.valrifen.utils.StringUtil;
import com.fenterio.adapter.YBMBaseMultiItemAdapter;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;

/**
 * 退款商品明细页面
 */

@Router({"refunddetailproductlist", "refunddetailproductlist/:refundOrderId", "refunddetailproductlist/:refundOrderId/:isSmallPayment"})
public class RefundDetailProductListActivity extends BaseActivity {
    // Required. An empty or missing value closes the page before any request is made.
    private String refundOrderId;
    @Bind(R.id.rv_product)
    CommonRecyclerView rvProduct;//退款商品列表
    private List<RefundProductListBean> productList = new ArrayList<>();
    protected YBMBaseMultiItemAdapter adapter;
    // Sent as limit. Load-more is disabled, so rows beyond this number are never requested.
    private int pageLimit = 1000;
    // Counts packages plus plain refund rows, not the products inside packages. setData adds to it
    // rather than resetting it.
    private int totalCount = 0;

    // True only when the isSmallPayment extra equals "1". It is passed to the adapter's
    // constructor and to useQuantity.
    private boolean smallPaymentFlag;

    @Override
    public int getContentViewId() {
        return R.layout.activity_refund_detail_product_list;
    }


    private void getData() {
        // Each callback dismisses the progress indicator that is shown here.
        showProgress();
        RequestParams params = RequestParams.newBuilder().url(ApiUrls.findRefundOrderDetailsUrl)
                .addParam("refundOrderId", refundOrderId)
                .addParam("limit", "" + pageLimit)
                .addParam("merchantId", merchant_id)
                .build();
        HttpClient.getInstance().request(params, new BaseResponse<RefundProduct>() {
            @Override
            public void onSuccess(String responseString, BaseBean<RefundProduct> baseBean, RefundProduct refundProduct) {
                dismissProgress();
                if (null != baseBean) {
                    // A non-success response only dismisses progress and leaves the list empty.
                    if (baseBean.isSuccess()) {
                        setData(refundProduct);
                    }
                }
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                dismissProgress();
            }
        });
    }


    @Override
    protected void initData() {
        setTitle("退款商品明细");

        refundOrderId = getIntent().getStringExtra("refundOrderId");
        // TextUtils.equals accepts null, so a missing extra simply gives false.
        smallPaymentFlag = TextUtils.equals(getIntent().getStringExtra("isSmallPayment"), "1");

        if (TextUtils.isEmpty(refundOrderId)) {
            ToastUtils.showShort(("参数错误"));
            // The return keeps the adapter setup and the request from running on a page that is
            // closing.
            finish();
            return;
        }


        adapter = new OrderDetailtAdapter(smallPaymentFlag, productList, false, false, false, true) {
            @Override
            protected void bindProductDetail(YBMBaseHolder holder, RefundProductListBean item) {
                super.bindProductDetail(holder, item);
                RoundLinearLayout line = (RoundLinearLayout) holder.getView(R.id.line);
                // A type-4 item that is not itself a gift but has gift varieties gets only its top
                // corners rounded. Every other item gets all four corners rounded with radius 7.
                if (item.getItemType() == 4
                        && item.extraGift == 0
                        && item.extraGiftVariety > 0) {
                    line.setCornerRadius(7, 7, 0, 0);
                } else {
                    line.setCornerRadius(7, 7, 7, 7);
                }
            }
        };
        rvProduct.setAdapter(adapter);
        rvProduct.setEmptyView(R.layout.layout_order_list_empty);
        rvProduct.setEnabled(false);
        rvProduct.setLoadMoreEnable(false);
        rvProduct.setShowAutoRefresh(false);
        ((SimpleItemAnimator) rvProduct.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        getData();
    }

    public void setData(RefundProduct refundProduct) {
        if (null == refundProduct) {
            return;
        }
        // Each call builds a new list and passes that list, not the field's earlier instance, to
        // setNewData.
        productList = new ArrayList<>();
        if (null != refundProduct.activityPackageList && refundProduct.activityPackageList.size() > 0) {
            RefundProductListBean refundProductListBean = new RefundProductListBean();
            //拼接活动套餐商品列表
            totalCount += refundProduct.activityPackageList.size();
            for (int i = 0; i < refundProduct.activityPackageList.size(); i++) {
                refundProductListBean = new RefundProductListBean();
                // Each package becomes a type-1 header row whose amount is the package count as
                // text.
                refundProductListBean.setItemType(1);
                refundProductListBean.productId = refundProduct.activityPackageList.get(i).id;
                refundProductListBean.productName = refundProduct.activityPackageList.get(i).title;
                refundProductListBean.productAmount = refundProduct.activityPackageList.get(i).packageCount + "";
                productList.add(refundProductListBean);

                //添加套餐内的商品
                if (null != refundProduct.activityPackageList.get(i).orderRefundVOList && refundProduct.activityPackageList.get(i).orderRefundVOList.size() > 0) {
                    for (RefundProductListBean item1 : refundProduct.activityPackageList.get(i).orderRefundVOList) {
                        // The subtotal is price times amount, so price 12.5 and amount "3" give
                        // formatMoney(37.5). productAmount must parse as an int, or parseInt
                        // throws. Package contents become type 2.
                        item1.subtotal = StringUtil.formatMoney(item1.productPrice * Integer.parseInt(item1.productAmount));
                        item1.setItemType(2);
                        productList.add(item1);
                    }
                }
            }
        }

        //遍历退款单明细商品数据
        if (null != refundProduct.refundOrderDetailList && null != refundProduct.refundOrderDetailList.rows && refundProduct.refundOrderDetailList.rows.size() > 0) {
            totalCount += refundProduct.refundOrderDetailList.rows.size();
            for (RefundProductListBean refundProductBean : refundProduct.refundOrderDetailList.rows) {
                refundProductBean.subtotal = StringUtil.formatMoney(refundProductBean.productPrice * Integer.parseInt(refundProductBean.productAmount));
                // Gift rows become type 11; other rows keep the item type they arrived with.
                if (refundProductBean.extraGift == 1) {//赠品
                    refundProductBean.setItemType(11);
                }
                productList.add(refundProductBean);
            }
        }
        if (adapter instanceof OrderDetailtAdapter) {
            ((OrderDetailtAdapter) adapter).useQuantity = smallPaymentFlag;
        }
        adapter.setNewData(productList);
        // With 2 packages and 5 plain rows, the right text reads "7件".
        updateRightText();
    }

    private void updateRightText() {
        setRigthText(totalCount + "件");
    }

}
