/*
 * Shows one saved escort record read-only. initData takes the orderEscortId extra, prepares the
 * date format and calls getData, which requests ApiUrls.orderEscortInfoUrl for the current
 * merchant. On a success response with data, fillOrderInfo writes the order, supplier and contact
 * text and mounts an AddImageFragment that shows the record's images. Nothing is retried on
 * failure, because getData overrides only onSuccess.
 */
package com.valrifen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.pingan.pabrlib.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.OrderEscortInfoBean;
import com.valrifen.bean.OrderEscortInvoiceListBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.fragments.AddImageFragment;
import com.valrifen.utils.PriceUtils;
import com.valrifen.utils.UserUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.net.HttpClient;

import app.constant.ApiUrls;

/**
 * 申请记录详情
 */
@Router(value = {"applyforrecorddetails", "applyforrecorddetails/:orderEscortId"})
public class ApplyForRecordDetailsActivity extends BaseActivity {
    @Bind(R.id.tv_order_id)
    TextView tvOrderId;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.tv_order_name)
    TextView tvOrderName;
    @Bind(R.id.tv_order_spec)
    TextView tvOrderSpec;
    @Bind(R.id.tv_order_price)
    TextView tvOrderPrice;
    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;
    @Bind(R.id.tv_order_amount)
    TextView tvOrderAmount;

    @Bind(R.id.tv_supplier_name)
    TextView tvSupplierName;
    @Bind(R.id.tv_supplier_phone)
    TextView tvSupplierPhone;

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;

    @Bind(R.id.fragment)
    RelativeLayout fragment;//凭证图片fragment

    @Override
    protected int getContentViewId() {
        return R.layout.activity_applyforrecorddetails;
    }
    // Comes from the launching intent and is sent unchanged with the request, so getData must not
    // run before initData sets it.
    private String orderEscortId;

    protected AddImageFragment imageFragment;
    protected Bundle arg;

    private SimpleDateFormat dateFormat;


    // Returns early when the views are unbound, which happens if the response arrives after
    // unbind. Each label prefix is built into the text here.
    private void fillOrderInfo(OrderEscortInfoBean orderEscortInfo) {
        if (tvOrderId == null)
            return;
        tvOrderId.setText("订单编号:" + orderEscortInfo.orderNo);
        tvOrderTime.setText("下单时间:" + dateFormat.format(orderEscortInfo.orderTime));
        tvOrderName.setText("商品名称:" + orderEscortInfo.productName);
        tvOrderSpec.setText("规格:" + orderEscortInfo.spec);
        tvOrderPrice.setText("单价:¥" + PriceUtils.formatPrice(orderEscortInfo.productPrice));
        tvOrderNum.setText("采购数量:" + orderEscortInfo.productAmount);
        tvOrderAmount.setText("小计金额:¥" + PriceUtils.formatPrice(orderEscortInfo.subTotal));
        tvSupplierName.setText("供货商姓名:" + orderEscortInfo.distributorName);
        tvSupplierPhone.setText("供货商联系方式:" + orderEscortInfo.distributorContact);
        tvName.setText("联系人:" + orderEscortInfo.contactor);
        tvPhone.setText("联系方式:" + orderEscortInfo.mobile);

        // Only image URLs longer than two characters are kept: ["", "ab", "abc"] gives [abc]. The
        // capacity of 5 is just a starting size, and the list can grow past it.
        List<OrderEscortInvoiceListBean> list = orderEscortInfo.orderEscortInvoiceList;
        ArrayList<String> imgUrlList = new ArrayList<>(5);
        for (OrderEscortInvoiceListBean bean : list) {
            if (!TextUtils.isEmpty(bean.imageUrl) && bean.imageUrl.length() > 2) {
                imgUrlList.add(bean.imageUrl);
            }
        }

        // A new fragment replaces any earlier one each time this method runs; net_data carries the
        // URLs, and allowe_add is false, the opposite of the application screen.
        imageFragment = new AddImageFragment();
        arg = AddImageFragment.createArguments(5, true, false, true);
        arg.putBoolean("allowe_add", false);
        arg.putCharSequence("hint", "");
        arg.putStringArrayList("net_data", imgUrlList);
        imageFragment.setArguments(arg);
        // commitNowAllowingStateLoss attaches the fragment synchronously and does not throw if the
        // activity's state was already saved when the response arrived.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, imageFragment).commitNowAllowingStateLoss();
    }


    /**
     * 获取申请记录详情
     */
    public void getData() {
        String merchantId = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("orderEscortId", orderEscortId);
        HttpClient.getInstance().request(ApiUrls.orderEscortInfoUrl,
                params, new BaseResponse<OrderEscortInfoBean>() {
                    @Override
                    public void onSuccess(String code, BaseBean<OrderEscortInfoBean> baseBean, OrderEscortInfoBean data) {
                        // Only a success response with non-null data fills the screen; otherwise
                        // the fields keep what the layout gave them.
                        if (baseBean != null && baseBean.isSuccess()) {
                            if (data == null)
                                return;
                            fillOrderInfo(data);
                        }
                    }

                });
    }


    @Override
    protected void initData() {
        setTitle("申请记录详情");

        orderEscortId = getIntent().getStringExtra("orderEscortId");
        // dateFormat must exist before getData runs, because the response callback formats
        // orderTime with it.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        getData();
    }

}
