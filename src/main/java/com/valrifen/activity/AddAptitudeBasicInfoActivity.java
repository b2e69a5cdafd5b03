/*
 * Collects an enterprise's basic information for a qualification flow, in one of two layouts
 * chosen by the aptitude type taken from the launch intent. In first-type mode the user picks a
 * customer type and enters a licence code. checkLicenceCode verifies the code with the server
 * before moving to a confirm step. In the other mode the user edits a name, type and address form
 * instead. In both modes, submitting validates the fields, packs them into an
 * AptitudeBasicInfoExtrasBean, asks the server for the licence lists that the chosen customer type
 * requires, and opens AddAptitudeActivity with them. loadBasicInfo prefills the shared selection
 * fields (customer type, address codes, invoice types) that the pickers and the submit path then
 * read and overwrite.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.bean.AptitudeAthentication;
import com.valrifen.bean.AptitudeBasicInfo;
import com.valrifen.bean.AptitudeBasicInfoBean;
import com.valrifen.bean.AptitudeBasicInfoExtrasBean;
import com.valrifen.bean.AptitudeDetailEditData;
import com.valrifen.bean.AptitudeInitBean;
import com.valrifen.bean.AptitudeInvoiceTypeBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CustomerTypeBean;
import com.valrifen.bean.LicenceBean;
import com.valrifen.bean.Province;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.DateUtils;
import com.valrifen.view.AptitudeProgressView;
import com.valrifen.view.ButtonObserver;
import com.valrifen.view.jdaddressselector.AddressSelectorProvider;
import com.valrifen.view.AptitudeProgressEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.analytics.AppTracker;
import app.constant.ApiUrls;
import app.net.HttpClient;

import picker.CustomerTypePicker;

import picker.AddressPickerCallback;
import picker.AddressPickerDialog;

/**
 * 首营资质类型：企业基础信息页面
 */

@Router({"aptitudebasicinfo", "aptitudebasicinfo/:licenseStatus", "aptitudebasicinfo/:licenseStatus/:isEdit"})
public class AddAptitudeBasicInfoActivity extends BaseActivity implements AddressPickerCallback {
    @Bind(R.id.et_name)
    AppCompatEditText etName;
    @Bind(R.id.tv_industry)
    AppCompatEditText etType;
    @Bind(R.id.et_address)
    AppCompatEditText etAddress;
    @Bind(R.id.et_detail_address)
    AppCompatEditText etDetailAddress;
    // Not bound by annotation; initData looks it up only in first-type mode, so every use is
    // guarded by isFirstAptitude.
    AppCompatEditText etLicenceCode;
    @Bind(R.id.btnSubmit)
    ButtonObserver btnSubmit;

