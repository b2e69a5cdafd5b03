/*
 * Shows one delivery address in a form, lets the user change its contact name, mobile number,
 * default flag and remark, and posts the change to the server. initData reads the update flag, the
 * address and its type from the launching intent; without an update flag the form opens read-only,
 * and a title-bar action toggles between viewing and editing. fillAddressFields copies the address
 * into the views and sets loaded and canUpdate, which submitAddress checks before it sends a
 * remark. After a successful post the address object is updated in place and, when the screen was
 * opened for update, returned to the caller under addressIndex. The area picker gets its lists
 * from addressSelectorProvider, one parent id per level.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.pingan.bank.kyb_sdk.R;
import com.calvaria.app.bean.NetError;
import com.valrifen.bean.AddressListBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.Province;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.PriceUtils;
import com.valrifen.view.jdaddressselector.AddressSelectorProvider;

import java.util.List;

import app.net.HttpClient;
import app.constant.ApiUrls;

import picker.AddressPickerCallback;
import picker.AddressPickerDialog;

@Router(value = {"addressedit", "addressedit/:update", "addressnew"})
public class AddressEditActivity extends BaseActivity implements AddressPickerCallback {
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Bind(R.id.et_address)
    TextView etAddress;
    @Bind(R.id.et_remark)
    TextView etRemark;
    @Bind(R.id.ll_remark)
    LinearLayout llRemark;
    @Bind(R.id.et_remark_input)
    EditText etRemarkInput;
    @Bind(R.id.ll_remark_input)
    LinearLayout llRemarkInput;
    @Bind(R.id.btn_ok)
    TextView btnOk;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.cb_setting)
    CheckBox cbSetting;
    @Bind(R.id.ll_set_check)
    RelativeLayout llSetCheck;
    @Bind(R.id.tv_show_default)
    TextView tvShowDefault;

    // Value of the update extra; a non-empty value makes the form start editable and makes a
    // successful save return the address as the activity result.
    private String updateParam;
    // Copied from the address in fillAddressFields; a typed remark is sent only while it is true.
    private boolean canUpdate = false;
    // Set after a successful save when updateParam is non-empty; it chooses returnAddress over the
    // success toast.
    private boolean needsRefresh = false;
    // True while the read-only view is shown, so a true value means the next tap on the title
    // action enables editing.
    private boolean editMode = false;
    private AddressListBean address;
    // True once fillAddressFields has found an address; it is one of the conditions for sending a
    // remark.
    private boolean loaded = false;
    private String addressType;
    // Kept so onAddressSelected can dismiss the picker that clickTab opened.
    private AddressPickerDialog addressDialog;

    private void uncheckDefault() {
        if (cbSetting == null)
            return;
        cbSetting.setChecked(false);
    }

    // Validates name and mobile, then posts them with the address id, keeping btnOk disabled until
    // the request finishes so the same edit is not sent again while it is pending.
    private void submitAddress() {

        String name = etName.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入用户名");
            return;
        }

        // The mobile must match the platform phone pattern and pass isLengthUpTo12; if either
        // check fails, a toast is shown and no request is made.
        if (!Patterns.PHONE.matcher(mobile).matches() || !PriceUtils.isLengthUpTo12(mobile)) {
            ToastUtils.showShort("请输入正确的手机号码");
            return;
        }


        // A remark is sent only when an address was loaded, that address allows updating and the
        // trimmed input is non-empty; for example, loaded and canUpdate true with input "  " gives
        // false.
        boolean editRemark = loaded && canUpdate && !TextUtils.isEmpty(etRemarkInput.getText().toString().trim());

        btnOk.setEnabled(false);

        showProgress();

        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchant_id);
        params.putEncodedParam("contactor", name);
        params.putEncodedParam("mobile", mobile);
        // Requires that an address came with the intent, since its id is read directly.
        params.putEncodedParam("id", "" + address.id);
        // The default flag is sent only for an address that is not yet default, the same case in
        // which initData shows the checkbox row.
        if (!address.isdefault) {
            params.putEncodedParam("isdefault", cbSetting.isChecked() ? "1" : "0");
        }
        if (editRemark) {
            params.putEncodedParam("remark", etRemarkInput.getText().toString().trim());
        }
        params.putEncodedParam("addressType", addressType);

        // The callback uses the remark decision made when the request was sent, not a value
        // recomputed after the user may have typed more.
        final boolean finalEditRemark = editRemark;
        HttpClient.getInstance().post(ApiUrls.UPDATE_GSP_ADDRESS, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String message, BaseBean<EmptyBean> baseBean, EmptyBean data) {
                // Re-enabling and dismissing progress before checking the result lets the user
                // retry after a rejected response as well.
                btnOk.setEnabled(true);
                dismissProgress();
                if (baseBean != null && baseBean.isSuccess()) {
                    if (!TextUtils.isEmpty(updateParam)) {
                        needsRefresh = true;
                    }
                    // The local address is updated from the views so the address returned to the
                    // caller carries the new values without a reload here.
                    address.setMobile(etMobile.getText().toString().trim());
                    address.setContactor(etName.getText().toString().trim());
                    // An address that is already default stays default locally; only a non-default
                    // one takes the checkbox state.
                    if (!address.isdefault)
                        address.isdefault = cbSetting.isChecked();
                    if (finalEditRemark) {
                        etRemark.setText(etRemarkInput.getText().toString().trim());
                        address.setRemark(etRemarkInput.getText().toString().trim());
                    }
                    // needsRefresh was just set from updateParam, so a caller that opened the
                    // screen for update gets the address back, while other callers see a toast;
                    // the screen finishes in both cases.
                    if (needsRefresh) {
                        returnAddress();
                    } else {
                        ToastUtils.showShort("修改成功");
                    }
                    finish();
                }
            }

            @Override
            public void onFailure(NetError error) {
                btnOk.setEnabled(true);
                dismissProgress();
            }
        });
    }

    // A null address is skipped, leaving loaded false and btnOk disabled, so nothing can be
    // submitted.
    private void fillAddressFields() {
        if (address != null) {
            loaded = true;
            btnOk.setEnabled(true);
            canUpdate = address.isUpdateAddress();
            address.isUpdateAddress();
            etName.setText(address.getContactor());
            etMobile.setText(address.getMobile());
            etAddress.setText(address.getFullAddress());
            // Places the cursor after the last character so typing appends to the name.
            if (!TextUtils.isEmpty(etName.getText())) {
                etName.setSelection(etName.getText().length());
            }
        }
    }

    private void checkDefault() {
        if (cbSetting == null)
            return;
        cbSetting.setChecked(true);
    }

    // Stores the updated address under addressIndex, the key AddressListActivity reads in
    // onActivityResult; it does not finish the screen itself, submitAddress does.
    private void returnAddress() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("addressIndex", address);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
    }

    // Dispatches on the clicked view's id; the settings row flips the default checkbox.
    @OnClick({R.id.btn_ok, R.id.ll_set_check})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                hideSoftInput();
                submitAddress();
                break;
            case R.id.ll_set_check:
                if (cbSetting == null)
                    return;
                if (cbSetting.isChecked()) {
                    uncheckDefault();
                } else {
                    checkDefault();
                }
                break;
            case R.id.et_address:
                hideSoftInput();
                //弹出选择框
                addressDialog = new AddressPickerDialog(this);
                addressDialog.show();
                addressDialog.setOnAddressSelectedListener(this);
                addressDialog.setAddressProvider(addressSelectorProvider);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        setTitle("编辑地址");

        updateParam = getIntent().getStringExtra("update");
        address = (AddressListBean) getIntent().getSerializableExtra("data");
        addressType = getIntent().getStringExtra("addressType");
        // Without an update flag the form starts read-only, with the save button hidden and an
        // edit action in the title bar.
        if (TextUtils.isEmpty(updateParam)) {
            btnOk.setVisibility(View.INVISIBLE);

            etName.setEnabled(false);
            etMobile.setEnabled(false);
            etRemarkInput.setEnabled(false);
            editMode = true;

            setTitle("地址管理");
            // Each tap flips editMode: from true it enables the inputs, shows save and relabels
            // the action, and from false it restores the read-only state.
            setRigthText(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        getRigthText().setText("取消");
                        etName.setEnabled(true);
                        etMobile.setEnabled(true);
                        etRemarkInput.setEnabled(true);
                        setTitle("编辑地址");
                        btnOk.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(etName.getText())) {
                            etName.setSelection(etName.getText().length());
                        }
                    } else {
                        getRigthText().setText("编辑");
                        etName.setEnabled(false);
                        etMobile.setEnabled(false);
                        etRemarkInput.setEnabled(false);
                        btnOk.setVisibility(View.INVISIBLE);
                        setTitle("地址管理");
                    }
                    editMode = !editMode;
                }
            }, "编辑");

        }
        // btnOk stays disabled until fillAddressFields finds an address.
        btnOk.setEnabled(false);

        // A default address shows a fixed default label instead of the checkbox row, so its
        // default flag cannot be changed here.
        if (address != null && address.isdefault) {
            tvShowDefault.setVisibility(View.VISIBLE);
            llSetCheck.setVisibility(View.GONE);
            btnOk.setText("保存并使用");
        } else {
            tvShowDefault.setVisibility(View.GONE);
            llSetCheck.setVisibility(View.VISIBLE);
        }
        setTipsText(getResources().getString(R.string.tips_address));
        fillAddressFields();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_address;
    }

    // Names and codes from the last picker choice; the district entries stay empty when no
    // district was chosen.
    String provinceName = "";
    String cityName = "";
    String districtName = "";
    String provinceCode = "";
    String cityCode = "";
    String districtCode = "";

    // Each level queries the same endpoint by parentId: provinces use "0", and cities and
    // districts use the parentId the picker passes in. A response whose body is missing or
    // unsuccessful sends nothing to the receiver.
    AddressSelectorProvider addressSelectorProvider = new AddressSelectorProvider() {

        @Override
        public void provideProvinces(final AddressReceiver<Province> addressReceiver) {
            RequestParams params = RequestParams.newBuilder().url(ApiUrls.FIND_AREA_BY_PARENT_ID_NEW).addParam("parentId", "0").build();
            HttpClient.getInstance().send(params, new BaseResponse<List<Province>>() {
                @Override
                public void onSuccess(String message, BaseBean<List<Province>> body, List<Province> data) {
                    if (body != null && body.isSuccess()) {
                        List<Province> list = body.data;
                        addressReceiver.send(list);
                    }
                }
            });
        }

        @Override
        public void provideStreets(String parentId, AddressReceiver<Province> addressReceiver) {

        }

        @Override
        public void provideCities(String parentId, final AddressReceiver<Province> addressReceiver) {
            RequestParams params = RequestParams.newBuilder().url(ApiUrls.FIND_AREA_BY_PARENT_ID_NEW).addParam("parentId", "" + parentId).build();
            HttpClient.getInstance().send(params, new BaseResponse<List<Province>>() {
                @Override
                public void onSuccess(String message, BaseBean<List<Province>> body, List<Province> data) {
                    if (body != null && body.isSuccess()) {
                        List<Province> list = body.data;
                        addressReceiver.send(list);
                    }
                }
            });
        }

        @Override
        public void provideDistricts(String parentId, final AddressReceiver<Province> addressReceiver) {
            RequestParams params = RequestParams.newBuilder().url(ApiUrls.FIND_AREA_BY_PARENT_ID_NEW).addParam("parentId", "" + parentId).build();
            HttpClient.getInstance().send(params, new BaseResponse<List<Province>>() {
                @Override
                public void onSuccess(String message, BaseBean<List<Province>> body, List<Province> data) {
                    if (body != null && body.isSuccess()) {
                        List<Province> list = body.data;
                        addressReceiver.send(list);
                    }
                }
            });
        }
    };


    @Override
    public void onAddressSelected(Province province, Province city, Province district, Province street) {
        // An exception from dismiss is swallowed so the choice is still applied.
        if (addressDialog != null) {
            try {
                addressDialog.dismiss();
            } catch (Exception e) {

            }
        }
        // Province and city are both required; without either, the shown text and stored codes
        // stay as they were.
        if (province == null || city == null) {
            return;
        }
        // Names are joined with no separator; province "A", city "B" and no district give "AB".
        String address = province.areaName + city.areaName + (district == null ? "" : district.areaName);
        etAddress.setText(address);
        provinceName = province.areaName;
        cityName = city.areaName;
        districtName = district == null ? "" : district.areaName;
        provinceCode = province.areaCode;
        cityCode = city.areaCode;
        districtCode = district == null ? "" : district.areaCode;
    }

    private void setTipsText(String tips) {
        tvTips.setText(tips);
    }
}
