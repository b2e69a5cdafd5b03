/*
 * Lets the user set a new password for the phone number and verification code passed in the
 * intent, posting all three to the update-password endpoint. The confirm button is enabled once
 * the repeat field has text. A tap runs clickTab, which validates both entries before calling
 * resetPassword. On success the session is logged out and the login screen opens in place of this
 * one.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.valrifen.utils.RegexValidator;
import com.valrifen.view.ButtonObserver;

import app.net.HttpClient;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

@Router({"newpassword"})
public class NewPasswordActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.ll_title)
    RelativeLayout mLlTitle;
    @Bind(R.id.et_new_forget_password)
    EditText mEtNewForgetPassword;
    @Bind(R.id.et_again_new_forget_password)
    EditText mEtAgainNewForgetPassword;
    @Bind(R.id.new_forget_password_btn)
    ButtonObserver mNewForgetPasswordBtn;
    // Both are read once in initData. mobileNumber must be non-empty before a request is sent,
    // while verifyCode is not checked here.
    private String mobileNumber,verifyCode;

    @Override
    public int getContentViewId() {
        return R.layout.activity_new_password;
    }

    // Shows progress and disables the button until one of the callbacks runs, which blocks a
    // second request.
    private void resetPassword(String password, String number,String verifyCode){
        showProgress();
        mNewForgetPasswordBtn.setEnabled(false);

        RequestParams params = new RequestParams();
        params.putEncodedParam("mobileNumber", number);
        params.putEncodedParam("newPassword", password);
        params.putEncodedParam("code", verifyCode);
        HttpClient.getInstance().post(ApiUrls.updatePasswordUrl, params, new BaseResponse<EmptyBean>() {

            @Override
            public void onSuccess(String response, BaseBean<EmptyBean> baseBean, EmptyBean data) {
                mNewForgetPasswordBtn.setEnabled(true);
                dismissProgress();
                // Only a successful reply logs out, shows the notice, starts LoginActivity and
                // finishes this screen; otherwise the user stays here with the button enabled
                // again.
                if (baseBean!=null&&baseBean.isSuccess()){
                    loginOut();
                    ToastUtils.showShort("密码修改成功，请重新登录");
                    Intent intent =new Intent(NewPasswordActivity.this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(NetError error) {
                mNewForgetPasswordBtn.setEnabled(true);
                dismissProgress();
            }
        });
    }

    @OnClick({R.id.new_forget_password_btn})
    public void clickTab(View v) {
        switch (v.getId()) {
            case R.id.new_forget_password_btn:
                hideSoftInput();
                String newPassword = mEtNewForgetPassword.getText().toString().trim();
                String againNewPassword = mEtAgainNewForgetPassword.getText().toString().trim();


                // Checks run in order and stop at the first failure: both fields filled, at least
                // 8 characters, both equal, then the pattern.
                if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(againNewPassword)) {
                    ToastUtils.showShort("密码不能为空");
                    return;
                } else if (newPassword.trim().length() < 8) {
                    ToastUtils.showShort(R.string.password_too_short);
                    return;
                }else if (!newPassword.equals(againNewPassword)) {
                    ToastUtils.showShort("请确保两次输入的密码一致");
                    return;
                }else if (!TextUtils.isEmpty(newPassword) &&
                        !RegexValidator.Companion.getInstance().matchesRegex(newPassword,"^(?![0-9]+$)(?![a-zA-Z]+$)[\\w\\W]{8,16}$")) {
                    ToastUtils.showShort(R.string.password_rule);
                    return;
                } else if(!TextUtils.isEmpty(mobileNumber)){
                    resetPassword(newPassword,mobileNumber,verifyCode);
                }else {
                    ToastUtils.showShort("数据异常，请重新修改密码!");
                }
                break;
        }
    }


    @Override
    protected void initData() {
        setTitle("设置密码");
        mobileNumber = getIntent().getStringExtra(IntentKeys.phoneAction);
        verifyCode = getIntent().getStringExtra(IntentKeys.verificationCodeAction);

        mEtAgainNewForgetPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the repeat field drives the button, which is enabled whenever that field is
                // non-empty before trimming; a single space therefore enables it, and clickTab
                // then rejects the entry as empty.
                String password = mEtAgainNewForgetPassword.getText().toString();
                mNewForgetPasswordBtn.setEnabled(TextUtils.isEmpty(password) ? false : true);
            }
        });
    }
}