    // Serves the address picker level by level from one province tree that is fetched once and
    // cached in provinces. getCities records the matched province in selectedProvince, and
    // getDistricts walks only that province's children and records selectedCity for getStreets.
    // Lookups must therefore go province, city, district, street in order; a city code from a
    // province other than the last one matched yields an empty list.
    AddressSelectorProvider addressProvider = new AddressSelectorProvider() {
        //获取省
        @Override
        public void getProvinces(AddressReceiver<Province> addressReceiver) {
            // A cached empty list counts as not loaded and triggers a new request.
            if (provinces != null && !provinces.isEmpty()) {
                addressReceiver.receive(provinces);
            } else {
                RequestParams req = RequestParams.builder()
                        .url(ApiUrls.getAllAreaUrl)
                        .build();
                // On a failed or unsuccessful response the receiver is never called, so the picker
                // gets no province list.
                HttpClient.getInstance().get(req, new BaseResponse<List<Province>>() {

                    @Override
                    public void onSuccess(String url, BaseBean<List<Province>> baseBean, List<Province> data) {
                        if (baseBean != null && baseBean.isSuccess()) {
                            provinces = baseBean.data;
                            addressReceiver.receive(provinces);
                        }
                    }
                });
            }
        }

        //获取市
        @Override
        public void getCities(String provinceCode, AddressReceiver<Province> addressReceiver) {
            // Stays an empty list when the tree is not loaded yet, the code matches no province,
            // or the match has no children.
            List<Province> cityList = new ArrayList<>();
            if (provinces != null) {
                for (Province province : provinces) {
                    if (provinceCode.equals(province.areaCode)) {
                        // Recorded so the next getDistricts call searches inside this province.
                        selectedProvince = province;
                        if (province.childList != null) {
                            cityList = province.childList;
                        }
                        break;
                    }
                }
            }
            addressReceiver.receive(cityList);
        }

        //获取地区
        @Override
        public void getDistricts(String cityCode, AddressReceiver<Province> addressReceiver) {
            List<Province> districts = new ArrayList<>();
            if (selectedProvince != null && selectedProvince.childList != null) {
                for (Province city : selectedProvince.childList) {
                    if (cityCode.equals(city.areaCode)) {
                        // Recorded so the next getStreets call searches inside this city.
                        selectedCity = city;
                        if (city.childList != null) {
                            districts = city.childList;
                        }
                        break;
                    }
                }
            }
            addressReceiver.receive(districts);
        }

        //获取街道
        @Override
        public void getStreets(String districtCode, AddressReceiver<Province> addressReceiver) {
            List<Province> streets = new ArrayList<>();
            if (selectedCity != null && selectedCity.childList != null) {
                for (Province district : selectedCity.childList) {
                    if (districtCode.equals(district.areaCode)) {
                        if (district.childList != null) {
                            streets = district.childList;
                        }
                        break;
                    }
                }
            }
            addressReceiver.receive(streets);
        }
    };
    // customerTypeId keeps the type loaded from the server, or 0 before loading, and is not
    // changed by later picks. The picker compares against it to decide whether a change needs
    // confirmation. invoiceTypeId is the id sent with the extras bean.
    private int customerTypeId, invoiceTypeId;
    private String customerTypeName;
    // Cached area tree plus the province and city last matched by addressProvider.
    private List<Province> provinces;
    private Province selectedProvince;
    private Province selectedCity;
    //新页面部分
    private LinearLayout layoutInfoConfirm, layoutInfoInput;
    private TextView tvTopLabel, tvLicenceLabel, tvChangeHint;
    private ImageView ivBack;
    ButtonObserver btnNext;
    @Bind(R.id.tv_invoice_type)
    AppCompatEditText etInvoiceType;
    /**
     * 营业执照
     */
    boolean isBusinessLicence = true;
    //基础信息-----------------------------------
    private int selectedCustomerType;//企业类型
    // Names are filled only by onAddressSelected. Codes may also be prefilled by loadBasicInfo, so
    // a submit without picking an address sends codes with empty names.
    private String provinceName = "", cityName = "", districtName = "", streetName = "";
    private String provinceCode = "", cityCode = "", districtCode = "", streetCode = "";
    private AptitudeBasicInfoExtrasBean extrasBean;
    private AddressPickerDialog addressDialog;
    private String merchantId = "";//商家id
    // Replaced by the licenseStatus extra when it parses; decides the layout and almost every
    // branch below.
    private int aptitudeType = AptitudeActivity.APTITUDE_FIRSTTYPE;//资质类型
    private int editMode = 0;//是否为编辑模式：1-编辑模式 其他-新增模式
    //编辑模式时需要的字段-----------
    private AptitudeDetailEditData aptitudeDetailData;
    private String rejectTitle;
    private String rejectMessage;
    private String ecOrgCode;

    LinearLayout layoutEditTips;//编辑提示信息
    @Bind(R.id.ll_top_tips)
    LinearLayout llTopTips;
    @Bind(R.id.ll_invoice_info_container)
    LinearLayout llInvoiceInfoContainer;
    private TextView tvRejectTitle, tvRejectMessage;
    private LinearLayout layoutReject;//审核拒绝提示部分
    //来源
    private int fromSource;

    // Picker data and the indices each dialog opens on; the indices start at 0 until a pick or a
    // loaded id moves them.
    private List<CustomerTypeBean> customerTypes = new ArrayList<>();//客户类型数据
    private int customerTypeIndex = 0;//选中客户类型索引
    private int invoiceTypeIndex = 0;//选中发票类型索引
    private List<AptitudeInvoiceTypeBean> invoiceTypes = new ArrayList<>();//发票类型数据

    AptitudeProgressView progressView;
    // 0 is the licence input step and 1 the confirm step; handleBack and the progress view both
    // read it.
    private int currentStep = 0;

    @Override
    protected int getContentViewId() {
        readIntentExtras();//提前拿到一些数据
        if (isFirstAptitude()) {
            return R.layout.activity_add_aptitude_basic_info_new;
        } else {
            return R.layout.activity_add_aptitude_basic_info;
        }
    }

    // invoiceTypes is filled only by loadBasicInfo, so until that succeeds with a non-empty list
    // this does nothing.
    private void showInvoiceTypePicker() {
        // 仅首营需要选择发票类型
        if (aptitudeType == AptitudeActivity.APTITUDE_FIRSTTYPE) {
            if (invoiceTypes != null && invoiceTypes.size() > 0)
                showInvoiceTypeDialog(invoiceTypes);
        }
    }

    /**
     * 是否首营
     */
    private boolean isFirstAptitude() {
        return aptitudeType == AptitudeActivity.APTITUDE_FIRSTTYPE;
    }

