/*
 * A form that adds one product to a replenishment plan. The user types a name, may pick a
 * catalogue product through a search screen, and fills in spec, manufacturer, quantity and price
 * before submitting to the plan given by `plan_id`. Picking a product fills the fields and locks
 * spec and manufacturer, so tapping them opens a picker screen instead of the keyboard. Changing
 * the name away from the picked one sets `nameEdited` and unlocks them. `productSelected`,
 * `nameEdited` and `selectedProductCode` together decide whether the pickers open and whether the
 * product code is submitted; on success the quantity goes back to the caller.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.ReplenishProductBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;

import app.net.HttpClient;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

@Router({"replenishproduct",
        "replenishproduct/:hope_record/:plan_id/:plan_name"})
public class ReplenishProductActivity extends BaseActivity {
    public static final String INTENT_SEARCH_KEY = "search_key";
    public static final String INTENT_PRODUCT = "intent_product";
    // Request code for the product search screen; `REQUEST_MODIFY` is the one for the spec and
    // manufacturer picker.
    public static final int REQUEST_CODE = 100;
    public static final int REQUEST_MODIFY = 101;
    @Bind(R.id.tv_failed_tip)
    TextView tvFailedTip;
    @Bind(R.id.tv_product_name)
    EditText tvProductName;
    @Bind(R.id.tv_product_spec)
    EditText tvProductSpec;
    @Bind(R.id.tv_manufacturer)
    EditText tvManufacturer;
    @Bind(R.id.et_product_num)
    EditText etProductNum;
    @Bind(R.id.et_product_price)
    EditText etProductPrice;
    private String planId;
    private String planName;
    // Set when a product comes back from search, and never cleared in this activity.
    private boolean productSelected;
    // Set once the name differs from the chosen product's name. Cleared when a product is picked from search.
    private boolean nameEdited;
    // Name and code of the last product picked from search; both are blanked at the start of each
    // search result.
    private String selectedProductName;
    private String selectedProductCode;
    // Which field the picker result fills: 1 for spec, 2 for manufacturer, set when the field is
    // tapped.
    private int pendingSelectTarget;

    @Override
    public int getContentViewId() {
        return R.layout.actiivty_replenish_product;
    }

    @Override
    protected void initData() {
        planId = getIntent().getStringExtra("plan_id");
        planName = getIntent().getStringExtra("plan_name");
        String hope_record = getIntent().getStringExtra("hope_record");
        // The failure tip is hidden only when `hope_record` is exactly "1"; a missing value or any
        // other value shows it.
        boolean isHide = !TextUtils.isEmpty(hope_record) && hope_record.equals("1");
        tvFailedTip.setVisibility(isHide ? View.GONE : View.VISIBLE);//隐藏添加失败提示
        setTitle(TextUtils.isEmpty(planName) ? "补货登记" : planName);
        tvProductName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a change away from the picked name counts. `onActivityResult` assigns
                // `selectedProductName` before calling `setText`, so filling the field does not
                // trip this. Typing the original name back does not clear `nameEdited` again.
                if (productSelected && s != null && !s.toString().equals(selectedProductName)) {
                    nameEdited = true;
                    setFieldLocked(tvManufacturer, false);
                    setFieldLocked(tvProductSpec, false);
                }
            }
        });
        etProductPrice.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Limits the price to two digits after the first dot. For example, "12.345" has
                // the dot at 2 and 6 − 2 − 1 = 3 decimals, so index 5 is deleted, giving "12.34".
                // Each deletion re-enters this watcher, so a longer paste loses one digit per pass
                // until two remain. Text with no dot, or with the dot first, is left alone.
                String editable = s.toString();
                int ix = editable.indexOf(".");

                if (ix <= 0) {
                    return;
                }

                if (editable.length() - ix - 1 > 2) {
                    s.delete(ix + 3, ix + 4);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both results are ignored unless the screen returned `RESULT_OK` with data.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE:
                    // Blanking first means a result carrying no product leaves no earlier code to
                    // be submitted.
                    selectedProductCode = "";
                    selectedProductName = "";
                    ReplenishProductBean.ProductBean productBean = (ReplenishProductBean.ProductBean) data.getSerializableExtra(INTENT_PRODUCT);
                    if (productBean != null && tvProductName != null) {
                        productSelected = true;
                        nameEdited = false;
                        selectedProductName = productBean.productName;
                        selectedProductCode = productBean.code;
                        // The fields are locked before being filled, so spec and manufacturer can
                        // afterwards be changed only through the picker.
                        setFieldLocked(tvManufacturer, true);
                        setFieldLocked(tvProductSpec, true);
                        tvProductName.setText(productBean.productName);
                        tvManufacturer.setText(productBean.manufacturer);
                        tvProductSpec.setText(productBean.spec);
                        etProductNum.requestFocus();
                    }
                    break;
                case REQUEST_MODIFY:
                    String select = data.getStringExtra("select");
                    // An empty selection, or views already unbound, ends handling without changing
                    // any field.
                    if (TextUtils.isEmpty(select) || tvManufacturer == null || tvProductSpec == null) {
                        return;
                    }
                    if (pendingSelectTarget == 1) {
                        tvProductSpec.setText(select);
                    } else if (pendingSelectTarget == 2) {
                        tvManufacturer.setText(select);
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.tv_product_search, R.id.tv_product_spec, R.id.tv_manufacturer, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_product_search:
                String productName = tvProductName.getText().toString();
                openProductSearch(productName);
                break;
            case R.id.tv_product_spec:
                // The picker opens only for a picked product whose name is unchanged; otherwise
                // the field stays an ordinary editable text field. The keyboard is hidden first,
                // and the current name, manufacturer and spec are passed to the picker.
                if (!nameEdited && productSelected) {
                    hideSoftInput();
                    pendingSelectTarget = 1;
                    String name = tvProductName.getText().toString();
                    String manufacturer = tvManufacturer.getText().toString();
                    String spec = tvProductSpec.getText().toString();
                    openSpecManufacturerPicker(1, name, manufacturer, spec);
                }
                break;
            case R.id.tv_manufacturer:
                if (!nameEdited && productSelected) {
                    hideSoftInput();
                    pendingSelectTarget = 2;
                    String name = tvProductName.getText().toString();
                    String manufacturer = tvManufacturer.getText().toString();
                    String spec = tvProductSpec.getText().toString();
                    openSpecManufacturerPicker(2, name, manufacturer, spec);
                }
                break;
            case R.id.tv_submit:
                submitReplenish(planId);
                break;
        }
    }

    private void openProductSearch(String searchKey) {
        // An empty name shows a toast instead of opening the search screen.
        if (TextUtils.isEmpty(searchKey)) {
            ToastUtils.showShort("请输入产品名称");
            return;
        }
        Intent intent = new Intent(ReplenishProductActivity.this, ReplenishProductSearchActivity.class);
        intent.putExtra(INTENT_SEARCH_KEY, searchKey);
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void openSpecManufacturerPicker(int from, String name, String manufacturer, String spec) {
        Intent intent = new Intent(this, SpecManufacturerActivity.class);
        intent.putExtra("intent_from", from);
        intent.putExtra("intent_name", name);
        intent.putExtra("intent_manu", manufacturer);
        intent.putExtra("intent_spec", spec);
        intent.putExtra("intent_type", 1);
        startActivityForResult(intent, REQUEST_MODIFY);
    }

    // Locking removes focusability, so the view cannot be typed into but still receives the click
    // that opens the picker. Unlocking restores focus in touch mode for typing.
    private void setFieldLocked(EditText editText, boolean locked) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(!locked);
        editText.setFocusableInTouchMode(!locked);
    }

    private void submitReplenish(String useId) {
        // Without a plan id, submit does nothing and shows no message.
        if (TextUtils.isEmpty(useId)) return;
        String name = tvProductName.getText().toString().trim();
        String spec = tvProductSpec.getText().toString().trim();
        String manufacturer = tvManufacturer.getText().toString().trim();
        String num = etProductNum.getText().toString().trim();
        String price = etProductPrice.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入产品名称");
            return;
        }
        // A blank spec or manufacturer is sent as the placeholder text instead of an empty value.
        if (TextUtils.isEmpty(spec)) {
            spec = "暂无";
        }
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = "暂无";
        }
        try {
            // An empty quantity, or one below 1 such as "0", becomes "1". Text that does not parse
            // as an `int`, such as "abc" or a value beyond the `int` range, shows a toast and
            // stops the submit.
            if (TextUtils.isEmpty(num) || Integer.parseInt(num) < 1) {
                num = "1";
            }
        } catch (NumberFormatException e) {
            ToastUtils.showShort("请输入正确的数量");
            return;
        }
        // An effectively final copy of the quantity, so the callback can return it to the caller.
        String finalNum = num;
        RequestParams requestParams = new RequestParams();
        requestParams.putEncodedParam("merchantId", merchant_id);
        requestParams.putEncodedParam("manufacturer", manufacturer);
        requestParams.putEncodedParam("productName", name);
        requestParams.putEncodedParam("spec", spec);
        requestParams.putEncodedParam("purchaseNumber", num);
        // The price is sent exactly as typed, which may be empty.
        requestParams.putEncodedParam("price", price);
        requestParams.putEncodedParam("planningScheduleId", useId);
        // The catalogue code goes with the request only while the picked product's name is
        // unchanged.
        if (!TextUtils.isEmpty(selectedProductCode) && productSelected && !nameEdited) {
            requestParams.putEncodedParam("code", selectedProductCode);
        }
        HttpClient.getInstance().request(ApiUrls.addProductToPlanningScheduleByInputUrl, requestParams, new BaseResponse<EmptyBean>() {

            @Override
            public void onFailure(NetError error) {
                // A failure shows the server's message only when it is non-empty.
                if (!TextUtils.isEmpty(error.message)) {
                    ToastUtils.showShort(error.message);
                }
            }

            @Override
            public void onSuccess(String requestUrl, BaseBean<EmptyBean> baseBean, EmptyBean emptyBean) {
                ToastUtils.showShort("添加成功");
                // If the screen is not already finishing, it returns the submitted quantity under
                // `replenishmentProgramNumber` and closes.
                if (!isFinishing()) {
                    Intent intent = new Intent();
                    intent.putExtra(IntentKeys.replenishmentProgramNumber, finalNum);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
