/*
 * Lets a user prove ownership of a phone number with an SMS code before choosing a new password.
 * Tapping the code button validates the number and asks the server to send a code. On success it
 * locks the button and runs a 60-second countdown through a static Handler that re-posts message
 * 100 once a second until it re-enables the button. Tapping submit validates the phone and code
 * and sends both to the server for checking; on success it hands them to NewPasswordActivity and
 * closes this screen. An observer that watches both input fields drives the submit button's
 * enabled state, and onDestroy stops any pending tick.
 */
package com.valrifen.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.pingan.bank.kyb_sdk.R;
import com.calvaria.app.bean.NetError;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.PriceUtils;
import com.valrifen.view.ButtonObserver;

import app.net.HttpClient;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

/**
 * The updateFlag route parameter is read in initData as a boolean extra, and it defaults to false
 * when absent.
 */
@Router({"forgetpwd", "forgetpwd/:updateFlag"})//updateFlag标示是忘记密码还是修改密码
public class ForgetpwdActivity extends BaseActivity {
    private int countdown = 60;//重新获取验证码的倒计时秒数

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(com.pingan.pabrlib.R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.ll_title)
    RelativeLayout mLlTitle;
    @Bind(R.id.forget_et_phone)
    AppCompatEditText mForgetEtPhone;
    @Bind(R.id.forget_et_sms)
    AppCompatEditText mForgetEtSms;
    @Bind(R.id.forget_authcode)
    AppCompatButton mForgetAuthcode;
    @Bind(R.id.forget_btn)
    ButtonObserver mForgetBtn;

    // Because the field is static, every instance of this activity shares it; onDestroy removes
    // its pending tick and clears the reference.
    private static Handler countdownHandler;

    // True shows the 忘记密码 title, while false or missing shows 修改密码.
    private boolean updateFlag;

    @Override
    public int getContentViewId() {
        return R.layout.activity_forgetpwd;
    }

