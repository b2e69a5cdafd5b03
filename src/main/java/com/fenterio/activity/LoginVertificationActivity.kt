/*
 * Runs a second login step. The user requests an SMS code for the mobile number passed in the
 * intent, then submits it together with the merchant id. createIntent builds the launching intent
 * with both extras, and initData reads them and wires the buttons. Confirm is enabled only while
 * the code field has text. A successful send starts a 60-second countdown on the send button, and
 * a successful check returns RESULT_OK with a true flag to the caller.
 */
package com.fenterio.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.net.HttpClient
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.TextCountDownTimer
import click.FastClickUtils
import kotlinx.android.synthetic.main.activity_login_vertification.*

@Router("login_vertification")
class LoginVertificationActivity : BaseActivity() {
    // Read once in initData from the "mobile" extra; it stays null if the caller omitted it and is
    // sent as-is in both requests.
    var mobile: String? = null

    var merchantId: String? = null

    override fun initData() {
        setTitle("账号登录验证")
        mobile = intent.getStringExtra("mobile")
        merchantId = intent.getStringExtra("merchantId")
        // The account line is filled only when the layout provides tv_login_account.
        if (tv_login_account != null) {
            tv_login_account.text = "账号：$mobile"
        }
        iv_back.setOnClickListener(::onBackClick)
        btn_send_vertifycode?.setOnClickListener(::onSendCodeClick)
        et_vetification_code?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Enabling depends on the raw text, so whitespace-only input enables the button
                // even though submit trims it to an empty code.
                btn_confirm?.setEnabled(!TextUtils.isEmpty(s))
            }

        })
        btn_confirm?.setOnClickListener(::onConfirmClick)
    }

    // Back, from the button or the system key, opens the login route and then finishes, so the
    // user lands on login whatever screen launched this one.
    override fun onBackPressed() {
        RoutersUtils.open("ybmpage://login")
        finish()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onSendCodeClick(view: View) {
        requestVerifyCode()
    }

    private fun onConfirmClick(view: View) {
        // Quick repeated taps are ignored, so only one verification request is sent.
        if (!FastClickUtils.isFastClick()) {
            submitVerification()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_login_vertification
    }

    companion object {

        /**
         * These extra keys must match the ones initData reads: "mobile" and "merchantId".
         */
        fun createIntent(mcontext: Activity, mobile: String, merchantId: String): Intent {
            val intent = Intent(mcontext, LoginVertificationActivity::class.java)
            intent.putExtra("mobile", mobile)
            intent.putExtra("merchantId", merchantId)
            return intent
        }


    }

    /**
     * 发起验证码请求
     */
    private fun requestVerifyCode() {
        val params = RequestParams()
        params.putEncodedParam("mobile", mobile)
        HttpClient.getInstance().request(
            ApiUrls.SEND_LOGIN_VERIFY_CODE,
            params,
            object : BaseResponse<EmptyBean>() {

                override fun onSuccess(
                    content: String?,
                    bean: BaseBean<EmptyBean>?,
                    t: EmptyBean?
                ) {
                    // If the send response is not a success, nothing changes and the button stays
                    // enabled for another try.
                    if (null != bean && bean.isSuccess) {
                        // The duration is 60 × 1000 = 60000 ms with a tick every 1000 ms; onTick
                        // keeps the button disabled until onFinish re-enables it.
                        TextCountDownTimer(
                            btn_send_vertifycode,
                            60.times(1000).toLong(),
                            1000
                        ).setCountdownListener(object : TextCountDownTimer.CountdownListener {
                            override fun onTick(view: TextView?, secondsNum: String) {
                                view?.text = "已发送" + "($secondsNum" + ")"
                                view?.setEnabled(false)
                            }

                            override fun onFinish(view: TextView?) {
                                view?.text = "重新获取"
                                view?.setEnabled(true)
                            }

                        }).start()
                    }
                }
            })
    }

    /**
     * 提交验证码
     */
    private fun submitVerification() {
        val params = RequestParams()
        params.putEncodedParam("mobile", mobile)
        params.putEncodedParam("merchantId", merchantId)
        // The code is trimmed, and a missing field falls back to an empty string.
        val verification = et_vetification_code?.text?.trim()?.toString() ?: ""
        params.putEncodedParam("code", verification)
        HttpClient.getInstance().request(
            ApiUrls.LOGIN_VERIFICATION,
            params,
            object : BaseResponse<EmptyBean>() {

                override fun onSuccess(
                    content: String?,
                    bean: BaseBean<EmptyBean>?,
                    t: EmptyBean?
                ) {
                    // Only a successful check finishes with a result; otherwise the screen stays
                    // open so the user can retry.
                    if (null != bean && bean.isSuccess) {
                        val intent = Intent()
                        intent.putExtra(IntentKeys.loginVerificationResult, true)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            })
    }
}
