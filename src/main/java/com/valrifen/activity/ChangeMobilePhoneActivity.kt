/*
 * Lets a logged-in merchant replace the account's authenticated mobile number by entering the
 * password, the new number and an SMS verification code. Three text watchers share flags that
 * enable the submit button only while all three fields hold text. Requesting a code sends the
 * password and number to the server; on success it starts a two-minute countdown on the code
 * button, styled by CountdownViewCallback. Submitting posts all three values and closes the screen
 * on success, and onDestroy detaches the watchers and cancels the countdown.
 */
package com.valrifen.activity

import app.account.db.AccountDao
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.constant.ApiUrls
import com.calvaria.app.bean.NetError
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.bean.AccountBean
import com.valrifen.bean.BaseBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.util.Abase
import com.valrifen.common.util.TextColorChangeUtils
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.TextCountDownTimer
import com.valrifen.utils.UserSessionStore
import com.valrifen.view.XEditText
import app.net.HttpClient
import titlebar.DefaultTitleBar
import app.util.AppInfoUtils

class ChangeMobilePhoneActivity : BaseActivity() {

    /**
     * The watchers are kept in fields so onDestroy can remove the same instances that were added.
     */
    private var passwordWatcher: TextWatcher? = null
    private var phoneWatcher: TextWatcher? = null
    private var codeWatcher: TextWatcher? = null
    /**
     * Each flag is written only by its own field's watcher, and every watcher recomputes the
     * submit state from all three. With the password and phone filled but the code empty, the
     * button stays disabled.
     */
    private var hasPassword = false
    private var hasPhone = false
    private var hasCode = false
    /**
     * Set on each successful code request and cancelled in onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * False means the next tap on the right drawable reveals the password.
     */
    private var passwordVisible = false

    override fun initViews() {
        super.initViews()
        DefaultTitleBar.Builder(this)
                .setTitle("更换手机号")
                .build()
    }

    override fun initData() {
        // initView disables submit before initListener attaches the watchers that may enable it.
        initView()
        initListener()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_change_mobile_phone
    }

    /**
     * 发送短信验证码
     * @param passward 密码
     * @param newPhone 手机号码
     */
    private fun getSendCodeData(passward: String?, newPhone: String?) {
        // Sends the new number with the password, the session merchant id and the app version
        // name; changeFlag is fixed at "1".
        val params = RequestParams.builder()
            .url(ApiUrls.sendAuthenticationVerificationCodeUrl)
            .addParam("mobile", newPhone)
            .addParam("password", passward)
            .addParam("changeFlag", "1")
            .addParam("merchantId", UserSessionStore.getMerchantId())
            .addParam("version", AppInfoUtils.getVersionName(BaseYBMApp.getAppContext()))
            .build()
        HttpClient.getInstance().request(params, object : BaseResponse<Any>() {
            override fun onFailure(error: NetError?) {
                super.onFailure(error)
                // The code button was made unclickable when the request went out, so each outcome
                // here and in onSuccess makes it clickable again.
                ToastUtils.showShort(error?.message)

                findViewById<RoundTextView>(R.id.login_btn_authCode)!!.isClickable = true
            }

            override fun onSuccess(
                data: String?,
                baseBean: BaseBean<Any>?,
                extra: Any?
            ) {
                super.onSuccess(data, baseBean, extra)
                // An empty response restores the button without any message.
                if (baseBean == null) {
                    findViewById<RoundTextView>(R.id.login_btn_authCode)!!.isClickable = true
                    return
                }
                if (baseBean.isSuccess) {
                    // 120000 ms in 1000 ms steps gives 120 ticks; the listener rewrites the button
                    // text on each tick and restyles it at the end.
                    countDownTimer = TextCountDownTimer(
                        findViewById<RoundTextView>(R.id.login_btn_authCode),
                        120000L,
                        1000L
                    ).setCountdownListener(CountdownViewCallback(this@ChangeMobilePhoneActivity)).start()
                }
                // The server message is shown whether or not the request succeeded.
                ToastUtils.showShort(baseBean.msg)
                findViewById<RoundTextView>(R.id.login_btn_authCode)!!.isClickable = true
            }
        })
    }

    /**
     * 提交修改的手机号，确认更换
     */
    private fun submitChange(phone: String?, passward: String?, code: String?) {
        // Besides the three entered values, this sends loginType "2", changeFlag "1" and the
        // session ip and merchant id.
        val params = RequestParams.builder()
            .url(ApiUrls.changeAuthMobileUrl)
            .addParam("authMobile", phone)
            .addParam("password", passward)
            .addParam("changeFlag", "1")
            .addParam("loginType", "2")
            .addParam("verificationCode", code)
            .addParam("ip", UserSessionStore.getIp())
            .addParam("merchantId", UserSessionStore.getMerchantId())
            .build()
        HttpClient.getInstance().request(params, object : BaseResponse<Any>() {

            override fun onFailure(error: NetError?) {
                super.onFailure(error)
                ToastUtils.showShort("提交失败")
            }

            override fun onSuccess(
                data: String?,
                baseBean: BaseBean<Any>?,
                extra: Any?
            ) {
                super.onSuccess(data, baseBean, extra)
                // Only a successful response gives feedback; a null or failed response leaves the
                // screen as it is, with no message.
                if (baseBean == null) {
                    return
                }
                if (baseBean.isSuccess) {
                    ToastUtils.showShort("修改成功")
                    finish()
                }
            }
        })
    }

