/*
 * Collects an email address and asks the server to mail a document to it. The router extras read
 * in initData decide which request sendEmail issues: an order-file export chosen by fileType, one
 * of two ExportViewModel calls chosen by isForm, or a direct POST for either a contract or a zip
 * link. Results arrive either in the HTTP callbacks or through the two LiveData observers. Each
 * success handler shown stores the address under the merchant id, shows a toast and closes the
 * screen. The TextWatcher callbacks make the post button clickable only while the field holds
 * text.
 */
package com.valrifen.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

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
import com.valrifen.utils.PriceUtils;
import com.valrifen.utils.UserUtils;

import app.analytics.AppTracker;
import app.constant.ApiUrls;
import app.net.HttpClient;
import app.util.SpUtils;
import app.viewmodel.ExportViewModel;

@Router(value = {"aptitudexyyemail", "aptitudexyyemail/:flag/:contractId"})
public class AptitudeXyyEmailActivity extends BaseActivity implements TextWatcher {
    // Sent as the flag parameter of the contract-email request; AptitudeXyyPdfActivity passes this
    // value when it opens this screen for a single contract.
    public static final String FLAG_ONE = "1";
    public static final String FLAG_ALL = "2";
    public static final String IDS_ALL = "0";

    @Bind(R.id.tv_post)
    TextView tvPost;
    @Bind(R.id.et_emial)
    EditText etEmial;
    @Bind(R.id.tv_mail_format_tip)
    TextView tvMailFormatTip;

    // flag, contractId and shopCode come from intent extras and are used only by the
    // contract-email request, which runs when no zip link was passed.
    private String flag;
    private String contractId;
    private String shopCode;
    private String merchantId;
    // When non-empty, and no fileType or isForm branch applies first, sendEmail posts this link to
    // the zip-email endpoint instead of the contract one.
    private String zipUrl;


    // isForm selects a ViewModel export in sendEmail: "1" submits the address for orderNo, and "2"
    // exports the monthly report for year and month.
    private String isForm;
    // Set from the trimmed input on each accepted click and read later by the success handlers,
    // which store it as the merchant's remembered address.
    private String email;
    private String fileType;
    private String orderNo;
    private String year;
    private String month;

    private ExportViewModel exportViewModel;

