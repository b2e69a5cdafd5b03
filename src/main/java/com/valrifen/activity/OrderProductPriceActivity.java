/*
 * Shows purchase price rows for an order and lets the user share the order. A caller fills the
 * static rowsBeans and starts the page with getIntent2Me; initData reads the order id from the
 * intent, gives the rows to the adapter and sets up the title, tip and share button. The share
 * button requests share content from the server for that order, and tapping the title opens a
 * notice dialog. The static list is released only when this page finishes and its adapter still
 * holds that exact list.
 */
package com.valrifen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.Bind;

import com.pingan.pabrlib.R;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.adapter.OrderPriceAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.OrderShare;
import com.valrifen.bean.RefundProductListBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.SpanUtils;
import com.valrifen.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;

/**
 * 入库价明细
 */
public class OrderProductPriceActivity extends BaseActivity {
    /**
     * Filled by getIntent2Me before start, a new list for each launch, and read by the adapter in
     * initData. The page that shows it clears it and sets it to null when it finishes, so it must be
     * filled again before each launch; a page rebuilt after a configuration change reads it again.
     */
    public static List<RefundProductListBean> rowsBeans;
    /**
     * Created in initData and compared against rowsBeans in onDestroy.
     */
    protected OrderPriceAdapter adapter;
    @Bind(R.id.rv_product)
    CommonRecyclerView rvProduct;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    /**
     * Read from the intent extra id in initData; used in the share request and in the fallback
     * share url.
     */
    private String orderId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_product_list;
    }

    /**
     * Failure and an unsuccessful reply both close the progress and show the same toast. An empty
     * url falls back to a static page built with orderId. An empty imgUrl falls back to the first
     * row's image when the list holds a row.
     */
    private void requestShare() {
        showProgress();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchant_id);
        params.putEncodedParam("orderId", orderId);
        HttpClient.getInstance().request(ApiUrls.orderShareUrl, params, new BaseResponse<OrderShare>() {
            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                dismissProgress();
                ToastUtils.showShort("分享内容获取失败");
            }

            @Override
            public void onSuccess(String url, BaseBean<OrderShare> baseBean, OrderShare res) {
                dismissProgress();
                if (baseBean != null && baseBean.isSuccess() && res != null) {
                    // Each field falls back on its own: a reply with an empty url and an empty
                    // imgUrl for order 42 shares the static order page with orderId=42 and the
                    // first row's image under the product image base url, while title and descrip
                    // are passed as received.
                    ShareUtils.share(OrderProductPriceActivity.this,
                            TextUtils.isEmpty(res.url) ? ApiUrls.getStaticUrl() + "xyyvue/dist/#/orderform?ybm_title=入库价&orderId=" + orderId : res.url,
                            res.title, res.descrip,
                            TextUtils.isEmpty(res.imgUrl) && !rowsBeans.isEmpty() ? ApiUrls.minProductImageBaseUrl + rowsBeans.get(0).imageUrl : res.imgUrl);
                } else {
                    ToastUtils.showShort("分享内容获取失败");
                }
            }
        });
    }

    /**
     * The dialog has a single button, which only dismisses it.
     */
    private void showConfirmDialog() {
        new CommonDialog2(this).setTitle(getResources().getString(R.string.order_cancel_tip_title))
                .setMessageGravity(Gravity.LEFT)
                .setMessage(getResources().getString(R.string.order_cancel_tip_content))
                .addPositiveButton("我知道了", (dialog, which) -> dismissDialog(dialog, which))
                .setKeyDismissEnabled(false)
                .show();
    }

    /**
     * 打开该页面
     */
    public static boolean getIntent2Me(Context ctx, List<RefundProductListBean> list, String orderId) {
        // The id extra becomes orderId in initData. The list is copied, so later changes by the
        // caller do not reach the page, and a null list throws before the page starts.
        Intent intent = new Intent(ctx, OrderProductPriceActivity.class);
        intent.putExtra("id", orderId);
        rowsBeans = new ArrayList<>(list);
        ctx.startActivity(intent);
        return true;
    }

    @Override
    protected void initData() {
        SpanUtils spanUtils = new SpanUtils().append("入库价格明细 ")
                .appendImage(R.drawable.icon_price_tips, 2);
        SpannableStringBuilder spannableStringBuilder = spanUtils.create();
        getTitleText().setText(spannableStringBuilder);
        // Tapping the title opens the notice dialog.
        getTitleText().setOnClickListener(this::onTitleClick);
        setShareButton();

        orderId = getIntent().getStringExtra("id");
        // onDestroy compares adapter.getData() against rowsBeans to decide whether to release the
        // shared list.
        adapter = new OrderPriceAdapter(rowsBeans);
        rvProduct.setAdapter(adapter);
        rvProduct.setEmptyView(R.layout.view_empty_none_divider_8f8f8f);
        rvProduct.setEnabled(false);
        rvProduct.setLoadMoreEnable(false);
        rvProduct.setShowAutoRefresh(false);
        ((SimpleItemAnimator) rvProduct.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);

        // Same tip as on the product list page; its first seven characters are drawn in #FE2021.
        SpannableStringBuilder tipBuilder = new SpannableStringBuilder("实付价、成本价计算结果存在四舍五入情况，价格存在差异仅供参考");
        tipBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FE2021")), 0, 7,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(tipBuilder);
    }

    @Override
    protected void onDestroy() {
        // Releases the static list only when the page is finishing, not for a configuration
        // change, and only if the adapter still shows that same list, so a newer list set by
        // another getIntent2Me call stays for its own page.
        if (isFinishing() && rowsBeans != null && rowsBeans == adapter.getData()) {
            rowsBeans.clear();
            rowsBeans = null;
        }
        super.onDestroy();
    }

    private void onTitleClick(View view) {
        showConfirmDialog();
    }

    /**
     * Static helper used as the dialog's button listener; the which argument is ignored.
     */
    private static void dismissDialog(CommonDialog2 dialog, int which) {
        dialog.dismiss();
    }

    private void setShareButton() {
        // The title bar's text button labelled 分享 starts requestShare on each tap.
        setRigthText(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestShare();
            }
        },"分享");
    }
}
