/*
 * Login screen that accepts a phone number and password or a WeChat authorization, sends them
 * through LoginViewModel and reacts to the LiveData results it observes. Phone login runs
 * clickTab, submitLogin, loginWithMobile and then onLoginResult, which may show a change-password
 * dialog, send the user to a verification screen through verifyLauncher, or go straight to
 * onLoginSuccess. WeChat login runs from sendAuthRequest to loginWithWechatOauth, then
 * onWechatOauthResult opens the bind-account screen, whose result triggers loginWithWechatData.
 * The steps share state through loginInfo, wechatOauthInfo and loginTime, and the login button is
 * enabled only while the privacy box is checked.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.LoginInfo;
import com.valrifen.bean.WechatOauthInfo;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.YBMAppLike;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.SpanUtils;
import com.valrifen.common.AppInitializer;
import com.valrifen.utils.ShareUtils;
import com.valrifen.utils.MessageUtils;
import com.valrifen.utils.UserUtils;
import com.valrifen.utils.PriceUtils;
import com.valrifen.utils.WxAuthManager;
import com.valrifen.view.ButtonObserver;
import com.valrifen.view.CheckPrivacyView;
import com.valrifen.view.CommonDialogLayout;
import com.fenterio.activity.BindAccountActivity;
import com.fenterio.activity.LoginVertificationActivity;

import app.util.ScreenUtils;

import app.common.DensityUtils;

import app.crypto.CryptoUtils;

import app.diag.DiagLog;

import app.constant.IntentKeys;

import app.viewmodel.LoginViewModel;

import app.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

@Router("login")
public class LoginActivity extends BaseActivity {
    public static String LOGIN = "login";
    /**
     * Static, so the armed state outlives this instance; exitHandler clears it 2000 ms after the
     * first back press.
     */
    private static boolean backPressedOnce = false;
    /**
     * Runs on the main looper, and any message it receives disarms the double-back exit; exitApp
     * posts it with a delay and removes it on the second press.
     */
    private static Handler exitHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            backPressedOnce = false;
        }
    };

    @Bind(R.id.regist_event)
    AppCompatTextView registEvent;

    @Bind(R.id.et_login1)
    AppCompatEditText mLoginEt1;

    @Bind(R.id.et_login2)
    AppCompatEditText mLoginEt2;

    @Bind(R.id.btn_login)
    ButtonObserver mLoginBtn;

    @Bind(R.id.login_forget)
    TextView mLoginForget;

    @Bind(R.id.lay_login_username)
    TextInputLayout mLoginUserNameWrapper;

    @Bind(R.id.lay_login_passwd)
    TextInputLayout mLoginPasswordWrapper;

    @Bind(R.id.check_privacy_view)
    CheckPrivacyView checkPrivacyView;

    @Bind(R.id.cb_password)
    AppCompatCheckBox cbForgetPasswd;

    /**
     * Holds the latest privacy prompt from showPrivacyDialog; the change-password dialog in
     * onLoginResult uses a local variable instead.
     */
    private CommonDialog2 dialog;

    /**
     * Snapshot of YBMAppLike.createdActivityCount taken in onStart and compared in onStop.
     */
    private int createdActivityCount;

    /**
     * Formatted time of the last privacy-checkbox change, null until that listener first fires;
     * sent as checkTime by reportAgreements and passed to the bind-account screen.
     */
    private String loginTime;

    /**
     * Set from a successful OAuth result and read back when the bind-account screen reports
     * success.
     */
    private WechatOauthInfo wechatOauthInfo;

    private LoginViewModel loginViewModel;

    /**
     * Kept so verifyLauncher can complete the login with the same data once verification succeeds.
     */
    private LoginInfo loginInfo;



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to hideKeyboardOnScroll first and is then dispatched as usual, so the
        // helper never consumes events.
        hideKeyboardOnScroll(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void initData() {
        // Opening this screen wipes stored login data, and further down it also broadcasts the
        // logout action.
        UserUtils.clearLoginData();
        // The view model must exist before initObserver and the privacy callbacks, all of which
        // dereference it.
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        initObserver();
        checkPrivacyView.setPrivacyText(() -> {
            loginViewModel.loadAgreement(2);
            return null;
        }, () -> {
            loginViewModel.loadAgreement(1);
            return null;
        });
        // The box is reset before its listener is attached, so this reset does not stamp
        // loginTime.
        checkPrivacyView.setCheck(false);
        registEvent.setOnClickListener(this::onRegisterClick);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(IntentKeys.logoutAction));
        // Filters run in array order, so the length cap applies to raw input before non-digits are
        // dropped: pasting the 13 characters "138-0013-8000" into an empty field keeps
        // "138-0013-80", and the digit filter then leaves the 9 digits "138001380".
        mLoginEt1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char ch = source.charAt(i);
                    if (Character.isDigit(ch)) {
                        sb.append(ch);
                    }
                }
                return sb.toString();
            }
        }});
        // mLoginBtn watches both fields and reports through onLoginButtonEnabled, which also
        // requires the privacy box.
        mLoginBtn.watchAll(mLoginEt1, mLoginEt2);
        mLoginBtn.setOnItemClickListener(this::onLoginButtonEnabled);
        checkPrivacyView.setCheckBoxListener(this::onPrivacyCheckChanged);
        cbForgetPasswd.setOnCheckedChangeListener(this::onPasswordVisibilityChanged);

        if (TextUtils.isEmpty(UserUtils.getPushToken())) {//没有token才获取
            AppInitializer.INSTANCE.initPush(getMySelf());
        }
        loginViewModel.loadAgreement(0);

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    /**
     * 按两次退出
     */
    private void exitApp() {
        // Worked case: a first press at t=0 arms the flag and schedules the reset for t=2000 ms. A
        // second press at t=1500 ms finds it armed and kills the process, while a press at t=2500
        // ms only re-arms it, because the handler has already cleared the flag.
        if (!backPressedOnce) {
            backPressedOnce = true;
            ToastUtils.showShort("再按一次退出程序");
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            Logger.log("退出应用");
            exitHandler.removeCallbacksAndMessages(null);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }


    private void onRegisterClick(View view) {
        hideSoftInput();
        gotoAtivity(RegisterV2Activity.class, null);
    }

    private void onPrivacyCheckChanged(boolean isCheck) {
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Recorded whenever the box changes, checked or unchecked, in local time with a 24-hour
        // clock.
        loginTime = simpleDateFormat.format(new Date(currentTimeMillis));
        // The checkbox is read only inside onLoginButtonEnabled, so mLoginBtn is told to notify
        // again after it changes.
        mLoginBtn.notifyListener();
    }

    private void onPasswordVisibilityChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password in plain text and unchecked masks it; the cursor offset is
        // saved and restored because replacing the transformation method moves the selection.
        int pos = mLoginEt2.getSelectionStart();
        mLoginEt2.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        mLoginEt2.setSelection(pos);
    }

    private void onWechatOauthResult(BaseBean<WechatOauthInfo> result) {
        // Progress is dismissed for either outcome, but only a success stores the OAuth data and
        // opens the bind-account screen with the token, openid, unionid, an empty string and
        // loginTime; a failure gives no message here.
        dismissProgress();
        if (result.isSuccess()) {
            wechatOauthInfo = result.data;
            bindAccountLauncher.launch(BindAccountActivity.Companion.createIntent(this, result.data.getAccess_token(), result.data.getOpenid(), result.data.getUnionid(), "", loginTime));
        }
    }

    private void onLoginResult(BaseBean<LoginInfo> result) {
        dismissProgress();
        if (result.isSuccess()) {
            // When the server flags a required password change, the dialog offers the
            // password-change route and the method returns before loginInfo is stored or
            // agreements are reported.
            if (1 == result.data.getNeedUpdatePassword()) {//是否需要更新安全码
                CommonDialog2 dialog = new CommonDialog2(this);
                Drawable drawable = getResources().getDrawable(R.drawable.icon_logind_forgetsecurity);
                // The title icon is set to 35 dp square, converted to pixels for this screen's
                // density.
                drawable.setBounds(0, 0, DensityUtils.dp2px(this, 35), DensityUtils.dp2px(this, 35));
                dialog.setTitle("提示")
                        .setTitleDrawables(null, drawable, null, null)
                        .setMessage(TextUtils.isEmpty(result.data.getMsg()) ? "系统检测到您的账号存在数据泄露风险，请更改密码后重新登录。" : result.data.getMsg())
                        .addPositiveButton("立即更改", LoginActivity::gotoForgetPassword)
                        .setMessageGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                        .setHtmlMessage(true)
                        .setCanceledOnTouchOutside2(true)
                        .show();
                return;
            }
            loginInfo = result.data;
            // Flagged accounts go to the verification screen, identified by the mobile number or,
            // when that is empty, by the account passed through CryptoUtils.encryptDefault.
            if (loginInfo.isCrawler()) {
                verifyLauncher.launch(LoginVertificationActivity.Companion.createIntent(this, TextUtils.isEmpty(loginInfo.getMobileNo()) ? CryptoUtils.encryptDefault(loginInfo.getAccount()) : loginInfo.getMobileNo(), loginInfo.getMerchantId()));
            } else {
                onLoginSuccess(loginInfo);
            }

            // Runs for both branches, so for flagged accounts it happens before verification has
            // finished.
            reportAgreements();
        }
    }

    /**
     * Matches the dialog button callback shape and ignores both arguments.
     */
    private static void gotoForgetPassword(CommonDialog2 dialogInterface, int btnOnly) {
        RoutersUtils.open("ybmpage://forgetpwd/true");// 修改安全码
    }

    @OnClick(value = {R.id.login_forget, R.id.btn_login, R.id.iv_wechat_login})
    public void clickTab(View v) {
        // Reached from the debounced listeners in the view binder; any other id falls to default
        // and does nothing.
        switch (v.getId()) {

            case R.id.login_forget:
                hideSoftInput();
                gotoAtivity(ForgetpwdActivity.class, null);
                break;
            case R.id.btn_login:
                hideSoftInput();
                submitLogin();
                break;

            case R.id.iv_wechat_login:
                // The callback is registered before the checks below, so it is in place whether
                // sendAuthRequest runs here or later from onPrivacyAgreed.
                WxAuthManager.getInstance().login(new WxAuthManager.WxAuthCallback() {
                    @Override
                    public void onSuccess(String code) {
                        DiagLog.INSTANCE.error("微信授权", code, null);
                        // The auth code can arrive after the screen has closed; then it is only
                        // logged, and no progress dialog or request is started.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        showProgress();
                        loginViewModel.loginWithWechatOauth(code);
                    }

                    @Override
                    public void onError(int errorCode, String errMsg) {
                        // Errors and cancellation use the interface's default handling, and since
                        // progress is shown only in onSuccess there is nothing to dismiss.
                        WxAuthManager.WxAuthCallback.super.onError(errorCode, errMsg);
                    }

                    @Override
                    public void onCancel() {
                        WxAuthManager.WxAuthCallback.super.onCancel();
                    }
                });
                if (!ShareUtils.isWeChatInstalled()) {
                    return;
                }
                // An unchecked box opens the consent dialog, whose agree button checks the box and
                // sends the auth request itself.
                if (!checkPrivacyView.isPrivacyChecked()) {
                    showPrivacyDialog();
                    return;
                }
                WxAuthManager.getInstance().sendAuthRequest();
                break;
            default:
                break;
        }
    }

    private void submitLogin() {
        // Both fields are trimmed first, so a password made only of spaces counts as empty.
        String phone = mLoginEt1.getText().toString().trim();
        String password = mLoginEt2.getText().toString().trim();
        // Checks run in order and stop at the first failure (empty phone, then
        // PriceUtils.isPhoneNumber, then empty password), each with its own toast.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("手机号不能为空");
            return;
        }
        if (!PriceUtils.isPhoneNumber(phone)) {
            ToastUtils.showShort(R.string.phone_format_error);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return;
        }

        // Dismissed in onLoginResult when the observed result arrives.
        showProgress();

        loginViewModel.loginWithMobile(phone, CryptoUtils.decryptDefault(password), false, "");

    }

    private void onLoginSuccess(LoginInfo result) {
        // Four local broadcasts announce the login; the first goes through BaseYBMApp's context,
        // the rest through this activity's application context.
        LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.phoneAction));
        MessageUtils.showStatusToast(CommonDialogLayout.DialogStatus.success, "登录成功");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(IntentKeys.loginAction));
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(IntentKeys.changeHomeLayoutTypeAction));
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(IntentKeys.shopNumberAction));
        // Navigation happens only when a success URL is present, and the screen finishes only for
        // URLs starting with the main or select-login-shop routes; any other target leaves this
        // activity running.
        if (result != null && result.getLoginSucceedUrl() != null) {
            RoutersUtils.open(result.getLoginSucceedUrl());
            if (result.getLoginSucceedUrl().startsWith("ybmpage://main") || result.getLoginSucceedUrl().startsWith("ybmpage://selectloginshop")) {
                finish();
            }
        }
    }

    /**
     * Registered in a field initializer, so it happens during construction, before the activity
     * starts, as the Activity Result API requires. A missing result intent or a false flag leaves
     * the user on this screen.
     */
    private ActivityResultLauncher verifyLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getData() != null && result.getData().getBooleanExtra(IntentKeys.loginVerificationResult, false)) {
                onLoginSuccess(loginInfo);
            }
        }
    });

    private ActivityResultLauncher bindAccountLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // On success it logs in again using the OAuth data that onWechatOauthResult saved in
            // wechatOauthInfo.
            if (result.getData() != null && result.getData().getBooleanExtra(IntentKeys.bindAccount, false)) {
                ToastUtils.showShort("绑定成功");
                showProgress();
                loginViewModel.loginWithWechatData(wechatOauthInfo.getOpenid(), wechatOauthInfo.getAccess_token(), wechatOauthInfo.getUnionid());
            }
        }
    });


    /**
     * 上报协议信息
     */
    private void reportAgreements() {
        // The upload map holds the view model's agreements as Gson JSON, the trimmed phone field,
        // loginTime as checkTime and a fixed operateType of 2.
        String phone = mLoginEt1.getText().toString().trim();
        HashMap<String, String> params = new HashMap<>();
        params.put("agreements", new Gson().toJson(loginViewModel.getPrivacyAgreements()));
        params.put("mobile", phone);
        params.put("checkTime", loginTime);
        params.put("operateType", "2");
        loginViewModel.uploadParams(params);
    }

    private void showPrivacyDialog() {
        // Two clickable titles at size 14 are drawn in a fixed colour without underline; the first
        // loads agreement 1, the second agreement 2, and neither closes the dialog.
        SpannableStringBuilder tip = new SpanUtils()
                .append("请阅读并同意")
                .setFontSize(14, true)
                .setForegroundColor(ScreenUtils.getColor(R.color.ybm_text_black))
                .append("《惠康隐私政策》")
                .setFontSize(14, true)
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ScreenUtils.getColor(R.color.fw6));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        loginViewModel.loadAgreement(1);
                    }
                })
                .append("《惠康用户服务协议》")
                .setFontSize(14, true)
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ScreenUtils.getColor(R.color.fw6));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        loginViewModel.loadAgreement(2);
                    }
                })
                .create();
        dialog = new CommonDialog2(this)
                .setTitle("")
                .setMessage(tip)
                .setMessageGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .setCanceledOnTouchOutside2(false)
                .addNegativeButton("我再想想", LoginActivity::dismissDialog)
                .setButtonTextColor(ScreenUtils.getColor(R.color.gray))
                .addPositiveButton("同意", this::onPrivacyAgreed)
                .setCardStyle();
        dialog.show();
    }

    private static void dismissDialog(CommonDialog2 dialogInterface, int btnOnly) {
        dialogInterface.dismiss();
    }

    private void onPrivacyAgreed(CommonDialog2 dialogInterface, int btnOnly) {
        // Agreeing checks the box, closes the dialog and resumes the WeChat request that the
        // unchecked box interrupted in clickTab.
        checkPrivacyView.setCheck(true);
        dialogInterface.dismiss();
        WxAuthManager.getInstance().sendAuthRequest();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-snapshotted each time the screen becomes visible.
        this.createdActivityCount = YBMAppLike.createdActivityCount;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The toast shows only when the activity is not finishing and the count still equals the
        // onStart snapshot; for example, a snapshot of 3 with a current count of 3 shows it, while
        // a current count of 4 does not.
        if (!isFinishing()) {
            if (YBMAppLike.createdActivityCount == this.createdActivityCount) {
                ToastUtils.showShort("惠康App已进入后台");
            }
        }
    }

    /**
     * 登录按钮的状态订阅
     */
    private void onLoginButtonEnabled(boolean v) {
        // v comes from mLoginBtn's watch of the two fields; v true with the box unchecked still
        // leaves the button disabled.
        mLoginBtn.setEnabled(v && checkPrivacyView.isPrivacyChecked());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super, so the default back handling is replaced by the double-press
        // exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initObserver() {
        // Both observers follow this activity's lifecycle, so a result emitted while it is stopped
        // is delivered once it becomes active again.
        loginViewModel.getWechatOauthResult().observe(this, this::onWechatOauthResult);
        loginViewModel.getLoginResult().observe(this, this::onLoginResult);
    }

}
