/*
 * Shows each order-fair package as a card listing its advice text and a nested list of its
 * products, with a button that adds all of them to the cart in one request. Each bind builds a
 * fresh GoodsListAdapter for the inner RecyclerView, asks AdapterUtils to fill discounted prices
 * into it, and wires product taps to the detail screen. The add-cart path computes a new quantity
 * for each product from CartManager and posts comma-joined lists to the batch endpoint. It then
 * writes the returned quantities back into CartManager and refreshes the inner list.
 */
package com.valrifen.adapter;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.activity.ProductDetailActivity;
import com.valrifen.bean.AllianceGoodsBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.BatchAddResponse;
import com.valrifen.bean.RowsBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.AdapterUtils;
import com.valrifen.utils.LicenseManager;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.view.ListDividerDecoration;

import app.util.ScreenUtils;
import app.analytics.BaseFlowData;
import app.analytics.FlowDataKt;
import app.constant.ApiUrls;
import app.constant.IntentKeys;
import app.net.HttpClient;
import cartcount.CartManager;

import java.util.List;

/**
 * @description：加盟订货会商品列表adapter
 */
public class AllianceGoodsAdapter extends YBMBaseAdapter<AllianceGoodsBean> {
    /**
     * Analytics data attached to the batch add-to-cart request through FlowDataKt.fillParams;
     * stays null until setRequestCallback is called.
     */
    private BaseFlowData requestCallback;

    public AllianceGoodsAdapter(List<AllianceGoodsBean> data) {
        super(R.layout.item_layout_alliance_goods, data);
    }

    @Override
    protected void convertItem(YBMBaseHolder helper, AllianceGoodsBean item) {
        helper.setText(R.id.tv_prevention, item.getCommonSense());
        helper.setText(R.id.tv_disease_prompt, item.getPatientSymptoms());
        helper.setText(R.id.tv_sufferer, item.getAdvisePatients());
        helper.setText(R.id.tv_principle, item.getMedicationPrinciple());
        helper.setText(R.id.tv_efficacy, item.getGeneralEffect());
        // Counts the package's products, showing 0 when the list is null.
        helper.setText(R.id.tv_medicine_kind_num, "共计" + (item.getProducts() == null ? 0 : item.getProducts().size()) + "种药品");

        RecyclerView recyclerView = helper.getView(R.id.rv_content);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(mContext));
        // A new inner adapter on every bind, so a recycled card never keeps a previous package's
        // products.
        GoodsListAdapter goodsListAdapter = new GoodsListAdapter(R.layout.item_layout_alliance_goods_item, item.getProducts(), true, false, false);
        //获取优惠后价格
        AdapterUtils.INSTANCE.fetchAfterDiscountPrice(item.getProducts(), goodsListAdapter);
        recyclerView.setAdapter(goodsListAdapter);
        ListDividerDecoration dividerDecoration = new ListDividerDecoration(mContext, ScreenUtils.dp2px(1));
        dividerDecoration.setDividerColor(R.color.color_10000000);
        dividerDecoration.setIncludeEdge(true);
        // Recycled cards keep their RecyclerView and its decorations, so the divider is added only
        // once instead of stacking another line on each bind.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(dividerDecoration);
        }

        goodsListAdapter.setItemClickListener(products -> openProductDetail(products));
        helper.getView(R.id.tv_medicine_kind_add_cart).setOnClickListener(v -> {
            onAddCartClick(item, goodsListAdapter, v);
        });
        // The add-all button's visibility follows LicenseManager's license check.
        helper.setGone(R.id.tv_medicine_kind_add_cart, LicenseManager.getInstance().isLicenseValid());
    }

    public void setRequestCallback(BaseFlowData requestCallback) {
        this.requestCallback = requestCallback;
    }

    private void openProductDetail(RowsBean rowsBean) {
        if (rowsBean != null) {
            Intent intent = new Intent(mContext, ProductDetailActivity.class);
            // The product id goes into the intent as a string.
            intent.putExtra(IntentKeys.productId, rowsBean.getId() + "");
            mContext.startActivity(intent);
        }
    }

    private void onAddCartClick(AllianceGoodsBean item, GoodsListAdapter goodsListAdapter, View v) {
        addProductsToCart(item, goodsListAdapter);
    }

    private void addProductsToCart(AllianceGoodsBean item, GoodsListAdapter goodsListAdapter) {
        List<RowsBean> products = item.getProducts();

        // An empty or missing product list ends with a failure toast and sends no request.
        if (products == null || products.size() == 0) {
            ScreenUtils.showToast("加购失败");
            return;
        }

        StringBuilder skuIds = new StringBuilder();
        StringBuilder amounts = new StringBuilder();

        for (int i = 0; i < products.size(); i++) {
            RowsBean rowsBean = products.get(i);
            skuIds.append(rowsBean.getId()).append(",");
            // Starts from the quantity CartManager already holds, clamped to at least 0, then adds
            // one purchase step, itself at least 1. Example: 3 in cart with step 5 sends 8; 0 in
            // cart with step 0 sends 1.
            int itemQuantity = CartManager.getInstance().getProductAmount(rowsBean.getId(), false);

            if (itemQuantity < 0) {
                itemQuantity = 0;
            }

            int step = rowsBean.getStepNum();
            if (step < 1) {
                step = 1;
            }
            int cartQuantity = itemQuantity + step;
            amounts.append(String.valueOf(cartQuantity)).append(",");
        }

        if (skuIds.length() == 0) {
            ScreenUtils.showToast("加购失败");
            return;
        }

        // Drops the trailing comma, so three products give "id1,id2,id3" and a matching "q1,q2,q3"
        // in the same order.
        if (skuIds.length() > 0) {
            skuIds.deleteCharAt(skuIds.length() - 1);
        }
        if (amounts.length() > 0) {
            amounts.deleteCharAt(amounts.length() - 1);
        }

        RequestParams params = new RequestParams();
        params.putEncodedParam("skuIds", skuIds.toString());
        params.putEncodedParam("amounts", amounts.toString());
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId());
        FlowDataKt.fillParams(params, requestCallback, "0");

        RoutersUtils.showProgress();
        HttpClient.getInstance().post(ApiUrls.changeCartBatchUrl, params, new BaseResponse<List<BatchAddResponse>>() {
            @Override
            public void onSuccess(String url, BaseBean<List<BatchAddResponse>> bean, List<BatchAddResponse> result) {
                RoutersUtils.dismissProgress();
                if (result != null && result.size() > 0) {
                    for (int i = 0; i < result.size(); i++) {
                        // getSkuId must be a decimal integer string, since Integer.parseInt throws
                        // on anything else.
                        int resultSkuId = Integer.parseInt(result.get(i).getSkuId());
                        CartManager.getInstance().updateQty(resultSkuId, result.get(i).getQty(), false);
                        // Each updated sku sends the shop-number broadcast so that its receivers
                        // can refresh the cart count.
                        LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.shopNumberAction));
                    }
                    // Redraws the inner list so its rows read the new CartManager quantities.
                    goodsListAdapter.notifyDataSetChanged();
                    ScreenUtils.showToast("加购成功");
                } else {
                    // A successful reply with no entries is treated as a failed add.
                    ScreenUtils.showToast("加购失败");
                }
            }

            @Override
            public void onFailure(NetError error) {
                // On failure only the progress dialog is closed; no toast is shown here.
                RoutersUtils.dismissProgress();
            }
        });
    }
}
