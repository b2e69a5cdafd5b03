package com.valrifen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.AppContextHolder;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.Login;
import com.valrifen.bean.MerchantInfo;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.YBMAppLike;
import com.valrifen.common.RequestParams;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.util.ToastUtils;
import app.constant.ApiUrls;
import com.valrifen.constant.AppConstants;
import com.valrifen.data.cache.CacheManager;
import com.valrifen.home.MainActivity;
import app.net.HttpClient;
import com.valrifen.utils.LicenseStatusManager;
import com.valrifen.utils.YbmCommand;
import com.valrifen.utils.YbmPushUtil;
import com.valrifen.utils.UserInfoUtils;
import com.valrifen.utils.StatusToaster;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.merchant.MerchantInfoStore;
import com.valrifen.view.ButtonObserver;
import com.valrifen.view.CheckPrivacyView;
import com.valrifen.view.StatusType;
import com.fenterio.activity.LoginVertificationActivity;

import ext.service.client.api.ServiceClient;
import ext.service.client.api.ServiceConfig;
import app.util.SpUtils;
import app.util.ErrorReporter;
import app.util.SpUtils;
import lib.crypto.core.AesUtils;

/**
 * Reachable through the router under the route "login".
 */
@Router(value = {"login"})
public class LoginActvity extends BaseActivity {
    @Bind(R.id.registEvent)
    AppCompatTextView registEvent;
    @Bind(R.id.login_et_1)
    AppCompatEditText mLoginEt1;
    @Bind(R.id.login_et_2)
    AppCompatEditText mLoginEt2;
    @Bind(R.id.login_btn)
    ButtonObserver mLoginBtn;

