/*
 * Lets a user set a new password. initData reads the new phone number and a verification code from
 * the launching intent and watches the current-password field. clickTab validates the three
 * inputs, and submitPasswordChange posts them to the update-password endpoint. On a successful
 * response the user is logged out, sent to LoginActivity, and this screen finishes.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.RegexValidator;

import app.net.HttpClient;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

public class SetPasswordActivity extends BaseActivity {

    @Bind(R.id.textView1)
    TextView textView1;
    @Bind(R.id.new_password_et01)
    EditText newPasswordEt01;
    @Bind(R.id.new_password_iv)
    ImageView newPasswordIv;
    @Bind(R.id.new_password_rl01)
    RelativeLayout newPasswordRl01;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.new_password_et02)
    EditText newPasswordEt02;
    @Bind(R.id.new_password_iv02)
    ImageView newPasswordIv02;
    @Bind(R.id.new_password_rl02)
    RelativeLayout newPasswordRl02;
    @Bind(R.id.textView3)
    TextView textView3;
    @Bind(R.id.new_password_et03)
    EditText newPasswordEt03;
    @Bind(R.id.new_password_iv03)
    ImageView newPasswordIv03;
    @Bind(R.id.new_password_rl03)
    RelativeLayout newPasswordRl03;
    @Bind(R.id.new_password_btn)
    Button newPasswordBtn;


    /**
     * Both values come from intent extras in initData and may be null; clickTab refuses to submit
     * when either one is empty.
     */
    private String mobileNumber;//新手机号

    private String verifyCode;//验证码
    @Override
    protected void initData() {
        setTitle("设置密码");
        mobileNumber = getIntent().getStringExtra(IntentKeys.newPhoneAction);
        verifyCode = getIntent().getStringExtra(IntentKeys.verificationCodeAction);
        addPasswordWatcher();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_set_password;
    }

    @OnClick(R.id.new_password_btn)
    public void clickTab(View view) {
        switch (view.getId()){
            case R.id.new_password_btn:
                // The third input is sent as the current password; the first and second inputs
                // hold the new password and its confirmation.
                String oldPassword = newPasswordEt03.getText().toString().trim();
                String newPassword01 = newPasswordEt01.getText().toString().trim();
                String newPassword02 = newPasswordEt02.getText().toString().trim();
                // Values are trimmed, so input made only of spaces counts as empty.
                if(TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword01) ||TextUtils.isEmpty(newPassword02)){
                    ToastUtils.showShort("密码不能为空");
                    return;
                }
                // The checks run in order and stop at the first failure: empty, shorter than 8,
                // mismatch, pattern, then intent data.
                if(newPassword01.trim().length() < 8){
                    ToastUtils.showShort(R.string.password_hint_error);
                    return;
                }
                if(!newPassword01.equals(newPassword02)){
                    ToastUtils.showShort("请确保两次输入的密码一致");
                    return;
                }
                // The pattern allows 8 to 16 characters that are not all digits and not all
                // letters: "12345678" and "abcdefgh" fail, "abc12345" passes, and a 17-character
                // mix passes the length check above but fails here.
                if(!TextUtils.isEmpty(newPassword01) && !RegexValidator.Companion.getInstance().matchesRegex(newPassword01,"^(?![0-9]+$)(?![a-zA-Z]+$)[\\w\\W]{8,16}$")){
                    ToastUtils.showShort(R.string.toast_rule_password_tip);
                    return;
                }
                if(TextUtils.isEmpty(mobileNumber) || TextUtils.isEmpty(verifyCode)){
                    ToastUtils.showShort("数据异常，请重新修改密码!");
                    return;
                }
                submitPasswordChange(oldPassword,newPassword01,mobileNumber,verifyCode);
                break;
        }
    }

    /**
     * 提交修改密码
     */
    private void submitPasswordChange(String oldPassword, String newPassword, String mobileNumber, String verifyCode) {
        // The button stays disabled and the progress indicator shown until either callback runs;
        // both callbacks re-enable the button and dismiss the indicator.
        showProgress();
        newPasswordBtn.setEnabled(false);
        RequestParams requestParams = new RequestParams();
        requestParams.putEncodedParam("mobileNumber",mobileNumber);
        requestParams.putEncodedParam("oldPassword",oldPassword);
        requestParams.putEncodedParam("newPassword",newPassword);
        requestParams.putEncodedParam("code",verifyCode);
        HttpClient.getInstance().request(ApiUrls.updatePasswordUrl, requestParams, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String url, BaseBean<EmptyBean> baseBean, EmptyBean emptyBean) {
                newPasswordBtn.setEnabled(true);
                dismissProgress();
                // A null or unsuccessful response only restores the button and progress state;
                // this callback shows no message.
                if (baseBean!=null && baseBean.isSuccess()) {
                    // Logs out before opening LoginActivity, so the user signs in again with the
                    // new password.
                    loginOut();
                    ToastUtils.showShort("密码修改成功，请重新登录");
                    Intent intent = new Intent(SetPasswordActivity.this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
            @Override
            public void onFailure(NetError error) {
                newPasswordBtn.setEnabled(true);
                dismissProgress();
            }
        });
    }

    /**
     * 监听密码框输入
     */
    private void addPasswordWatcher() {
        newPasswordEt03.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Only the current-password field drives this change, and only the colours change;
                // the button stays enabled, and clickTab still validates every field.
                if(!TextUtils.isEmpty(newPasswordEt03.getText().toString())){
                    newPasswordBtn.setBackgroundResource(R.drawable.bg_shape_3);
                    newPasswordBtn.setTextColor(getResources().getColor(com.pingan.pabrlib.R.color.white));
                }else{
                    newPasswordBtn.setBackgroundResource(R.drawable.bg_shape_10);
                    newPasswordBtn.setTextColor(getResources().getColor(R.color.disable_bg_ues));
                }
            }
        });
    }
}
