/*
 * A popup that lists cart coupons for one shop. showPopup shows the popup and then calls
 * loadVouchers, as does pull to refresh. loadVouchers sends the request built by
 * buildVoucherRequest, with the merchant id from the session, shopCode, offset 0 and the limit. On
 * a valid answer it replaces the shared vouchers list that the adapter displays. Tapping a coupon
 * opens its available-products page and closes the popup.
 */
package com.valrifen.view;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CartVoucher;
import com.valrifen.bean.VoucherListBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.BitmapUtils;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.DateUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.StringUtil;
import com.valrifen.utils.UserSessionStore;

import app.constant.ApiUrls;
import app.log.Logger;
import app.net.HttpClient;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车优惠券弹出框
 */
public class CartCouponPopWindow extends BasePopupFragment {

    /**
     * The offset is always 0 and load more is turned off, so every coupon must arrive in one
     * request of up to 9999 entries.
     */
    private int limit = 9999;

    /**
     * 获取优惠券请求参数
     *
     * @return 优惠券请求参数
     */
    public RequestParams buildVoucherRequest() {
        //参数
        String merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.setUrl(ApiUrls.selectCartVoucherUrl);
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("shopCode", shopCode);
        params.putEncodedParam("offset", "0");
        params.putEncodedParam("limit", "" + limit);
        return params;
    }

    private String shopCode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart_list;
    }

    @Override
    protected LinearLayout.LayoutParams createContentLayoutParams() {
        // The content is the screen height minus 120dp. For example, a 2340 px screen at density 3
        // gives 2340 - 360 = 1980 px.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() - ConvertUtils.dp2px(120));
    }

    private YBMBaseAdapter<VoucherListBean> adapter;
    private List<VoucherListBean> vouchers = new ArrayList<>();
    private CommonRecyclerView recyclerView;

    @Override
    protected void initViews() {
        ImageView iv_cart_close = (ImageView) findView(R.id.iv_cart_close);
        Drawable tintDrawable = BitmapUtils.tintDrawable(CommonUtils.getDrawableSafe(container.getContext(), R.drawable.del), ScreenUtils.getColor(R.color.gray_5c5c));
        iv_cart_close.setImageDrawable(tintDrawable);
        iv_cart_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });

        recyclerView = (CommonRecyclerView) findView(R.id.crv_list);
        // The "go to store" button only closes the popup.
        container.findViewById(R.id.tvGoToStore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });
        recyclerView.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadVouchers();
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter = new YBMBaseAdapter<VoucherListBean>(R.layout.item_cart_voucher, vouchers) {

            @Override
            protected void convertItem(YBMBaseHolder helper, final VoucherListBean voucher) {
                helper.setText(R.id.tv_money_value, CommonUtils.formatInteger(voucher.getMoneyInVoucher()));
                helper.setText(R.id.tv_min_money, voucher.getMinMoneyToEnableDesc());
                SurroundTagView surroundTagView = (SurroundTagView) helper.getView(R.id.stv_tag);
                surroundTagView.setTagText(voucher.getVoucherTypeDesc(), voucher.voucherTitle);

                // The rebate text is set only when the usage way equals "1", ignoring case, and a
                // rebate description exists. Otherwise setGone is called with false.
                if ("1".equalsIgnoreCase(voucher.voucherUsageWay) && !TextUtils.isEmpty(voucher.maxMoneyInVoucherDesc)) {
                    helper.setGone(R.id.tv_rbate, true);
                    helper.setText(R.id.tv_rbate, voucher.maxMoneyInVoucherDesc);
                } else {
                    helper.setGone(R.id.tv_rbate, false);
                }
                //0: 使用期限,1:领券当日起#天内可用
                boolean flag = voucher.flag == 0;
                String validPeriod = DateUtils.formatDotDate(voucher.validDate) + "-" + DateUtils.formatDotDate(voucher.expireDate);
                String validDate = validPeriod;
                String validDateLabel = voucher.validDays;
                // For flag 0 the line reads as a dotted date range, valid date "-" expire date.
                // For any other flag it shows the validDays text as it arrives.
                helper.setText(R.id.tv_validity_period, flag ? validDate : validDateLabel);
                TextView tvUsing = (TextView) helper.getView(R.id.tvUsing);
                Logger.log("数据:" + voucher.selectSkuAmount);

                String formatString;
                // A shortfall of zero or less uses the template with the selected count and
                // amount. A positive shortfall uses the other template, which adds the missing
                // amount. The formatted result is parsed as HTML.
                if (voucher.noEnoughMoney <= 0) {
                    formatString = String.format(mContext.getResources().getString(R.string.opimized_cart_using), "" + voucher.isSelectSkuNum, StringUtil.formatMoney(voucher.selectSkuAmount));
                } else {
                    formatString = String.format(mContext.getResources().getString(R.string.opimized_cart_using_nomoney), "" + voucher.isSelectSkuNum, StringUtil.formatMoney(voucher.selectSkuAmount), StringUtil.formatMoney(voucher.noEnoughMoney));

                }
                tvUsing.setText(Html.fromHtml(formatString));
                helper.setOnClickListener(R.id.ll_voucher, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The route ends with the coupon's template id.
                        RoutersUtils.open("ybmpage://couponavailableactivity/" + voucher.getVoucherTemplateId());
                        dismissPopup();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyViewContent(R.layout.layout_default_empty_view, R.drawable.trolley_logo, "您还没有优惠券哦!");
        adapter.setEnableLoadMore(false);
    }

    @Override
    public void showPopup(View targetView) {
        super.showPopup(targetView);
        loadVouchers();
    }

    public void loadVouchers() {
        HttpClient.getInstance().request(buildVoucherRequest(), new BaseResponse<CartVoucher>() {
            @Override
            public void onFailure(NetError error) {
                // On failure the spinner stops and the list is redrawn unchanged.
                stopRefresh();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(String msg, BaseBean<CartVoucher> baseBean, CartVoucher videoBaseBean) {
                stopRefresh();
                // All four checks must pass. Otherwise the current list stays and is only redrawn.
                if (baseBean != null && baseBean.isSuccess() && videoBaseBean != null && videoBaseBean.getList() != null) {
                    // The adapter was built over this same list, so clearing and refilling it
                    // before setNewData replaces the shown coupons in place.
                    vouchers.clear();
                    vouchers.addAll(videoBaseBean.getList());
                    adapter.setNewData(vouchers);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // Marks loading as finished after every successful response, so no further page is
                // requested.
                adapter.loadMoreEnd(true);
            }
        });
    }

    private void stopRefresh() {
        // recyclerView is null until initViews has run.
        if (recyclerView != null) {
            recyclerView.setRefreshing(false);
        }
    }

}
