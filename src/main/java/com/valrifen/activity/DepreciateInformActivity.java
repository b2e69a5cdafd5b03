/*
 * Price-drop alert screen. It shows the current price passed in by intent, lets the user enter an
 * expected price and validates it before posting a subscription request. The input is cut to two
 * decimal places as it is typed. On a successful response the activity returns RESULT_OK with
 * businessType and favoriteStatus extras and finishes.
 */
package com.valrifen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.MessageUtils;
import com.valrifen.utils.UserUtils;
import com.valrifen.utils.PriceUtils;
import com.valrifen.view.CommonDialogLayout;

import app.net.HttpClient;

import app.constant.ApiUrls;

/**
 * 降价通知
 */
@Router({"depreciateinform", "depreciateinform/:price/:id"})
public class DepreciateInformActivity extends BaseActivity {

    @Bind(R.id.mTvDepreciateHint)
    TextView mTvDepreciateHint;
    @Bind(R.id.mTvPresentPrice)
    TextView mTvPresentPrice;
    @Bind(R.id.mTvDitchPrice)
    EditText mTvDitchPrice;
    private String priceTemplate;
    private String productId;
    private String presentPrice;

    @Override
    public int getContentViewId() {
        return R.layout.activity_depreciate_inform;
    }

    @Override
    protected void initData() {
        setTitle("降价通知");
        // Reads the "price" and "id" extras, the same names as the placeholders in the route
        // pattern. presentPrice is used both for the display and as currentPrice in the request.
        presentPrice = getIntent().getStringExtra("price");
        productId = getIntent().getStringExtra("id");

        init();
    }

    private void init() {
        priceTemplate = getResources().getString(R.string.depreciate_present_price);
        // The resource string is used as a format template with the price prefixed by "¥", and the
        // result is rendered as HTML.
        mTvPresentPrice.setText(Html.fromHtml(String.format(priceTemplate, "¥" + presentPrice)));
        mTvDitchPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cuts one extra decimal per call. For "12.345" the dot is at 2 with 3 digits
                // after it, so delete(5, 6) drops the last digit, leaving "12.34". Editing s here
                // fires the watcher again, so a pasted "1.2345" becomes "1.235" and then "1.23".
                // Text with no dot, or with the dot first (index ≤ 0), is left unchanged.
                String content = s.toString();
                int index = content.indexOf(".");
                if (index <= 0) {
                    return;
                }
                if (content.length() - index - 1 > 2) {
                    s.delete(index + 3, index + 4);
                }
            }
        });
    }


    @OnClick(R.id.finish)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.finish) {
            String currentPrice = presentPrice;
            String expectPrice = mTvDitchPrice.getText().toString().trim();
            // The checks run in order: empty input, a zero price per PriceUtils.isZero, then
            // PriceUtils.isNotLessThan(currentPrice, expectPrice). Each failure shows its toast
            // and stops.
            if (TextUtils.isEmpty(expectPrice)) {
                ToastUtils.showShort("请输入渠道价格");
                return;
            }

            if (PriceUtils.isZero(expectPrice)) {
                ToastUtils.showShort("请输入正确的渠道价格");
                return;
            }

            if (PriceUtils.isNotLessThan(currentPrice, expectPrice)) {
                ToastUtils.showShort("渠道价格必须低于当前价格");
                return;
            }

            // A productId that is null or not an integer leaves favoriteBusinessId at 0, which is
            // still submitted as skuId "0".
            int favoriteBusinessId = 0;
            try {
                favoriteBusinessId = Integer.parseInt(productId);
            } catch (Exception ignore) {
            }

            // The same "2" is sent as businessType and is echoed back in the result extras.
            String businessType = "2";
            submitDepreciateInform(businessType, currentPrice, expectPrice, favoriteBusinessId);
        }
    }

    private void submitDepreciateInform(String businessType, String currentPrice, String expectPrice, int skuId) {
        RequestParams params = new RequestParams();
        params.put("merchantId", UserUtils.getMerchantId());
        params.put("skuId", String.valueOf(skuId));
        params.put("businessType", businessType);
        params.put("currentPrice", currentPrice);
        params.put("expectPrice", expectPrice);
        HttpClient.getInstance().post(ApiUrls.favoriteAttentionUrl, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String url, BaseBean<EmptyBean> responseBean, EmptyBean data) {
                // A null bean or a response whose isSuccess is false returns silently, leaving the
                // user on this screen with no message.
                if (responseBean == null) {
                    return;
                }
                if (!responseBean.isSuccess()) {
                    return;
                }
                MessageUtils.showStatusMessage(CommonDialogLayout.DialogStatus.success, "订阅成功");
                // The caller receives favoriteStatus "1" together with the submitted businessType.
                setResult(Activity.RESULT_OK, getAction(businessType, "1"));
                finish();
            }
        });
    }

    // Packs the two values under "businessType" and "favoriteStatus"; the second key differs from
    // the parameter name favoriteState.
    public Intent getAction(String businessType, String favoriteState) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("businessType", businessType);
        bundle.putString("favoriteStatus", favoriteState);
        intent.putExtras(bundle);
        return intent;
    }
}