    // Besides relabelling, this stores isBusiness in isBusinessLicence, which
    // updateLicenceCodeInput and the checkLicenceCode messages then read.
    private void applyLicenceLabel(boolean isBusiness, TextView tvLicenceLabel) {
        isBusinessLicence = isBusiness;
        if (isBusinessLicence) {
            tvLicenceLabel.setText(getResources().getString(R.string.string_commercial_license));
        } else {
            tvLicenceLabel.setText(getResources().getString(R.string.string_medical_license));
        }
        highlightFirstChar(tvLicenceLabel);
    }

    // Every entry is checked, so with duplicate ids the last match wins; with no match
    // customerTypeIndex keeps its previous value.
    private void selectCustomerTypeIndex(int customerTypeId) {
        if (customerTypes != null && customerTypes.size() > 0) {
            for (int i = 0; i < customerTypes.size(); i++) {
                if (customerTypes.get(i).getId() == customerTypeId) {
                    customerTypeIndex = i;
                }
            }
        }
    }

    // Colors only the first character and leaves the rest unchanged; empty text returns early
    // because the span covers positions 0 to 1.
    private void highlightFirstChar(TextView tv) {
        if (tv == null) return;
        if (tv.getText() == null) return;
        if (tv.getText().toString().length() == 0) return;
        String full = tv.getText().toString();
        SpannableStringBuilder spannable = new SpannableStringBuilder(full);
        int color = ContextCompat.getColor(this, R.color.color_E93662);
        spannable.setSpan(new ForegroundColorSpan(color), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spannable);
    }

    // loadCustomerTypes opens the dialog itself once data arrives, so the first tap costs one
    // request.
    private void showCustomerTypePicker() {
        if (customerTypes != null && customerTypes.size() > 0) {  // 有数据就直接弹选择框
            this.showCustomerTypeDialog(customerTypes);
        } else {  // 没有数据就去请求
            loadCustomerTypes();
        }
    }

    // Only the positive button applies the new type; the negative handler does nothing, so the
    // previous selection stays.
    private void confirmCustomerTypeReplace(final int selectIndex, final CustomerTypeBean result) {
        CommonDialog2 commonDialog2 = new CommonDialog2(this);
        commonDialog2.setTitle("")
                .setMessage("变更资质类型将覆盖原资质，\n是否替换？")
                .addNegativeButton("取消", AddAptitudeBasicInfoActivity::cancelDialogClick)
                .addPositiveButton("替换", (dialog, which) -> {
                    applyReplacedCustomerType(selectIndex, result, dialog, which);
                }).show();
    }

    private static void cancelDialogClick(CommonDialog2 dialog, int which) {
    }

    private void applyReplacedCustomerType(int selectIndex, CustomerTypeBean result, CommonDialog2 dialog, int which) {
        applyCustomerType(selectIndex, result);
    }

    // In first-type mode the licence kind follows result.remark, with true meaning business
    // licence. The length filter and hint are reset to match, and the code field is cleared
    // because the old code belongs to the other licence kind.
    private void applyCustomerType(int selectIndex, CustomerTypeBean result) {
        customerTypeIndex = selectIndex;
        selectedCustomerType = result.getId();
        etType.setText(result.getName());
        if (isFirstAptitude()) {
            applyLicenceLabel(result.remark, tvLicenceLabel);
            updateLicenceCodeInput();
            etLicenceCode.setText("");
        }
    }

    // A pick applies directly when no type was loaded or it equals the loaded type; otherwise the
    // user must confirm. Example: loaded type 3 and pick 5 opens the replace dialog, while picking
    // 3 again, or any pick when customerTypeId is 0, applies at once.
    private void showCustomerTypeDialog(List<CustomerTypeBean> dataList) {
        CustomerTypePicker.show(getMySelf(), "企业类型", dataList,
                customerTypeIndex, new CustomerTypePicker.ItemSelectListener<CustomerTypeBean>() {
                    @Override
                    public void onItemSelected(int selectIndex, CustomerTypeBean result) {
                        if (customerTypeId == 0 || result.getId() == customerTypeId) {
                            applyCustomerType(selectIndex, result);
                        } else {
                            confirmCustomerTypeReplace(selectIndex, result);
                        }
                    }
                }, new CustomerTypePicker.PickerItemFormatter<CustomerTypeBean>() {
                    @Override
                    public String format(CustomerTypeBean item) {
                        return item.getName();
                    }
                });
    }

    private void showInvoiceTypeDialog(List<AptitudeInvoiceTypeBean> dataList) {
        CustomerTypePicker.show(getMySelf(), "发票类型", dataList,
                invoiceTypeIndex, new CustomerTypePicker.ItemSelectListener<AptitudeInvoiceTypeBean>() {
                    @Override
                    public void onItemSelected(int selectIndex, AptitudeInvoiceTypeBean result) {
                        // The index is kept so the dialog reopens on this entry; the id goes into
                        // the extras bean on submit.
                        invoiceTypeIndex = selectIndex;
                        invoiceTypeId = result.getId();
                        etInvoiceType.setText(result.getName());
                    }
                }, new CustomerTypePicker.PickerItemFormatter<AptitudeInvoiceTypeBean>() {
                    @Override
                    public String format(AptitudeInvoiceTypeBean item) {
                        return item.getName();
                    }
                });
    }

