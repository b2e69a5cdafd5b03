/*
 * Lets the user change the planned purchase quantity of one product. initData reads the product
 * and an optional title from the Intent, shows the product details with the current quantity in
 * the input, and puts a 保存 action in the title bar that calls submitModify. submitModify checks
 * the product and the typed quantity, sends the change, and closes the screen when the server
 * reports success.
 */
package com.valrifen.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.PlanProductInfoBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;

import app.net.HttpClient;

import app.constant.ApiUrls;

/**
 * 修改预采数量
 */
public class ModifyPlanAmountActivity extends BaseActivity {


    @Bind(R.id.tv_product_name)
    TextView tvProductName;
    @Bind(R.id.tv_product_spec)
    TextView tvProductSpec;
    @Bind(R.id.tv_manufacturer)
    TextView tvManufacturer;
    @Bind(R.id.et_product_num)
    EditText etProductNum;
    /**
     * Set once in initData from INTENT_DATA; it stays null if that extra is absent.
     */
    private PlanProductInfoBean planProduct;

    // ---Intent标志---
    /**
     * 自身跳转时 商品名称
     */
    public static final String INTENT_NAME = "intent_name";
    /**
     * 跳转传的商品对象
     */
    public static final String INTENT_DATA = "intent_data";

    private String itemName;//商品名

    private void submitModify() {
        // Without a product, a code and a non-negative planningScheduleId the tap is ignored, and
        // no message is shown.
        if (planProduct == null || TextUtils.isEmpty(planProduct.code) || planProduct.planningScheduleId < 0) {
            return;
        }
        String num = etProductNum.getText().toString();
        int count;
        try {
            // Empty text and text that is not an int both count as 0. For example, "" and "abc"
            // give 0 and "-2" gives -2, and all of these get the toast; "3" passes.
            count = TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num);
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (count < 1) {
            ToastUtils.showShort("登记数量应大于0");
            return;
        }
        RequestParams params = new RequestParams();
        // merchant_id is not declared in this class, so it comes from a superclass.
        params.putEncodedParam("merchantId", merchant_id);
        params.putEncodedParam("code", planProduct.code);
        params.putEncodedParam("planningScheduleId", "" + planProduct.planningScheduleId);
        // The text is sent as typed rather than the parsed count, so "03" passes the check and
        // goes out as "03".
        params.putEncodedParam("purchaseNumber", num);
        HttpClient.getInstance().request(ApiUrls.editPlanningScheduleProductNumUrl, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                ToastUtils.showShort("修改失败");
            }

            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> baseBean, EmptyBean data) {
                // A null or non-success envelope shows 修改失败 and keeps the screen open for another
                // try.
                if (baseBean != null && baseBean.isSuccess()) {
                    ToastUtils.showShort("修改成功");
                    if (!isFinishing()) finish();
                } else {
                    ToastUtils.showShort("修改失败");
                }
            }
        });

    }

    @Override
    protected void initData() {
        itemName = getIntent().getStringExtra(INTENT_NAME);
        planProduct = (PlanProductInfoBean) getIntent().getSerializableExtra(INTENT_DATA);
        // Falls back to 修改数量 when no name was passed.
        setTitle(TextUtils.isEmpty(itemName) ? "修改数量" : itemName);
        if (planProduct != null) {
            tvProductName.setText(planProduct.productName);
            tvProductSpec.setText(planProduct.spec);
            tvManufacturer.setText(planProduct.manufacturer);
            String num = "" + planProduct.purchaseNumber;
            etProductNum.setText(num);
            // Moves the cursor to the end of the prefilled number so typing continues after it.
            etProductNum.setSelection(num.length());
        }
        etProductNum.requestFocus();
        setRigthText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitModify();
            }
        }, "保存");

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_plan_amount;
    }
}