    @OnClick({R.id.forget_btn, R.id.forget_authcode})
    public void clickTab(View view) {
        // Both buttons reach this method through the view binder, and the view id picks the
        // action.
        switch (view.getId()) {
            case R.id.forget_btn:
                hideSoftInput();
                submitNewPassword();
                break;
            case R.id.forget_authcode:
                // The number is trimmed first, so surrounding spaces neither fail the check nor
                // reach the server.
                String phone = mForgetEtPhone.getText().toString().trim();
                if (!TextUtils.isEmpty(phone) && PriceUtils.isPhoneNumber(phone)) {
                    // Only a non-empty number that PriceUtils.isPhoneNumber accepts is sent;
                    // anything else shows the 'enter a correct phone' toast and makes no request.
                    sendAuthCode(phone);
                } else {
                    ToastUtils.showShort(R.string.please_enter_right_phone);
                }
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch goes to the base class's keyboard handling before normal dispatch, and the
        // normal dispatch result is still returned.
        hideKeyboardOnScroll(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void initData() {
        updateFlag = getIntent().getBooleanExtra("updateFlag", false);
        if (updateFlag) {
            setTitle(" 忘记密码");
        } else {
            setTitle(" 修改密码");
        }

        // The observer watches both fields and reports a boolean through setSubmitEnabled, which
        // applies it directly to the submit button.
        mForgetBtn.watchAll(mForgetEtPhone, mForgetEtSms);
        mForgetBtn.setOnItemClickListener(this::setSubmitEnabled);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void sendAuthCode(String mobileNumber) {
        showProgress();
        RequestParams params = new RequestParams();
        params.putEncodedParam("mobileNumber", mobileNumber);
        HttpClient.getInstance().sendRequest(ApiUrls.sendPasswordVerificationCodeUrl, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String loadJson, BaseBean<EmptyBean> mbaseBeen, EmptyBean content) {
                dismissProgress();
                // A response counts only when the envelope is non-null and reports success;
                // otherwise the button stays enabled for another try.
                if (mbaseBeen != null && mbaseBeen.isSuccess()) {
                    mForgetAuthcode.setEnabled(false);
                    mForgetAuthcode.setTextColor(getResources().getColor(R.color.color_ced7d8));
                    mForgetAuthcode.setText("已发送");
                    startCountdown();
                    // countdown is reset to 60 for each new code, so a second request counts from
                    // the top. Because the first tick decrements before it displays, the label
                    // shows 59 first.
                    countdown = 60;
                }
            }

            @Override
            public void onFailure(NetError error) {
                // On a network failure only the progress view is dismissed, and the button keeps
                // its enabled state and text.
                dismissProgress();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (countdownHandler != null) {
            // Removing message 100 drops the queued tick, so the countdown no longer updates the
            // button once the activity is gone.
            countdownHandler.removeMessages(100);
            countdownHandler = null;
        }
        super.onDestroy();
    }

    private void startCountdown() {
        // The Handler binds to the looper of the thread that calls startCountdown.
        countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Worked trace: starting at 60, the first tick sets 59 and shows 重新获取(59). The
                // sixtieth tick reaches 0 and restores the button, about 60 seconds after the code
                // was sent.
                countdown--;
                if (msg.what == 100) {
                    mForgetAuthcode.setText("重新获取(" + countdown + ")");
                    if (countdown <= 0) {
                        // Clearing the reference ends the chain, because this branch posts no
                        // further message.
                        countdownHandler = null;
                        mForgetAuthcode.setEnabled(true);
                        mForgetAuthcode.setText("重新获取");
                        mForgetAuthcode.setTextColor(getResources().getColor(R.color.color_999999));
                    } else {
                        // Each tick schedules the next one a second later, so only one message 100
                        // is pending while the countdown runs.
                        countdownHandler.sendEmptyMessageDelayed(100, 1000);
                    }
                }
            }
        };
        // The first tick is delayed one second, so the label reads 已发送 for that first second.
        countdownHandler.sendEmptyMessageDelayed(100, 1000);
    }

    private void setSubmitEnabled(boolean enabled) {
        mForgetBtn.setEnabled(enabled);
    }

    // The phone is checked before the code, so an invalid phone always produces the phone toast
    // even when the code is also empty.
    private void submitNewPassword() {
        final String phone = mForgetEtPhone.getText().toString().trim();
        final String verificationCode = mForgetEtSms.getText().toString().trim();
        if (!PriceUtils.isPhoneNumber(phone)) {
            ToastUtils.showShort(R.string.please_enter_right_phone);
        } else if (TextUtils.isEmpty(verificationCode)) {
            ToastUtils.showShort(R.string.please_enter_SMS_code);
        } else {
            showProgress();
            // The button stays disabled during the request to stop duplicate submits, and both
            // callbacks enable it again.
            mForgetBtn.setEnabled(false);
            RequestParams params = new RequestParams();
            params.putEncodedParam("mobileNumber", phone);
            params.putEncodedParam("verificationCode", verificationCode);
            HttpClient.getInstance().sendRequest(ApiUrls.checkPasswordVerificationCodeUrl, params, new BaseResponse<EmptyBean>() {

                @Override
                public void onFailure(NetError error) {
                    mForgetBtn.setEnabled(true);
                    dismissProgress();

                }


                @Override
                public void onSuccess(String loadJson, BaseBean<EmptyBean> mbaseBeen, EmptyBean content) {
                    mForgetBtn.setEnabled(true);
                    dismissProgress();
                    // When the server rejects the check, no message is shown here and the user
                    // stays on this screen with the button enabled.
                    if (mbaseBeen != null && mbaseBeen.isSuccess()) {
                        Intent intent = new Intent(ForgetpwdActivity.this, NewPasswordActivity.class);
                        intent.putExtra(IntentKeys.phoneAction, phone);
                        intent.putExtra(IntentKeys.verificationCodeAction, verificationCode);
                        // The phone and code are passed as extras under IntentKeys keys, and
                        // finish then removes this screen from the back stack.
                        startActivity(intent);
                        finish();
                    }
                }

            });
        }
    }
}