    // The checks run in order. An empty trimmed input only shows a toast, a badly formatted one
    // reveals tvMailFormatTip, and only an address that passes both checks reaches sendEmail.
    @OnClick(R.id.tv_post)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_post:
                hideSoftInput(etEmial);
                email = etEmial.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    ToastUtils.showShort("请输入邮箱地址");
                    return;
                }
                if (!PriceUtils.isEmail(email)) {
                    tvMailFormatTip.setVisibility(View.VISIBLE);
                    return;
                }
                sendEmail(email);
                break;
            default:
                break;
        }
    }

    // The address is stored per merchant id, so the field is prefilled with the last address that
    // merchant sent to successfully. This method also sets merchantId, which the success handlers
    // use as the storage key, so it must run before any send.
    private void loadSavedEmail() {
        merchantId = UserUtils.getMerchantId();
        String savedEmail = SpUtils.getString(merchantId, "");
        etEmial.setText(savedEmail);
    }

    // Branches are tried in order, so fileType "1", "11" or "12" wins even when isForm or zipUrl
    // is also set. For example, isForm "2" together with a zipUrl still exports the monthly
    // report. The ViewModel branches do not dismiss the progress here; only the LiveData observers
    // registered in initData do.
    private void sendEmail(String email) {
        showProgress();
        if (TextUtils.equals(fileType, "1")
                || TextUtils.equals(fileType, "11")
                || TextUtils.equals(fileType, "12")) {
            showProgress();
            exportViewModel.exportOrderFile(email, orderNo, fileType);
        } else if (TextUtils.equals(isForm, "1")) {
            exportViewModel.submitEmail(orderNo, email);
        } else if (TextUtils.equals(isForm, "2")) {
            exportViewModel.exportMonthlyReport(email, year, month);
        } else if (TextUtils.isEmpty(zipUrl)) {
            // Contract request, reached only when no fileType or isForm branch applied and zipUrl
            // is empty; the contract is identified by merchant id, contractId, flag and shopCode.
            RequestParams params = new RequestParams();
            params.putEncodedParam("merchantId", UserUtils.getMerchantId());
            params.putEncodedParam("contractId", contractId);
            params.putEncodedParam("flag", flag);
            params.putEncodedParam("email", email);
            params.putEncodedParam("shopCode", shopCode);
            HttpClient.getInstance().post(ApiUrls.SEND_CONTRACT_EMAIL, params, new BaseResponse<EmptyBean>() {
                @Override
                public void onSuccess(String url, BaseBean<EmptyBean> entity, EmptyBean dataEntity) {
                    dismissProgress();
                    // On a response that is not a success, the progress is hidden but the screen
                    // stays open and the address is not stored.
                    if (entity != null && entity.isSuccess()) {
                        SpUtils.putString(merchantId, email);
                        ToastUtils.showLong("发送成功");
                        finish();
                    }
                }

                @Override
                public void onFailure(NetError error) {
                    dismissProgress();
                }
            });
        } else {
            // Zip request: posts the link itself together with the address; AptitudeXyyPdfActivity
            // passes this link URI-encoded as zipurl.
            RequestParams params = new RequestParams();
            params.putEncodedParam("url", zipUrl);
            params.putEncodedParam("email", email);
            HttpClient.getInstance().post(ApiUrls.SEND_ZIP_EMAIL, params, new BaseResponse<EmptyBean>() {
                @Override
                public void onSuccess(String url, BaseBean<EmptyBean> entity, EmptyBean dataEntity) {
                    dismissProgress();
                    if (entity != null && entity.isSuccess()) {
                        SpUtils.putString(merchantId, email);
                        ToastUtils.showLong("发送成功");
                        finish();
                    }
                }

                @Override
                public void onFailure(NetError error) {
                    dismissProgress();
                }
            });
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.xyy_activity_app_send_email;
    }

    @Override
    protected void initData() {
        setTitle("邮箱地址");
        // The watcher is attached before loadSavedEmail fills the field, so a remembered address
        // triggers afterTextChanged and enables the post button at once; setClickable(false)
        // covers the case where nothing was saved.
        etEmial.addTextChangedListener(this);
        tvPost.setClickable(false);
        flag = getIntent().getStringExtra("flag");
        zipUrl = getIntent().getStringExtra("zipurl");
        contractId = getIntent().getStringExtra("contractId");
        shopCode = getIntent().getStringExtra("shopCode");
        isForm = getIntent().getStringExtra("isForm");
        orderNo = getIntent().getStringExtra("orderNo");
        year = getIntent().getStringExtra("year");
        month = getIntent().getStringExtra("month");
        fileType = getIntent().getStringExtra("fileType");
        loadSavedEmail();
        exportViewModel = new ViewModelProvider(this).get(ExportViewModel.class);
        // Both observers are tied to this activity's lifecycle. On a successful BaseBean they save
        // the address, show a toast and finish; the email-data observer also records an analytics
        // event.
        exportViewModel.getResultData().observe(this, new Observer<BaseBean<Object>>() {
            @Override
            public void onChanged(BaseBean<Object> t) {
                dismissProgress();
                if (t != null && t.isSuccess()) {
                    SpUtils.putString(merchantId, email);
                    ToastUtils.showLong("发送成功");
                    finish();
                }
            }
        });
        exportViewModel.getEmailData().observe(this, new Observer<BaseBean<Object>>() {
            @Override
            public void onChanged(BaseBean<Object> t) {
                dismissProgress();
                if (t != null && t.isSuccess()) {
                    SpUtils.putString(merchantId, email);
                    ToastUtils.showLong("发送成功");
                    AppTracker.trackEvent("action_order_contract_downloadToMailbox");
                    finish();
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: deleting the last character leaves s empty, so the button becomes unclickable
        // and switches to the c_cccccc background; typing one character enables it again with
        // yihu_color.
        if (!TextUtils.isEmpty(s)) {
            tvPost.setClickable(true);
            tvPost.setBackgroundColor(getResources().getColor(R.color.yihu_color));
        } else {
            tvPost.setClickable(false);
            tvPost.setBackgroundColor(getResources().getColor(R.color.c_cccccc));
        }
    }
}
