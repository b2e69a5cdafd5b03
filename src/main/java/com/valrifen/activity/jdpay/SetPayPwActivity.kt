/*
 * Runs a screen that sets or changes a payment password, verified by an SMS code. initData reads
 * settingStatus from the intent, registers the observers, loads the account and wires the clicks.
 * The code button calls sendVerifyCode, and its observer disables the button and starts a
 * countdown that enables it again when it ends. Submit checks the inputs locally and then calls
 * resetPassword, whose observer shows a toast, sets a result code and finishes. settingStatus is
 * read once and then picks the title, the back result and the success result.
 */
package com.valrifen.activity.jdpay

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.common.BaseActivity
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.widget.RoundTextView

import app.viewmodel.AccountViewModel2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

@Router("setpaypw")
class SetPayPwActivity : BaseActivity(), View.OnClickListener {

    /**
     * Stays empty when the extra is missing, and is then treated like any status other than "2",
     * "3" or "4".
     */
    private var settingStatus = ""
    override fun getContentViewId(): Int = R.layout.activity_set_pay_pw

    /**
     * Observers are registered before loadAccount so the account's phone reaches the SMS tip text.
     */
    override fun initData() {
        // 从Intent获取设置状态
        settingStatus = intent.getStringExtra("settingStatus") ?: ""

        // 根据设置状态动态设置标题
        title = if (settingStatus == "2") "修改支付密码" else "设置支付密码"

        // 观察viewModel的数据
        observeViewModel()

        // 加载账户信息
        viewModel.loadAccount()

        // 设置点击事件监听
        findViewById<TextView>(R.id.tvCodeBtn).setOnClickListener(this)
        findViewById<RoundTextView>(R.id.rtvSubmit).setOnClickListener(this)

        // Turning off long-click on both password fields stops long-press from opening the copy
        // and paste menu.
        findViewById<EditText>(R.id.etInputPW).isLongClickable = false

        findViewById<EditText>(R.id.etInputPWSecond).isLongClickable = false

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            // "4" returns 103 and anything else but "3" returns 102. "3" sets no result, so the
            // caller gets the default RESULT_CANCELED.
            when (settingStatus) {
                "4" -> {
                    setResult(103)
                }
                "3" -> {}
                else -> {
                    setResult(102)
                }
            }
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCodeBtn -> {
                // The progress indicator is dismissed by the verifyCode observer once the
                // request's value arrives.
                showProgress()
                viewModel.sendVerifyCode()
            }

            R.id.rtvSubmit -> {
                if (validateInputs()) {
                    showProgress()
                    viewModel.resetPassword(
                        findViewById<EditText>(R.id.etInputPW).text.toString(),
                        findViewById<EditText>(R.id.etVerifyCode).text.toString()
                    )
                }
            }
        }
    }

    // 校验输入内容的方法
    private fun validateInputs(): Boolean {
        // Both tips are cleared first so a message from an earlier failed submit does not linger.
        findViewById<TextView>(R.id.tvPWTips).text = ""
        findViewById<TextView>(R.id.tvPWSecondTips).text = ""

        val password = findViewById<EditText>(R.id.etInputPW).text.toString()
        val confirmPassword = findViewById<EditText>(R.id.etInputPWSecond).text.toString()
        val verifyCode = findViewById<EditText>(R.id.etVerifyCode).text.toString()

        return when {
            // The weak-password check runs first. An empty string is not in the list, so it falls
            // through to the empty check. "123456" is rejected here and both password fields are
            // cleared.
            isSimplePassword(password) -> {
                val message = "密码过于简单，请避免输入相同或连续数字"
                findViewById<TextView>(R.id.tvPWTips).text = message
                ToastUtils.showShort(message)
                findViewById<EditText>(R.id.etInputPW).setText("")
                findViewById<EditText>(R.id.etInputPWSecond).setText("")
                return false
            }

            password.isEmpty() -> {
                val message = "请输入密码"
                findViewById<TextView>(R.id.tvPWTips).text = message
                ToastUtils.showShort(message)
                return false
            }

            // Only a minimum is checked here, so input longer than six characters passes this
            // step.
            password.length < 6 -> {
                val message = "请输入6位数字"
                findViewById<TextView>(R.id.tvPWTips).text = message
                ToastUtils.showShort(message)
                return false
            }

            // A mismatch message goes under the second field, and neither field is cleared.
            password != confirmPassword -> {
                val message = "两次密码输入不一致，请重新输入密码"
                findViewById<TextView>(R.id.tvPWSecondTips).text = message
                ToastUtils.showShort(message)
                return false
            }

            verifyCode.isEmpty() -> {
                ToastUtils.showShort("请输入验证码")
                return false
            }

            verifyCode.length < 6 -> {
                ToastUtils.showShort("请输入6位验证码")
                return false
            }

            else -> true
        }
    }

    // 检查是否为简单密码
    private fun isSimplePassword(password: String): Boolean {
        // The list holds the ten repeated-digit passwords and ten six-digit ascending or
        // descending runs.
        val simplePasswords =
            "000000,111111,222222,333333,444444,555555,666666,777777,888888,999999,012345,123456,234567,345678,456789,987654,876543,765432,654321,543210"
        val weakPasswordList = simplePasswords.split(",")
        return password in weakPasswordList
    }

    private val viewModel: AccountViewModel2 by viewModels()


    /**
     * The flow emits time down to 0 with a one-second delay after each value, so time 60 gives 61
     * ticks. The builder runs on IO and the text updates run on Main. onCompletion also runs if
     * lifecycleScope cancels the flow, so the button is reset either way.
     */
    private fun startCountdown(time: Int) {
        flow {
            for (i in time downTo 0) {
                emit(i)
                delay(1000)
            }
        }.flowOn(Dispatchers.IO)
            .onCompletion {
                findViewById<TextView>(R.id.tvCodeBtn).text = "获取验证码"
                findViewById<TextView>(R.id.tvCodeBtn).setTextColor(Color.parseColor("#00B377"))
                findViewById<TextView>(R.id.tvCodeBtn).isEnabled = true
                findViewById<TextView>(R.id.tvCodeTips).text = ""
            }
            .onEach {
                findViewById<TextView>(R.id.tvCodeBtn).text = "重新获取(${it}s)"
            }.flowOn(Dispatchers.Main)
            .launchIn(lifecycleScope)
    }

    /**
     * Any phone that is not exactly 11 characters becomes 11 asterisks. For "13812345678", first
     * is "138****5678" and second is "****5678".
     */
    private fun maskPhone(phoneNumber: String): Pair<String, String> {
        val validPhone =
            if (phoneNumber.length == 11) phoneNumber else "***********"
        val maskedFirst = validPhone.replaceRange(3, 7, "****")
        val maskedSecond = validPhone.replaceRange(0, 7, "****")
        return Pair(maskedFirst, maskedSecond)
    }

    private fun observeViewModel() {
        // 监听账户信息变更并更新界面
        viewModel.account.observe(this) {
            // A null account or phone falls back to an all-asterisk mask in the help text.
            findViewById<TextView>(R.id.tvSendCodeTips).text = ("\n" +
                    "                收不到验证码？\n" +
                    "                请确认${maskPhone(it?.phone ?: "").first}是否能正常正使用，若该手机号已停用，请联系销售运营更换手机号，您还可以尝试：\n" +
                    "                1.确认短信是否被手机安全软件拦截或折叠隐藏；\n" +
                    "                2.查看手机网络状况是否良好，是否可正常接收其他号码短信。\n" +
                    "                ").trimIndent()
        }

        // On failure only the progress is dismissed, and the button stays enabled for a retry.
        viewModel.verifyCode.observe(this) {
            dismissProgress()
            if (it.isSuccess()) {
                findViewById<TextView>(R.id.tvCodeBtn).text =
                    "重新获取(${it.data.expireTime}s)"
                findViewById<TextView>(R.id.tvCodeBtn).setTextColor(Color.parseColor("#676773"))
                findViewById<TextView>(R.id.tvCodeBtn).isEnabled = false
                // The server's expireTime sets both the first label and the countdown start.
                startCountdown(it.data.expireTime)
                // The phone is read from the account value at this moment, so it is masked stars
                // if the account has not loaded yet.
                findViewById<TextView>(R.id.tvCodeTips).text = "已向${
                    maskPhone(
                        viewModel.account.value?.phone ?: ""
                    ).first
                }发送验证码，注意查收"
            }
        }

        viewModel.result.observe(this) {
            dismissProgress()
            if (it.isSuccess()) {
                // Only status "2" is reported as a change, and every other status is reported as a
                // first-time setting.
                if (settingStatus == "2") {
                    ToastUtils.showShort("修改成功")
                } else {
                    ToastUtils.showShort("设置成功")
                }
                // On success "4" returns 103, "3" sets nothing, and any other status returns 101.
                // Back navigation returns 102 instead.
                when (settingStatus) {
                    "4" -> {
                        setResult(103)
                    }
                    "3" -> {}
                    else -> {
                        setResult(101)
                    }
                }
                finish()
            }
        }
    }
}
