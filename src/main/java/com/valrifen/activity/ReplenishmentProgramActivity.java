/*
 * Lets the user register a product for replenishment by typing its name, specification,
 * manufacturer and quantity, which are added to a planning schedule whose id comes from the
 * launching intent. initData reads that id and makes the keyboard's done, send or enter action on
 * the quantity field submit the form, and the confirm button does the same through clickTab. Both
 * routes call submitReplenishment, which checks the fields and posts them with the schedule and
 * merchant ids. On a success status it returns the entered quantity to the caller with RESULT_OK
 * and closes the screen. When the schedule id is empty, neither route sends a request.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;

import app.net.HttpClient;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

/**
 * 补货登记,实际动作是添加商品到计划表中
 */
@Router(value = {"replenishmentprogram","replenishmentprogram/:replenishmentprogram_code"})
public class ReplenishmentProgramActivity extends BaseActivity {

    @Bind(com.pingan.bank.kyb_sdk.R.id.iv_back)
    ImageView mIvBack;
    @Bind(com.pingan.pabrlib.R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.ll_title)
    RelativeLayout mLlTitle;
    @Bind(com.pingan.pabrlib.R.id.tv_name)
    EditText mTvName;
    @Bind(R.id.tv_specification)
    EditText mTvSpecification;
    @Bind(R.id.tv_manufacturers)
    EditText mTvManufacturers;
    @Bind(R.id.tv_number)
    EditText mTvNumber;
    @Bind(R.id.btn_ok)
    Button mBtnOk;
    /**计划表id*/
    private String planningScheduleId;

    @Override
    protected void initData() {
        this.setTitle("补货登记");
        // Null when the extra is missing, and in that case both submit routes do nothing.
        planningScheduleId = getIntent().getStringExtra(IntentKeys.replenishmentProgramCode);
        mTvNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The key event is null for plain IME actions, so it is checked for null before it
                // is read. Only an enter key-down counts, so the key-up of the same press does not
                // submit a second time.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    String purchaseNumber = mTvNumber.getText().toString().trim();
                    // An empty field or "0" stops here with a toast; "5" passes. Integer.parseInt
                    // throws NumberFormatException for text that is not a whole number within int
                    // range.
                    if (TextUtils.isEmpty(purchaseNumber) || Integer.parseInt(purchaseNumber) < 1) {
                        ToastUtils.showShort("登记数据应大于0");
                        return true;
                    }


                    if (!TextUtils.isEmpty(planningScheduleId)) {
                        submitReplenishment(planningScheduleId);
                    }
                    // The action is consumed even when no schedule id is present, so the keyboard
                    // does nothing further.
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_replenishment_program;
    }


    /**
     * 提交补货
     */
    private void submitReplenishment(String planningScheduleId) {

        // All four fields are trimmed first. The checks below run in a fixed order, so only the
        // first empty field gets a toast.
        String productName = mTvName.getText().toString().trim();
        String spec = mTvSpecification.getText().toString().trim();
        String manufacturer = mTvManufacturers.getText().toString().trim();
        final String purchaseNumber = mTvNumber.getText().toString().trim();

        if(TextUtils.isEmpty(productName)){

            ToastUtils.showShort("请输入产品名称");
            return;
        }

        if(TextUtils.isEmpty(spec)){

            ToastUtils.showShort("请输入规格");
            return;
        }

        if(TextUtils.isEmpty(manufacturer)){

            ToastUtils.showShort("请输入厂家");
            return;
        }

        // The button path reaches this method without the editor listener's check, so the quantity
        // is validated again here.
        if(TextUtils.isEmpty(purchaseNumber) || Integer.parseInt(purchaseNumber) < 1){

            ToastUtils.showShort("登记数量应大于0");
            return;
        }


        // The quantity is sent as the trimmed text, not the parsed number, so an entry of "05" is
        // posted as "05".
        RequestParams params = RequestParams.builder()
                .url(ApiUrls.addProductToPlanningScheduleByInputUrl)
                .param("manufacturer", manufacturer)
                .param("productName", productName)
                .param("spec", spec)
                .param("purchaseNumber", purchaseNumber)
                .param("planningScheduleId", planningScheduleId)
                .param("merchantId", HttpClient.getInstance().getMerchantId())
                .build();

        HttpClient.getInstance().request(params, new BaseResponse<EmptyBean>() {

            @Override
            public void onSuccess(String message, BaseBean<EmptyBean> status, EmptyBean data) {

                // A response whose status is not a success does nothing, and the screen stays open
                // with its input.
                if(status != null && status.isSuccess()){
                    ToastUtils.showShort("添加成功");
                    Intent intent = new Intent();

                    // create bundle object
                    Bundle bundle = new Bundle();
                    // The caller reads the registered quantity from the result intent under this
                    // key.
                    bundle.putString(IntentKeys.replenishmentProgramNumber,purchaseNumber);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);

                    finish();
                }
            }


            @Override
            public void onFailure(NetError e) {
                // The failure toast appears only when the error carries a non-empty message.
                if (!TextUtils.isEmpty(e.message)) {
                    ToastUtils.showShort(e.message);
                }
            }
        });
    }

    @OnClick({R.id.btn_ok})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:

                if(TextUtils.isEmpty(planningScheduleId)){
                    return;
                }

                submitReplenishment(planningScheduleId);


                break;
        }
    }

}
