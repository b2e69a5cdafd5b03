/*
 * Form screen where the user enters a contact name, phone, registered fund, loan amount and an
 * optional remark for the shop shown at the top, then posts them to the loan-wish endpoint.
 * initData reads the shop name, name and phone from the intent, attaches focus and text listeners,
 * and then prefills the fields. Each input turns its own divider to the selected background while
 * it has focus. The phone hint is hidden as soon as the phone field gains focus or is edited.
 * Tapping submit runs clickTab, which validates the fields in a fixed order and sends them,
 * keeping the button disabled until a reply arrives.
 */
package com.valrifen.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.valrifen.R;
import com.calvaria.app.bean.NetError;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.DecimalInputWatcher;
import com.valrifen.utils.PriceUtils;
import com.valrifen.view.ButtonObserver;

import app.net.HttpClient;

import app.constant.ApiUrls;

/**
 * The second route carries shop_name, name and phone in the path, and initData reads extras under
 * those same keys, so renaming a placeholder means renaming its getStringExtra key too.
 */
@Router({"mybankingforwishlist", "mybankingforwishlist/:shop_name/:name/:phone"})
public class MyBankingForWishListActivity extends BaseActivity {

    @Bind(R.id.tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_phone_tips)
    TextView tvPhoneTips;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_register_fund)
    EditText etRegisterFund;
    @Bind(R.id.et_loans)
    EditText etLoans;
    @Bind(R.id.et_remark)
    EditText etRemark;
    // Declared as ButtonObserver rather than a plain button because setupListeners uses its
    // watchAll and callback methods.
    @Bind(R.id.btn_submit)
    ButtonObserver btnSubmit;

    @Bind(R.id.divider_2)
    View divider2;
    @Bind(R.id.divider_3)
    View divider3;
    @Bind(R.id.divider_4)
    View divider4;
    @Bind(R.id.divider_5)
    View divider5;
    @Bind(R.id.divider_6)
    View divider6;

    // Filled from the intent in initData and null when the screen opens without those extras;
    // submitForm reads the widgets, not these fields.
    private String userName;
    private String shopName;
    private String phone;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_banking_for_wish_list;
    }

    private void setupListeners() {
        // Only phone, name, fund and loan are handed to watchAll and the remark is left out,
        // matching submitForm, where the remark is the only field left unchecked. The callback's
        // flag goes straight to setEnabled.
        btnSubmit.watchAll(etPhone, etName, etRegisterFund, etLoans);
        btnSubmit.setOnItemClickListener(isEnabled -> setSubmitEnabled(isEnabled));

        // Both amount fields get the same watcher type, so they share identical decimal input
        // handling.
        etRegisterFund.addTextChangedListener(new DecimalInputWatcher());
        etLoans.addTextChangedListener(new DecimalInputWatcher());

        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    divider3.setBackgroundResource(R.drawable.bg_banking_divider_selected);
                } else {
                    divider3.setBackgroundResource(R.drawable.bg_banking_divider_unselected);
                }
                // Gaining focus clears an invalid-phone hint shown earlier by submitForm, so the
                // hint stays visible only until the user returns to fix the number.
                if (hasFocus && tvPhoneTips.getVisibility() == View.VISIBLE) {
                    tvPhoneTips.setVisibility(View.GONE);
                }
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Any edit to the phone hides the hint before the change applies; this also runs
                // when fillFields sets the prefilled phone.
                if (tvPhoneTips.getVisibility() == View.VISIBLE) {
                    tvPhoneTips.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    divider2.setBackgroundResource(R.drawable.bg_banking_divider_selected);
                } else {
                    divider2.setBackgroundResource(R.drawable.bg_banking_divider_unselected);
                }
            }
        });

        etRegisterFund.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    divider4.setBackgroundResource(R.drawable.bg_banking_divider_selected);
                } else {
                    divider4.setBackgroundResource(R.drawable.bg_banking_divider_unselected);
                }
            }
        });

        etLoans.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    divider5.setBackgroundResource(R.drawable.bg_banking_divider_selected);
                } else {
                    divider5.setBackgroundResource(R.drawable.bg_banking_divider_unselected);
                }
            }
        });

        etRemark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    divider6.setBackgroundResource(R.drawable.bg_banking_divider_selected);
                } else {
                    divider6.setBackgroundResource(R.drawable.bg_banking_divider_unselected);
                }
            }
        });
    }

    private void fillFields() {
        // setText with a null extra shows an empty field, so a route without path values leaves
        // these inputs blank.
        etPhone.setText(phone);
        etName.setText(userName);
        // The guard is needed because setSelection takes the name's length; it puts the cursor
        // after the prefilled name, for example at index 4 for a four-character name.
        if (userName != null) {
            etName.setSelection(userName.length());
        }
        tvShopName.setText(shopName);
    }

    @Override
    protected void initData() {
        setTitle("我的金融");

        // Listeners go on before fillFields, so the prefilled text already passes through the
        // watchers registered in setupListeners.
        setupListeners();

        userName = getIntent().getStringExtra("name");
        shopName = getIntent().getStringExtra("shop_name");
        phone = getIntent().getStringExtra("phone");

        fillFields();
    }

    @OnClick(R.id.btn_submit)
    public void clickTab(View view) {
        // Only btn_submit is wired to this method, so the switch has one case; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_submit:
                submitForm();
                break;
        }
    }

    private void submitForm() {
        // These locals shadow the fields of the same names, so a submission uses what is on screen
        // now, including edits to the prefilled values. Trimming makes whitespace-only input count
        // as empty.
        String phone = etPhone.getText().toString().trim();
        // The shop name comes from a TextView filled by fillFields, so it can only be empty when
        // the intent had no shop_name.
        String shopName = tvShopName.getText().toString().trim();
        String userName = etName.getText().toString().trim();
        String loan = etLoans.getText().toString().trim();
        String registerFund = etRegisterFund.getText().toString().trim();
        String remark = etRemark.getText().toString().trim();

        // Checks run in this order and stop at the first failure with a single toast; for example,
        // an empty name together with a bad phone reports only the name.
        if (TextUtils.isEmpty(shopName)) {
            ToastUtils.showShort(R.string.banking_shop_empty);
            return;
        }

        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShort(R.string.banking_name_empty);
            return;
        }

        if (!PriceUtils.isPhoneNumber(phone)) {
            // Only the phone failure also shows the inline hint, which the phone focus and text
            // listeners hide again.
            tvPhoneTips.setVisibility(View.VISIBLE);
            ToastUtils.showShort(R.string.phone_number_invalid);
            return;
        }

        if (TextUtils.isEmpty(registerFund)) {
            ToastUtils.showShort(R.string.banking_fund_empty);
            return;
        }

        if (TextUtils.isEmpty(loan)) {
            ToastUtils.showShort(R.string.banking_loan_empty);
            return;
        }

        // The button is disabled for the whole request to block a second submit, and both
        // callbacks turn it back on.
        showProgress();
        btnSubmit.setEnabled(false);

        RequestParams params = new RequestParams();

        params.putEncodedParam("drugStore", shopName);
        params.putEncodedParam("userName", userName);
        params.putEncodedParam("mobile", phone);
        params.putEncodedParam("registerMoney", registerFund);
        params.putEncodedParam("wishMoney", loan);
        // The remark is sent even when it is empty, since it is never validated.
        params.putEncodedParam("remarks", remark);

        HttpClient.getInstance().post(ApiUrls.loanWishAddUrl, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String response, BaseBean<EmptyBean> baseBean, EmptyBean data) {
                btnSubmit.setEnabled(true);
                dismissProgress();

                // A reply without success leaves the form open with no message from this screen;
                // only a successful reply shows the toast and closes the screen.
                if (baseBean != null && baseBean.isSuccess()) {
                    ToastUtils.showShort("提交成功");
                    finish();
                }
            }

            @Override
            public void onFailure(NetError error) {
                btnSubmit.setEnabled(true);
                // A failure only restores the button and hides the progress, so the user can
                // resubmit the same values.
                dismissProgress();
            }
        });
    }

    private void setSubmitEnabled(boolean enabled) {
        btnSubmit.setEnabled(enabled);
    }
}