    @Override
    protected void initData() {
        merchantId = UserSessionStore.getMerchantId();//商家id
        // Read again here so the fields are current even if getContentViewId ran on a different
        // intent.
        readIntentExtras();
        try {
            // A missing "from" extra makes parseInt throw; the exception is caught and fromSource
            // stays 0, the non-home case in handleBack.
            fromSource = Integer.parseInt(getIntent().getStringExtra("from"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (aptitudeType == AptitudeActivity.APTITUDE_FIRSTTYPE) {
            layoutReject = findViewById(R.id.layout_reject);
            tvRejectMessage = findViewById(R.id.tv_tips_message);
            tvRejectTitle = findViewById(R.id.tv_tips_title);
            layoutEditTips = findViewById(R.id.layout_edit_tips);
            findViewById(R.id.tv_close_edit_tips).setOnClickListener(v -> layoutEditTips.setVisibility(View.GONE));
            //判断是否展示驳回提示部分
            if (TextUtils.isEmpty(rejectTitle) || TextUtils.isEmpty(rejectMessage)) {
                layoutEditTips.setVisibility(View.GONE);
                llTopTips.setVisibility(View.VISIBLE);
                layoutReject.setVisibility(View.GONE);
                setTitle("添加首营资质");
            } else {
                layoutEditTips.setVisibility(View.VISIBLE);
                llTopTips.setVisibility(View.GONE);
                layoutReject.setVisibility(View.VISIBLE);
                tvRejectTitle.setText(rejectTitle);
                tvRejectMessage.setText(rejectMessage);
                setTitle("编辑首营资质");
            }
            progressView = findViewById(R.id.progressView);
            etLicenceCode = findViewById(R.id.et_licence_code);
            tvTopLabel = findViewById(R.id.tv_top_label);
            tvLicenceLabel = findViewById(R.id.tv_licence_label);
            layoutInfoConfirm = findViewById(R.id.layout_info_confirm);
            ivBack = findViewById(R.id.iv_back);
            layoutInfoInput = findViewById(R.id.layout_info_input);
            btnNext = findViewById(R.id.btnNext);
            llInvoiceInfoContainer.setVisibility(View.VISIBLE);
            // btnNext watches the type and licence code fields and follows the enabled state it
            // reports; switchSubmitButton(true) starts on the input step with submit hidden.
            btnNext.watchAll(etType, etLicenceCode);
            switchSubmitButton(true);
            btnNext.setOnItemClickListener(result -> btnNext.setEnabled(result));
            setupProgressSteps();
            progressView.setSelected(currentStep);//设置默认步骤显示信息
            highlightFirstChar(tvTopLabel);
            highlightFirstChar(tvLicenceLabel);
            ivBack.setOnClickListener(v -> handleBack());
            btnNext.setOnClickListener(v -> checkLicenceCode());
        } else {
            tvChangeHint = findViewById(R.id.tv_change_hint);
            setTitle("资质变更");
            tvChangeHint.setVisibility(View.VISIBLE);
        }
        // Wired in both modes, then loadBasicInfo prefills the fields it watches.
        setupSubmitButton();
        loadBasicInfo();
    }

    // Exactly one of the two buttons is visible: next on the input step, submit on the confirm
    // step.
    private void switchSubmitButton(boolean bShowNext) {
        btnNext.setVisibility(bShowNext ? View.VISIBLE : View.GONE);
        btnSubmit.setVisibility(bShowNext ? View.GONE : View.VISIBLE);
    }

    // Checks run in order and stop at the first failure: type present, code present, then format.
    // Only after all pass is the server asked whether the code is already taken.
    private void checkLicenceCode() {
        if (etType.getText() == null || TextUtils.isEmpty(etType.getText().toString())) {
            ToastUtils.showShort("请填写企业类型");
            return;
        }
        if (etLicenceCode.getText() == null || TextUtils.isEmpty(etLicenceCode.getText().toString())) {
            ToastUtils.showShort(isBusinessLicence ? "请填写营业执照编码" : "请填写医疗机构执业许可证编码");
            return;
        }
        if (!isValidLicenceCode(etLicenceCode.getText().toString())) {
            ToastUtils.showShort("仅限输入大写字母，数字和“-”符号");
            return;
        }
        showProgress();
        RequestParams requestParams = new RequestParams();
        requestParams.putEncodedParam("id", merchantId);
        requestParams.putEncodedParam("customerType", selectedCustomerType + "");
        requestParams.putEncodedParam("code", etLicenceCode.getText().toString());
        HttpClient.getInstance().post(ApiUrls.licenseAuthenticationUrl, requestParams, new BaseResponse<AptitudeAthentication>() {
            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                dismissProgress();
            }

            @Override
            public void onSuccess(String url, BaseBean<AptitudeAthentication> baseBean, AptitudeAthentication data) {
                super.onSuccess(url, baseBean, data);
                dismissProgress();
                // Progress is dismissed first so it never stays up; isDestroy then stops UI
                // changes after the activity has gone.
                if (baseBean == null || !baseBean.isSuccess() || data == null) return;
                if (isDestroy) return;
                // The code counts as occupied only when both the occupying mobile and the real
                // name are non-empty; then the user is offered a call instead of advancing.
                if (!TextUtils.isEmpty(data.getOccupyMobile()) && !TextUtils.isEmpty(data.getOccupyRealName())) {
                    String msg = isBusinessLicence ? "营业执照编码" : "医疗机构执业许可证编码";
                    // phoneRemark decides whether the message points to the exclusive sales
                    // contact or to customer service; the call button dials the returned mobile in
                    // both cases.
                    if (data.getPhoneRemark()) {
                        msg += "已被\"" + data.getOccupyRealName() + "\"占用，是否联系您的专属销售找回";
                    } else {
                        msg += "已被\"" + data.getOccupyRealName() + "\"占用，是否联系客服找回";
                    }

                    new CommonDialog2(AddAptitudeBasicInfoActivity.this).setTitle("")
                            .setMessage(msg)
                            .addNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                            .addPositiveButton("呼叫", (dialog, which) -> {
                                //呼叫
                                RoutersUtils.callPhone(true, data.getOccupyMobile(), "呼叫:");
                            }).show();
                } else {
                    // Not occupied: move to the confirm step, show the submit button and swap the
                    // input panel for the confirm panel.
                    currentStep = 1;
                    progressView.setSelected(currentStep);//设置默认步骤显示信息
                    switchSubmitButton(false);
                    layoutInfoConfirm.setVisibility(View.VISIBLE);
                    layoutInfoInput.setVisibility(View.GONE);
                }
            }
        });
    }

    private void handleBack() {
        // When opened with from=1, back always returns to the main page and logs the event,
        // whichever step is showing.
        if (fromSource == 1) {  //返回至主页
            RoutersUtils.open("ybmpage://main");
            HashMap<String, String> map = new HashMap<>();
            map.put("accountId", UserSessionStore.getAccountId());
            AppTracker.trackMapEvent("action_addQualification_back_click", map);
            finish();
        } else {
            if (currentStep == 0) {
                finish();
            } else if (currentStep == 1) {
                currentStep = 0;
                progressView.setSelected(currentStep);//设置默认步骤显示信息
                layoutInfoInput.setVisibility(View.VISIBLE);
                layoutInfoConfirm.setVisibility(View.GONE);
                switchSubmitButton(true);
            }
        }
    }

    /**
     * 设置提交按钮点击事件
     */
    private void setupSubmitButton() {
        // Blocks spaces in the detail address, then lets the submit button enable only while all
        // four watched fields report a valid state.
        CommonUtils.disableSpaceInput(etDetailAddress);
        btnSubmit.watchAll(etName, etType, etAddress, etDetailAddress);
        btnSubmit.setOnItemClickListener(this::setSubmitEnabled);
    }

    /**
     * 提交按钮状态切换
     *
     * @param canClick
     */
    private void setSubmitEnabled(boolean canClick) {
        btnSubmit.setEnabled(canClick);
    }

    /**
     * 读取启动意向
     */
    private void readIntentExtras() {
        // All reads share one try block, so a parse failure skips the rest. Example: licenseStatus
        // "abc" throws after the reject texts and ecOrgCode are read but before isEdit and
        // aptitudeDetailData, leaving editMode 0 and aptitudeType at its default.
        try {
            String key2 = getIntent().getStringExtra("licenseStatus");
            String key3 = getIntent().getStringExtra("isEdit");
            rejectTitle = getIntent().getStringExtra("rejectTitle");
            rejectMessage = getIntent().getStringExtra("rejectMsg");
            ecOrgCode = getIntent().getStringExtra("ecOrgCode");
            if (!TextUtils.isEmpty(key2)) {
                aptitudeType = Integer.parseInt(key2);
            }
            if (!TextUtils.isEmpty(key3))
                editMode = Integer.parseInt(key3);//是否编辑模式
            aptitudeDetailData = getIntent().getParcelableExtra("aptitudeDetailEditData");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载商家基础信息（用于回显）
     */
    private void loadBasicInfo() {
        // Prefills the form from the server. This is also where customerTypeId gets its value, so
        // before it succeeds any type pick applies without confirmation.
        showProgress();
        RequestParams requestParams = new RequestParams();
        requestParams.putEncodedParam("merchantId", merchantId);
        HttpClient.getInstance().post(ApiUrls.getMerchantBasicInfoUrl, requestParams, new BaseResponse<AptitudeBasicInfoBean>() {
            @Override
            public void onSuccess(String url, BaseBean<AptitudeBasicInfoBean> baseBean, AptitudeBasicInfoBean data) {
                dismissProgress();
                if (baseBean != null && baseBean.isSuccess()) {     // 加载成功
                    if (data != null) {
                        final AptitudeBasicInfo d = data.info;
                        if (d != null) {
                            etName.setText(d.getRealName());
                            etType.setText(d.getCustomerTypeName());
                            selectedCustomerType = d.getCustomerType();
                            customerTypeId = selectedCustomerType;
                            customerTypeName = d.getCustomerTypeName();
                            // First-type mode prefills the licence kind, code and registered area
                            // ids. The other mode shows the receipt area and detail address and
                            // takes the receipt codes. In both cases the values become strings by
                            // concatenation.
                            if (isFirstAptitude()) {
                                isBusinessLicence = d.remark;
                                applyLicenceLabel(isBusinessLicence, tvLicenceLabel);
                                updateLicenceCodeInput();
                                etLicenceCode.setText(d.code);
                                provinceCode = d.getProvinceId() + "";
                                cityCode = d.getCityId() + "";
                                districtCode = d.getDistrictId() + "";
                                streetCode = d.getStreetId() + "";
                            } else {
                                //初始化用户的省市区地址名称
                                etAddress.setText(d.getReceiptArea());
                                etDetailAddress.setText(d.getReceiptAddressDetail());
                                //初始化用户的省市区地址编码
                                provinceCode = d.getReceiptProvinceCode() + "";
                                cityCode = d.getReceiptCityCode() + "";
                                districtCode = d.getReceiptDistrictCode() + "";
                                streetCode = d.getReceiptStreetCode() + "";
                            }

                            // 先清空列表避免重复数据
                            if (invoiceTypes != null && invoiceTypes.size() > 0) {
                                invoiceTypes.clear();
                            }
                            if (data.invoiceList != null && data.invoiceList.size() > 0) {  // 默认显示第一个发票类型数据
                                invoiceTypeId = data.invoiceList.get(0).getId();
                                etInvoiceType.setText(data.invoiceList.get(0).getName());
                                invoiceTypes.addAll(data.invoiceList);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }
        });
    }

    /**
     * 加载客户类型
     */
    private void loadCustomerTypes() {
        // Sends no parameters. On success with data it replaces the cache, moves the index to the
        // loaded type and opens the dialog; an empty list shows a toast, and a null list or a
        // failure does nothing visible.
        showProgress();
        RequestParams requestParams = new RequestParams();
        HttpClient.getInstance().post(ApiUrls.merchantCustomerTypeUrl, requestParams, new BaseResponse<List<CustomerTypeBean>>() {
            @Override
            public void onSuccess(String url, BaseBean<List<CustomerTypeBean>> baseBean, List<CustomerTypeBean> listData) {
                dismissProgress();
                if (baseBean != null && baseBean.isSuccess()) {
                    if (listData != null) {
                        if (listData.size() > 0) {
                            customerTypes.clear();
                            customerTypes.addAll(listData);
                            selectCustomerTypeIndex(customerTypeId);
                            showCustomerTypeDialog(customerTypes);
                        } else {
                            ToastUtils.showShort("获取客户类型数据为空");
                        }
                    }
                }
            }

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }
        });
    }

    /**
     * 提交基础信息
     */
    private void submitBasicInfo() {
        // Each value is trimmed first, so input of only spaces counts as empty. Checks stop at the
        // first missing field in the order name, type, area, detail.
        String realName = etName.getText().toString().trim();
        String customerType = etType.getText().toString().trim();
        String name = etAddress.getText().toString().trim();
        String address = etDetailAddress.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showShort("请输入企业名称");
            return;
        }
        if (TextUtils.isEmpty(customerType)) {
            ToastUtils.showShort("请选择企业类型");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请选择所在区域地址");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort("请输入详细地址");
            return;
        }
        // The type name is passed, while fetchAptitudeInit gets the numeric selectedCustomerType.
        extrasBean = new AptitudeBasicInfoExtrasBean(realName, customerType, address, provinceName, cityName, districtName, streetName, provinceCode, cityCode, districtCode, streetCode);
        extrasBean.invoiceType = invoiceTypeId;//记录发票类型
        fetchAptitudeInit(selectedCustomerType);
    }

    private void updateLicenceCodeInput() {
        // setFilters replaces any earlier filters: business licence codes are capped at 18
        // characters, the other licence at 23.
        if (isBusinessLicence) {
            etLicenceCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            etLicenceCode.setHint("请填写营业执照编码");
        } else {
            etLicenceCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
            etLicenceCode.setHint("请填写医疗机构执业许可证编码");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the activity started with request code 100 returns RESULT_OK, this screen reports
        // OK to its own caller and closes.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            this.setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 获取资质内容
     *
     * @param customerType
     */
    private void fetchAptitudeInit(final int customerType) {
        // type is "2" in edit mode and the aptitude type otherwise. remark is "true" when editing
        // or when a reject message came in. Example: editMode 0 with a reject message sends
        // type=aptitudeType and remark=true.
        showProgress();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("customerType", customerType + "");
        if (editMode == 1) {
            params.putEncodedParam("type", "2"); // 编辑状态传入type=2
        } else {
            params.putEncodedParam("type", aptitudeType + "");
        }
        params.putEncodedParam("orgCode", ecOrgCode);
        params.putEncodedParam("remark", (editMode == 1 || !TextUtils.isEmpty(rejectMessage)) ? "true" : "false");
        HttpClient.getInstance().post(ApiUrls.initLicenseAuditDetailUrl, params, new BaseResponse<AptitudeInitBean>() {
            @Override
            public void onSuccess(String url, BaseBean<AptitudeInitBean> baseBean, AptitudeInitBean data) {
                dismissProgress();
                if (baseBean == null || !baseBean.isSuccess() || data == null) {
                    return;
                }
                // Whether an existing audit came back decides the application number and the image
                // merge in openAddAptitude.
                boolean hasAudit = data.licenseAudit != null;
                openAddAptitude(hasAudit, data, customerType);
            }

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }
        });
    }

    private void setupProgressSteps() {
        // Three steps are shown, but this screen only ever selects index 0 or 1.
        List<AptitudeProgressEntry> steps = new ArrayList<>();
        steps.add(new AptitudeProgressEntry("信息认证"));
        steps.add(new AptitudeProgressEntry("信息确认"));
        steps.add(new AptitudeProgressEntry("上传资质照片"));
        progressView.setData(steps);
    }

    private void openAddAptitude(boolean hasAudit, AptitudeInitBean data, int customerType) {
        // Both licence lists must be non-empty, otherwise a generic error toast is shown and
        // nothing opens.
        if (data == null || data.necessaryLicenceList == null || data.necessaryLicenceList.isEmpty()
                || data.optionalLicenceList == null || data.optionalLicenceList.isEmpty()) {
            ToastUtils.showShort(R.string.string_unknow_aptitude_error);
            return;
        }
        ArrayList<LicenceBean> requiredLicences = new ArrayList<LicenceBean>();
        ArrayList<LicenceBean> optionalLicences = new ArrayList<LicenceBean>();
        for (AptitudeInitBean.Licence licence : data.necessaryLicenceList) {
            requiredLicences.add(new LicenceBean(licence.code, licence.name, licence.isRequired,
                    licence.templateUrl, licence.status, licence.listImgUrls, licence.remark));
        }
        for (AptitudeInitBean.Licence licence : data.optionalLicenceList) {
            optionalLicences.add(new LicenceBean(licence.code, licence.name, licence.isRequired,
                    licence.templateUrl, licence.status, licence.listImgUrls, licence.remark));
        }
        if (hasAudit && data.licenseAuditImgList != null) {
            // Images are keyed by licence code; with duplicate codes the later image wins. Only
            // optional licences receive the entrustment code and validity time from it.
            HashMap<String, AptitudeInitBean.ImageItem> imgMap = new HashMap<>();
            for (AptitudeInitBean.ImageItem imageItem : data.licenseAuditImgList) {
                if (imageItem == null) {
                    continue;
                }
                imgMap.put(imageItem.licenseCode, imageItem);
            }
            for (LicenceBean licence : optionalLicences) {
                AptitudeInitBean.ImageItem image = imgMap.get(licence.categoryCode);
                if (image != null) {
                    licence.xyyEntrusCode = image.xyyEntrusCode;
                    licence.xyyEntrusValidateTime = image.xyyEntrusValidateTime;
                }
            }
        }
        // With no audit the number passed on is "-1".
        final String code = hasAudit ? data.licenseAudit.applicationNumber : "-1";
        final boolean isFirst = aptitudeType == AptitudeActivity.APTITUDE_FIRSTTYPE;
        // There are three launches. Plain add passes empty audit fields. Reject-edit passes the
        // audit details plus the reject texts. Edit mode takes every identifying field from
        // aptitudeDetailData and tags the source as the detail screen.
        if (editMode != 1) {//非编辑模式
            //驳回编辑模式
            if (!TextUtils.isEmpty(rejectMessage)) {
                // The audit item may be null even on this path, so each field falls back to an
                // empty string or 0.
                final AptitudeInitBean.LicenceItem mData = data.licenseAudit;
                AddAptitudeActivity.startActivity(getMySelf(), customerType + "", merchantId,
                        code, "", isFirst, true,
                        requiredLicences, optionalLicences,
                        data.getRemark(),
                        data.tempRemark,
                        code,
                        mData == null ? "" : mData.auditStatusName,
                        mData == null ? 0 : mData.auditStatus,
                        code,
                        mData == null ? "" : DateUtils.formatTimestamp(mData.createTime),
                        "APTITUDE_LIST_ACTIVITY",
                        extrasBean, isFirst, rejectTitle, rejectMessage);
            } else {
                AddAptitudeActivity.startActivity(getMySelf(), customerType + "", merchantId,
                        code, null, isFirst, true,
                        requiredLicences, optionalLicences,
                        data.getRemark(),
                        data.tempRemark,
                        "", "", 0,
                        "", "",
                        "APTITUDE_LIST_ACTIVITY",
                        extrasBean, isFirst, null, null);
            }
        } else {
            AddAptitudeActivity.startActivity(getMySelf(), customerType + "", merchantId,
                    aptitudeDetailData.aptitudeId, ecOrgCode, aptitudeDetailData.isAdd, true,
                    requiredLicences, optionalLicences,
                    aptitudeDetailData.remark,
                    aptitudeDetailData.tempRemark,
                    aptitudeDetailData.code,
                    aptitudeDetailData.status,
                    aptitudeDetailData.statusCode,
                    aptitudeDetailData.licenseAuditId,
                    aptitudeDetailData.time,
                    "APTITUDE_DETAIL_ACTIVITY", extrasBean, true, null, null);
        }
    }

    private boolean isValidLicenceCode(String str) {
        // The pattern needs at least one character, so an empty string fails too. Example:
        // "91ABC-123" matches, while "91abc" fails on the lowercase letters.
        if (str == null) {
            return false;
        }

        // 定义正则表达式的模式，匹配大写字母、数字和"-"
        String pattern = "^[A-Z0-9-]+$";
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(str);
        return matcher.matches();
    }

    @OnClick({R.id.tv_i_know, R.id.tv_industry, R.id.tv_invoice_type, R.id.et_address, R.id.btnSubmit})
    public void onViewClicked(View view) {
        // The industry field opens the type picker only in first-type mode; in the other mode the
        // type cannot be changed.
        switch (view.getId()) {
            case R.id.tv_i_know://我知道了，关闭顶部提示
                llTopTips.setVisibility(View.GONE);
                break;
            case R.id.tv_industry:
                if (isFirstAptitude()) {
                    hideSoftInput();
                    showCustomerTypePicker();
                }
                break;
            case R.id.tv_invoice_type:
                hideSoftInput();
                showInvoiceTypePicker();
                break;
            case R.id.et_address://选择所在区域地址
                hideSoftInput();
                // One dialog is reused across taps. First-type mode opens it with no preselection,
                // and the other mode preselects the current codes.
                if (addressDialog == null) {
                    addressDialog = new AddressPickerDialog(this);
                }
                addressDialog.setCallback(this);
                addressDialog.setAddressProvider(addressProvider);
                if (isFirstAptitude()) {
                    addressDialog.setSelectedCodes(null, null, null, null);
                } else {
                    addressDialog.setSelectedCodes(provinceCode, cityCode, districtCode, streetCode);
                }
                addressDialog.show();
                break;
            case R.id.btnSubmit://提交
                // The click is logged before validation, so failed submits are counted too.
                HashMap<String, String> map = new HashMap<>();
                map.put("accountId", UserSessionStore.getAccountId());
                AppTracker.trackMapEvent("action_addQualification_confirm_click", map);
                submitBasicInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAddressSelected(Province province, Province city, Province district, Province street) {
        // Any exception from dismiss is swallowed so the selection is still applied.
        if (addressDialog != null) {
            try {
                addressDialog.dismiss();
            } catch (Exception e) {
            }
        }
        // Province and city are required; district and street are optional, and a street is
        // ignored without a district. Example: province A, city B, no district and street S give
        // the text "AB" with empty district and street names and codes.
        if (province != null && city != null) {
            String area = province.areaName + city.areaName + (district == null ? ""
                    : (district.areaName + (street == null ? "" : street.areaName)));
            etAddress.setText(area);
            //设置选中的地址名称
            provinceName = province.areaName;
            cityName = city.areaName;
            districtName = district == null ? "" : district.areaName;
            streetName = district == null || street == null ? "" : street.areaName;
            //设置选中的地址编码
            provinceCode = province.areaCode;
            cityCode = city.areaCode;
            districtCode = district == null ? "" : district.areaCode;
            streetCode = district == null || street == null ? "" : street.areaCode;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and sent to handleBack, so on the confirm step it
        // returns to input instead of closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