    private fun initListener() {
        passwordWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Clearing the input sets the flag false again, so deleting text disables submit.
                hasPassword = !TextUtils.isEmpty(s)
                findViewById<Button>(R.id.tv_submit)!!.isEnabled =
                    (hasPassword && hasPhone && hasCode)
            }
        }
        findViewById<XEditText>(R.id.et_input_password)!!.addTextChangedListener(passwordWatcher)
        phoneWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                hasPhone = !TextUtils.isEmpty(s)
                findViewById<Button>(R.id.tv_submit)!!.isEnabled =
                    (hasPassword && hasPhone && hasCode)
            }
        }
        findViewById<EditText>(R.id.login_et_phoneNum)!!.addTextChangedListener(phoneWatcher)

        codeWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                hasCode = !TextUtils.isEmpty(s)
                findViewById<Button>(R.id.tv_submit)!!.isEnabled =
                    (hasPassword && hasPhone && hasCode)
            }
        }
        findViewById<EditText>(R.id.login_et_verificationCode)!!.addTextChangedListener(codeWatcher)
    }

    private fun initView() {
        findViewById<Button>(R.id.tv_submit)!!.isEnabled = false
        var merBean: AccountBean? = null
        // Picks the first stored account whose merchantId matches the session; if the list is null
        // or none matches, the current number shows as empty.
        val accountBeans = AccountDao.getAllAccounts(Abase.getContext())
        if (accountBeans != null) {
            for (item in accountBeans) {
                if (UserSessionStore.getMerchantId() == item.merchantId) {
                    merBean = item
                    break
                }
            }
        }


        findViewById<TextView>(R.id.tv_current_phoneNum)!!.text =
            "当前账户：${merBean?.phone ?: ""}"

        // The three required-field labels use the same helper, the same "*" piece and the same red
        // color resource, and differ only in label text.
        TextColorChangeUtils.setInterTextColor(
            this,
            findViewById<TextView>(R.id.tv_password_title),
            "", "*", "密码：", R.color.color_red_ca0026
        )

        TextColorChangeUtils.setInterTextColor(
            this,
            findViewById<TextView>(R.id.tv_newPhoneNum_title),
            "", "*", "认证手机号：", R.color.color_red_ca0026
        )

        TextColorChangeUtils.setInterTextColor(
            this,
            findViewById<TextView>(R.id.tv_verificationCode_title),
            "", "*", "验证码：", R.color.color_red_ca0026
        )


        //  切换密码显示隐藏
        findViewById<XEditText>(R.id.et_input_password)!!.setDrawableRightListener(object :
            XEditText.DrawableRightListener {
            override fun onDrawableRightClick() {
                // The icon and input type are switched together and then the flag is flipped, so
                // the flag describes the state just set.
                if (passwordVisible) {
                    //设置EditText文本为密码
                    findViewById<XEditText>(R.id.et_input_password)!!.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.icon_lock01c, 0
                    )
                    findViewById<XEditText>(R.id.et_input_password)!!.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                } else {
                    //设置EditText文本为可见的
                    findViewById<XEditText>(R.id.et_input_password)!!.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.icon_lock02c, 0
                    )
                    findViewById<XEditText>(R.id.et_input_password)!!.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                }
                passwordVisible = !passwordVisible
            }
        })

        //  获取验证码
        findViewById<RoundTextView>(R.id.login_btn_authCode)!!.setOnClickListener {
            val password: String? = findViewById<XEditText>(R.id.et_input_password)?.text?.toString()
            val newPhone: String? = findViewById<EditText>(R.id.login_et_phoneNum)?.text?.toString()
            // Only the phone number is checked here; the password is sent as typed, even if empty.
            if (TextUtils.isEmpty(newPhone) || !CommonUtils.isPhoneNumber(newPhone)) {
                ToastUtils.showShort(R.string.phone_error)
                return@setOnClickListener
            }
            getSendCodeData(password, newPhone)
            // Blocks repeat taps while the request is in flight; the response callbacks undo this.
            findViewById<RoundTextView>(R.id.login_btn_authCode)!!.isClickable = false
        }

        //  提交修改
        findViewById<Button>(R.id.tv_submit)!!.setOnClickListener {
            val newPhone: String? = findViewById<EditText>(R.id.login_et_phoneNum)?.text?.toString()
            val password: String? = findViewById<XEditText>(R.id.et_input_password)?.text?.toString()
            val code: String? = findViewById<EditText>(R.id.login_et_verificationCode)?.text?.toString()

            // Nothing is checked beyond the enabled state, which only guarantees that the fields
            // are not empty.
            submitChange(newPhone, password, code)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        passwordWatcher?.let {
            findViewById<XEditText>(R.id.et_input_password)!!.removeTextChangedListener(it)
        }
        phoneWatcher?.let {
            findViewById<EditText>(R.id.login_et_phoneNum)!!.removeTextChangedListener(it)
        }
        codeWatcher?.let {
            findViewById<EditText>(R.id.login_et_verificationCode)!!.removeTextChangedListener(it)
        }
        // Stops further ticks after the screen is destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
