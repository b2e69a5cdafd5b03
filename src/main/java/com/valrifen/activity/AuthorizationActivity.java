/*
 * Lets a user activate a newly registered account by entering an invite code. initData sets up the
 * title bar and a text watcher that enables the submit button only while the field holds text.
 * clickTab sends the submit button to submitAuthCode and the login view to RoutersUtils.logout.
 * submitAuthCode pairs the trimmed code with the phone number saved under "phone" and posts both.
 * On success it clears that saved number, opens LoginActivity and closes this screen.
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
import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.RoutersUtils;

import app.util.SpUtils;

import app.net.HttpClient;

import app.constant.ApiUrls;

@Deprecated
@Router("authorization")
public class AuthorizationActivity extends BaseActivity {

    @Bind(R.id.authorization_et)
    EditText authorizationEt;
    @Bind(R.id.authorization_btn)
    TextView authorizationBtn;

    @Override
    protected void initData() {
        // The right-hand title action only finishes this activity; it does not start another
        // screen itself.
        setRigthText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//跳登录
            }
        }, "登录");
        setTitle("激活账号");
        // INVISIBLE hides the left title button but keeps its space, so the title layout does not
        // shift.
        setLeftVisibility(View.INVISIBLE);
        authorizationEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String authorization = authorizationEt.getText().toString();
                // The check uses the untrimmed text, so spaces alone enable the button;
                // submitAuthCode then trims them away and shows the empty-code toast.
                authorizationBtn.setEnabled(!TextUtils.isEmpty(authorization));
            }
        });
    }

    @OnClick({R.id.authorization_btn, R.id.authorization_login})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.authorization_btn:
                submitAuthCode();
                break;
            case R.id.authorization_login:
                RoutersUtils.logout();
                break;
        }
    }


    private void submitAuthCode() {
        String authCode = authorizationEt.getText().toString().trim();
        // A missing "phone" entry returns the empty default, which the second check below treats
        // the same as a blank number.
        String phone = SpUtils.getString("phone", "");
        if (TextUtils.isEmpty(authCode)) {
            ToastUtils.showShort("请输入邀请码");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请重新注册");
            return;
        }
        showProgress();
        RequestParams params = new RequestParams();
        params.putEncodedParam("mobileNumber", phone);
        params.putEncodedParam("authCode", authCode);
        HttpClient.getInstance().request(ApiUrls.REGISTER_STEP2_URL, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String url, BaseBean<EmptyBean> bean, EmptyBean response) {
                dismissProgress();
                if (bean != null && bean.isSuccess()) {
                    // Blanking the saved number means a later submit from this screen would stop
                    // at the re-register toast.
                    SpUtils.putString("phone", "");
                    gotoAtivity(LoginActivity.class, null);
                    finish();
                }
            }

            @Override
            public void onFailure(NetError error) {
                // A failed request only hides the progress indicator; the entered code stays in
                // the field for another try.
                dismissProgress();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_authorization;
    }
}