    // Static, so every instance shares it. The first back press sets it and the exitHandler
    // message clears it 2000 ms later.
    private static boolean exitTipShown;
    @Bind(R.id.login_forget)
    TextView mLoginForget;
    // Bound to the main looper so the reset runs on the UI thread, the same thread that reads the
    // flag.
    private static Handler exitHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exitTipShown = false;
        }
    };

    @Bind(R.id.login_userName_wrapper)
    TextInputLayout mLoginUserNameWrapper;
    @Bind(R.id.login_password_wrapper)
    TextInputLayout mLoginPasswordWrapper;
    // Last successful response, kept so the verification callback can finish the login with it.
    // It is saved with the instance state, so it outlives a recreation during the verification.
    private Login login;

    @Bind(R.id.checkPrivacyView)
    CheckPrivacyView checkPrivacyView;

    @Bind(R.id.cb_forget_passwd)
    AppCompatCheckBox cbForgetPasswd;


    // Registered at field initialisation because AndroidX requires registration before the
    // activity is started.
    private ActivityResultLauncher<Intent> loginVerifyLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // Login completes only when the result explicitly carries EXTRA_VERIFY_PASSED as true;
            // a cancel or missing data leaves the user on this screen. The fields are re-read
            // here, so this uses their current text.
            if(result.getData()!=null&&result.getData().getBooleanExtra(AppConstants.EXTRA_VERIFY_PASSED,false)){
                onLoginSuccess(login, mLoginEt1.getText().toString().trim(), mLoginEt2.getText().toString().trim());
            }
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            login = new Gson().fromJson(savedInstanceState.getString("login"), Login.class);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("login", new Gson().toJson(login));
    }

    // Value of YBMAppLike.activityStartCount taken in onStart and compared in onStop.
    private int lastAppState;

    @Override
    protected void initViews() {
        checkPrivacyView.init();
        // Unchecked by default, so the login button stays disabled until the user agrees.
        checkPrivacyView.setCheck(false);
        //默认不选中
        registEvent.setOnClickListener(view -> {
            hideSoftInput();
            gotoActivity(RegisterActivity.class, null);
        });
        h.m.a.a.b(getApplicationContext()).d(new Intent(AppConstants.ACTION_OPEN_LOGIN));
        mLoginBtn.observe(mLoginEt1, mLoginEt2);
        // Enabled only when both fields are non-empty and the privacy box is checked.
        mLoginBtn.setOnItemClickListener(isAllNotEmpty -> mLoginBtn.setEnabled(isAllNotEmpty && checkPrivacyView.isChecked()));

        // Toggling the box re-runs the rule above, which otherwise only fires on text changes.
        checkPrivacyView.setCheckBoxListener(isCheck -> mLoginBtn.refreshState());
        // 监听密码是否可见
        cbForgetPasswd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The cursor position is saved and restored so it stays where it was after the
            // transformation method is swapped.
            int index = mLoginEt2.getSelectionStart();
            if (isChecked) {
                mLoginEt2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mLoginEt2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            mLoginEt2.setSelection(index);
        });
        // No stored token means no session: clear leftover state and log out of push.
        if (TextUtils.isEmpty(UserInfoUtils.getToken())) {
            clearLoginState();
            YbmPushUtil.onLogout(this);
        }
    }


    @OnClick({R.id.login_forget, R.id.login_btn})
    public void clickTab(View v) {
        int id = v.getId();
        if (id == R.id.login_btn) {
            hideSoftInput();
            submitLogin();
        } else if (id == R.id.login_forget) {
            hideSoftInput();
            gotoActivity(ForgetpwdActivity.class, null);
        }
    }


    // Checks run in order (empty phone, phone format, empty password), and the first failure
    // toasts and sends nothing. Trimming makes a whitespace-only password count as empty.
    private void submitLogin() {
        final String login_phone = mLoginEt1.getText().toString().trim();
        final String login_password = mLoginEt2.getText().toString().trim();
        if (TextUtils.isEmpty(login_phone)) {
            ToastUtils.showShort("手机号不能为空");
            return;
        }
        if (!CommonUtils.isPhoneNumber(login_phone)) {
            ToastUtils.showShort(R.string.phone_invalid);
            return;
        }
        if (TextUtils.isEmpty(login_password)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        showProgress();
        RequestParams requestParams = new RequestParams();
        // Both values pass through AesUtils.encrypt before being sent.
        requestParams.put("mobileNumber",AesUtils.encrypt(login_phone));
        requestParams.put("password", AesUtils.encrypt(login_password));
        HttpClient.getInstance().post(ApiUrls.LOGIN, requestParams, new BaseResponse<Login>() {
            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }

            @Override
            public void onSuccess(String url, BaseBean<Login> reqText, final Login login) {
                dismissProgress();
                // The activity may have finished while the request was pending.
                if (isFinishing()) {
                    return;
                }

                // Null, unsuccessful or empty responses end silently; the progress dialog is
                // already dismissed.
                if (reqText == null) {
                    return;
                }

                if (!reqText.isSuccess()) {
                    return;
                }

                if (login == null) {
                    return;
                }

                LoginActvity.this.login = login;

                //是否需要验证
                    if(LoginActvity.this.login.isCrawler) {
                        // onLoginSuccess runs later, from the loginVerifyLauncher callback.
                        loginVerifyLauncher.launch(LoginVertificationActivity.Companion.getIntent(LoginActvity.this, login_phone, login.merchantId));
                    } else {
                        onLoginSuccess(login, login_phone, login_password);
                    }
                }

        });
    }

    // State 3 goes to AuthorizationActivity without saving the token or finishing. Any other state
    // saves the session, broadcasts, opens MainActivity and finishes.
    private void onLoginSuccess(Login login, String login_phone, String login_password) {
        LicenseStatusManager.getInstance().setLicenseStatus(login.licenseStatus);
        UserInfoUtils.setValidity(login.validity);
        SpUtils.putInt("show_ad_collect_pop", 1);
        SpUtils.putInt("show_dialog_in_pay_result", 0);
        SpUtils.putBoolean("spKeyLoginIsKa", login.isKa);
        h.m.a.a.b(AppContextHolder.getContext()).d(new Intent(AppConstants.ACTION_LOGIN_RESULT));
        if (login.getState() == 3) { //认证
            SpUtils.putString("phone", login_phone);
            startActivity(new Intent(LoginActvity.this, AuthorizationActivity.class));
        } else {
            StatusToaster.show(StatusType.Status.success, "登录成功");
            // Runs before the UserInfoUtils.getMerchantId reads further down.
            saveLoginInfo(login);
            SpUtils.putString("phone", "");
            UserInfoUtils.setLoginPhone(login_phone);
            if (ServiceConfig.getInstance().isEnabled()) {
                ServiceClient.getInstance().bindUser(UserInfoUtils.getUserName(), UserInfoUtils.getMerchantId());
            }

            h.m.a.a.b(getApplicationContext()).d(new Intent(AppConstants.ACTION_LOGIN_SUCCESS));
            h.m.a.a.b(getApplicationContext()).d(new Intent(AppConstants.ACTION_LOGIN_REFRESH));
            h.m.a.a.b(getApplicationContext()).d(new Intent(AppConstants.ACTION_LOGIN_UPDATE));
            h.m.a.a.b(getApplicationContext()).d(new Intent(AppConstants.ACTION_LOGIN_NOTIFY));

            // Cache is cleared before MainActivity starts with the refresh flag set.
            CacheManager.getInstance().clear();
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(AppConstants.ACTION_LOGIN_REFRESH, true);
            startActivity(intent);

            YbmCommand.handleLogin(login_phone, login_password);
            YbmCommand.fetchCommands();

            // Any exception while copying or saving the region fields is reported with a fixed
            // message and swallowed, so login still completes.
            try {
                MerchantInfo.BaseInfo baseInfo = new MerchantInfo.BaseInfo();
                baseInfo.provinceCode = login.provinceCode;
                baseInfo.province = login.province;
                baseInfo.cityCode = login.cityCode;
                baseInfo.city = login.city;
                baseInfo.areaCode = login.areaCode;
                baseInfo.district = login.district;
                baseInfo.channelNames = login.channelNames;

                //同步省份
                SpUtils.putString("provinceCode", login.provinceCode);
                SpUtils.putString("province", login.province);

                MerchantInfoStore.saveBaseInfo(UserInfoUtils.getMerchantId(), baseInfo);
                MerchantInfoStore.setSource(MerchantInfoStore.SOURCE_LOGIN);
            } catch (Exception e) {
                ErrorReporter.report(new Throwable("登录信息缺失"));
            }

            // finish() comes after MainActivity has been started.
            YbmPushUtil.onLogin();
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        hideKeyboardOnTouchOutside(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back never reaches super, so it does not close this screen; it goes through the
        // double-press exit instead.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            exitAppOnDoubleBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lastAppState = YBMAppLike.activityStartCount;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 期间没有其他页面启动，说明应用退到了后台
        if (!isFinishing() && YBMAppLike.activityStartCount == lastAppState) {
            ToastUtils.showShort("示例App已进入后台");
        }
    }

    /**
     * 双击返回退出App
     */
    private void exitAppOnDoubleBack() {
        // A second press counts only if it comes before the 2000 ms reset.
        if (!exitTipShown) {
            exitTipShown = true;
            ToastUtils.showShort("再按一次退出程序");
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            com.apkfuns.logutils.LogUtils.d("退出应用");
            // Drops the pending reset before the process is killed.
            exitHandler.removeCallbacksAndMessages(null);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    // Null is a no-op. The merchant id is stored only if it parses to a positive long, and a
    // non-numeric id makes Long.parseLong throw before the token is set. The token is set even
    // when the id is rejected.
    public void saveLoginInfo(Login login) {
        if (login == null)
            return;
        String mid = login.getMerchantId();
        if (mid != null && Long.parseLong(mid) > 0)
            UserInfoUtils.setMerchantId(mid + "");
        UserInfoUtils.setToken(login.token);
    }
}
