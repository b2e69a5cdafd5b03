/*
 * Handles the first step of changing a password: the user enters a phone number, requests an SMS
 * code, then submits the number and code for checking. clickTab routes the two button taps: the
 * code button validates the phone and calls sendSmsCode, and the submit button calls
 * verifyAndProceed. A successful send starts a 60-second countdown driven by a Handler that
 * re-posts message 100 every second and shares countdownSeconds with sendSmsCode; onDestroy
 * removes any pending ticks. A successful check opens SetPasswordActivity with the phone and code
 * and closes this screen.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import app.net.HttpClient;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

/**
 * 修改密码 第一步：校验手机号和验证码
 */
@Router("alterpassword")
public class AlterPasswordActivity extends BaseActivity {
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
    @Bind(R.id.alter_et_phone)
    EditText mAlterEtPhone;
    @Bind(R.id.alterEt_sms)
    EditText mAlterEtSms;
    @Bind(R.id.alter_authcode)
    Button mAlterAuthcode;
    @Bind(R.id.alter_btn)
    Button mAlterBtn;
    /**
     * Seconds left before the code button is enabled again; it is decremented once per tick and
     * reset to 60 after each successful send.
     */
    private int countdownSeconds = 60;

    @Override
    public int getContentViewId() {
        return R.layout.activity_alterpassword;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before normal dispatch, and the super result is returned, so touch handling is
        // otherwise unchanged.
        hideKeyboardOnScroll(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void initData() {
        setTitle("修改密码");
        bindPhoneWatcher();
    }

    /**
     * 监听手机号输入，设置按钮样式
     */
    private void bindPhoneWatcher() {
        mAlterEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mAlterEtPhone.getText().toString())) {
                    mAlterBtn.setBackgroundResource(R.drawable.round_corner_bg_new);
                    mAlterBtn.setTextColor(getResources().getColor(com.pingan.pabrlib.R.color.white));
                } else {
                    mAlterBtn.setBackgroundResource(R.drawable.round_corner_bg_new);
                    mAlterBtn.setTextColor(getResources().getColor(com.pingan.pabrlib.R.color.white));
                }
            }
        });
    }

    /**
     * 校验短信验证码，成功后进入设置密码页
     */
    private void verifyAndProceed() {
        String phone = mAlterEtPhone.getText().toString().trim();
        String verificationCode = mAlterEtSms.getText().toString().trim();
        // The phone is checked before the code, so only one toast shows, for the first failing
        // field; nothing is sent unless both checks pass.
        if (!PriceUtils.isPhoneNumber(phone)) {
            ToastUtils.showShort("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtils.showShort("请输入正确的验证码");
            return;
        }
        showProgress();
        // The button stays disabled for the whole request so a second submit cannot start; both
        // callbacks re-enable it before doing anything else.
        mAlterBtn.setEnabled(false);

        RequestParams params = new RequestParams();
        params.putEncodedParam("mobileNumber", phone);
        params.putEncodedParam("verificationCode", verificationCode);
        HttpClient.getInstance().request(ApiUrls.checkPasswordVerificationCodeUrl, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onFailure(NetError error) {
                mAlterBtn.setEnabled(true);
                dismissProgress();
            }

            @Override
            public void onSuccess(String url, BaseBean<EmptyBean> baseBean, EmptyBean bean) {
                mAlterBtn.setEnabled(true);
                dismissProgress();
                // A response that arrives but reports failure leaves the user on this screen with
                // the button usable again.
                if (baseBean != null && baseBean.isSuccess()) {
                    Intent intent = new Intent(AlterPasswordActivity.this, SetPasswordActivity.class);
                    intent.putExtra(IntentKeys.newPhoneAction, phone);
                    intent.putExtra(IntentKeys.verificationCodeAction, verificationCode);
                    startActivity(intent);
                    // finish removes this step from the back stack, so pressing back on the next
                    // screen does not return here.
                    finish();
                }
            }
        });
    }

    /**
     * Starts as a plain Handler so that startCountdown can call removeMessages on it the first
     * time; it is set to null when a countdown ends or the activity is destroyed.
     */
    Handler handler = new Handler();

    /**
     * 获取短信验证码
     */
    private void sendSmsCode(String phone) {
        showProgress();
        RequestParams params = new RequestParams();
        params.putEncodedParam("mobileNumber", phone);
        HttpClient.getInstance().request(ApiUrls.sendPasswordVerificationCodeUrl, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }

            @Override
            public void onSuccess(String url, BaseBean<EmptyBean> baseBean, EmptyBean bean) {

                dismissProgress();
                if (baseBean != null && baseBean.isSuccess()) {
                    mAlterAuthcode.setEnabled(false);
                    mAlterAuthcode.setTextColor(getResources().getColor(R.color.sms_request_unavailable_text));
                    mAlterAuthcode.setText("已发送");
                    startCountdown();
                    // Resetting after startCountdown is still in time because the first tick is
                    // posted one second later; for example, a second send with 30 seconds left
                    // restarts the label at 59.
                    countdownSeconds = 60;
                }
            }
        });
    }

    // 每秒刷新一次倒计时，结束后恢复获取按钮
    private void startCountdown() {
        if (handler != null) {
            // Removes any tick still queued on the previous handler, so an old countdown stops
            // before the new one starts.
            handler.removeMessages(100);
        }
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Decrements before updating the label, so starting from 60 the first tick shows
                // 59, and the sixtieth tick reaches 0 and restores the button instead of posting
                // again.
                countdownSeconds--;
                if (msg.what == 100) {
                    mAlterAuthcode.setText("重新获取(" + countdownSeconds + ")");
                    if (countdownSeconds <= 0) {
                        // Dropping the handler here leaves onDestroy nothing to remove once the
                        // countdown has finished.
                        handler = null;
                        mAlterAuthcode.setEnabled(true);
                        mAlterAuthcode.setText("重新获取");
                        mAlterAuthcode.setTextColor(getResources().getColor(R.color.sms_request_available_text));
                    } else {
                        handler.sendEmptyMessageDelayed(100, 1000);
                    }
                }
            }
        };
        handler.sendEmptyMessageDelayed(100, 1000);
    }

    @OnClick({R.id.alter_btn, R.id.alter_authcode})
    public void clickTab(View view) {

        // Only the two ids bound in @OnClick reach here; any other id falls through with no
        // action.
        switch (view.getId()) {
            case R.id.alter_btn:
                verifyAndProceed();
                break;
            case R.id.alter_authcode:
                String phone = mAlterEtPhone.getText().toString().trim();
                // Only a valid phone triggers a send; the empty check runs first, so isPhoneNumber
                // is never called with an empty string.
                if (TextUtils.isEmpty(phone) || !PriceUtils.isPhoneNumber(phone)) {
                    ToastUtils.showShort(R.string.phone_number_invalid);
                    return;
                }
                sendSmsCode(phone);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing queued ticks keeps the handler from updating mAlterAuthcode after the activity
        // is gone.
        if (handler != null) {
            handler.removeMessages(100);
            handler = null;
        }
        super.onDestroy();
    }
}
