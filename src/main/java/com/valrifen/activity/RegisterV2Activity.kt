/*
 * Drives a phone-number sign-up screen: the user asks for an SMS code, fills the inputs, ticks the
 * privacy checkbox and submits, while RegisterViewModel does the network work. Each click calls
 * showProgress and a view-model request, and each LiveData observer calls dismissProgress, so
 * every request should end in one of the three results. A successful sign-up either routes to the
 * shop page or, when the route carried accessToken and openId, starts a third-party login first.
 * The time the checkbox was last toggled and the loaded agreements are reported together after
 * every registration result.
 */
package com.valrifen.activity

import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.analytics.AppTracker
import com.github.mzule.activityrouter.annotation.Router
import com.google.gson.Gson
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.RegisterBeanV2
import com.valrifen.bean.RegisterStatusBean
import com.valrifen.common.CommonDialog2
import com.valrifen.common.YBMAppLike
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.vm.BaseVMActivity
import app.ui.binding.PrivacyLoginBinding
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.SharedIntHolder
import com.valrifen.utils.UserSessionStore
import com.valrifen.view.ResultCallback
import com.valrifen.xyyreport.session.SessionManager
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import app.viewmodel.RegisterViewModel

@Router(value = ["register", "register/:accessToken/:openId"])
class RegisterV2Activity :
    BaseVMActivity<PrivacyLoginBinding, RegisterViewModel>(PrivacyLoginBinding::inflate),
    View.OnClickListener {

    /**
     * Supplies the three LiveData streams observed in initObserver and every request made from
     * this screen.
     */
    override val viewModel: RegisterViewModel by viewModels()

    /**
     * Holds the last checkbox toggle time in yyyy-MM-dd HH:mm:ss form; it is reported as-is by
     * submitAgreementRecord, so it stays empty if the box was never toggled.
     */
    private var checkTime: String = ""

    private val timeList = mutableListOf<Long>()

    /**
     * Listeners and observers are attached before setupAgreement issues its first agreement
     * request.
     */
    override fun initData() {
        title = "注册"
        setClickListeners()
        initObserver()
        setupInputs()
        setupAgreement()
    }

    /**
     * The login button watches all three inputs and reports whether they pass its check through
     * the item-click listener.
     */
    private fun setupInputs() {
        vBinding.loginButton.watchAll(
            vBinding.codeInput,
            vBinding.passwordInput,
            vBinding.phoneInput
        )
        vBinding.loginButton.setOnItemClickListener { updateSubmitEnabled(it) }
    }

    /**
     * Both conditions must hold, so valid inputs alone never enable submit while the privacy box
     * is unchecked.
     */
    private fun updateSubmitEnabled(inputValid: Boolean) {
        vBinding.loginButton.isEnabled = inputValid && vBinding.checkPrivacy.isPrivacyChecked()
    }

    private fun setClickListeners() {
        vBinding.sendCodeText.setOnClickListener(this)
        vBinding.loginButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.send_code_text -> {
                // The phone number is read from codeInput, the same field that sendSmsCode and the
                // mobile field of the agreement report use.
                val phoneNumber = vBinding.codeInput.text.toString().trim()
                if (TextUtils.isEmpty(phoneNumber) || !CommonUtils.isPhoneNumber(phoneNumber)) {
                    ToastUtils.showShort(R.string.check_phone)
                    vBinding.codeInput.requestFocus()
                    return
                }
                requestSmsCode()
            }

            R.id.login_button -> {
                AppTracker.trackEvent("action_register_registerBtn_click")
                submitRegister()
            }
        }
    }

    private fun requestSmsCode() {
        showProgress()
        // If text is null, the safe call gives null and toString yields the text "null", so no
        // call here sees a Kotlin null.
        viewModel.sendSmsCode(vBinding.codeInput.text?.trim().toString())
    }

    private fun submitRegister() {
        showProgress()
        // Argument order is codeInput, phoneInput, passwordInput, which must match the parameter
        // order of RegisterViewModel.register.
        viewModel.register(
            vBinding.codeInput.text?.trim().toString(),
            vBinding.phoneInput.text?.trim().toString(),
            vBinding.passwordInput.text?.trim().toString()
        )
    }


    /**
     * Runs on every return to the screen: it starts a new analytics session and overwrites the
     * stored account id, token and merchant id.
     */
    override fun onResume() {
        super.onResume()
        SharedIntHolder.value = 0
        //每次进入页面生成新的session
        SessionManager.get().newSession()
        UserSessionStore.saveAccountId("")
        UserSessionStore.saveToken("")
        UserSessionStore.saveMerchantId("")
    }

    private fun initObserver() {
        viewModel.registerStatusLiveData.observe(this) { navigateToShop(it) }
        viewModel.registerResultLiveData.observe(this) { handleBindResult(it) }
        viewModel.emptyResultLiveData.observe(this) { handleSmsResult(it) }
    }

    /**
     * The payload is not inspected; any value on this stream hides the progress and opens the shop
     * page.
     */
    private fun navigateToShop(data: BaseBean<RegisterStatusBean>) {
        dismissProgress()
        RoutersUtils.open("ybmpage://linkshop")
    }


    private fun handleBindResult(data: BaseBean<RegisterBeanV2>) {
        dismissProgress()
        if (data.isSuccess) {
            val app = application as YBMAppLike
            ToastUtils.showShort("注册成功")
            app.registerSource = null
            app.organSign = null
            // Both extras must be non-null and non-empty; if either is missing, the user goes
            // straight to the shop page.
            if (accessToken?.isNotEmpty() == true && openId?.isNotEmpty() == true) {
                showProgress()
                viewModel.loginByThirdParty(accessToken!!, openId!!)
            }else{
                RoutersUtils.open("ybmpage://linkshop")
            }
        }
        // Runs whether or not registration succeeded, so a failed attempt still reports the
        // agreement record.
        submitAgreementRecord()
    }

    private fun handleSmsResult(data: BaseBean<EmptyBean>) {
        dismissProgress()
        if (data.isSuccess) {
            val bean = data.data as EmptyBean
            // Style 1 means the server answered with a message to show rather than a sent code;
            // the dialog offers a jump to the login page.
            if (bean.style == 1) {
                showDelDialog(bean.msg)
            } else {
                // The button stays disabled until the countdown completes, which prevents a second
                // countdown from overlapping the first.
                vBinding.sendCodeText.isEnabled = false
                vBinding.sendCodeText.setTextColor(ContextCompat.getColor(this, R.color.color_cccccc))
                vBinding.sendCodeText.setText("已发送")
                //倒计时开始
                startCountdown()
            }
        }
    }

    /***
     * 代表如果style = 1 代表弹框
     * 代表如果style = 0 代表 短信验证码发送成功
     */

    fun showDelDialog(msg: String) {
        val dialog = CommonDialog2(this)
        dialog.setTitle("提示")
        dialog.setMessage(msg)
        dialog.addNegativeButton("取消", null)
        dialog.setButtonTextColor(resources.getColor(R.color.red_cb4641))
        dialog.addPositiveButton(
            "去登录"
        ) { _, _ ->
            RoutersUtils.open("ybmpage://login")
        }
        dialog.show()
    }


    /**
     * 提交协议记录
     */
    private fun submitAgreementRecord() {
        val phoneNumber = vBinding.codeInput.text?.trim().toString()
        val params = HashMap<String, String>()

        // The agreements are serialised from whatever the view model holds; the list is loaded by
        // setupAgreement.
        val agreementsJson = Gson().toJson(viewModel.privacyAgreements)

        params["agreements"] = agreementsJson
        params["mobile"] = phoneNumber
        params["checkTime"] = checkTime
        params["operateType"] = "1"
        viewModel.reportParams(params)
    }

    private fun startCountdown() {
        flow {
            // Emits 61 values from 60 down to 0 with a one-second pause after each, so the button
            // unlocks roughly 61 seconds later.
            for (i in 60 downTo 0) {
                emit(i)
                delay(1000)
            }
        }.flowOn(Dispatchers.Default)
            .onCompletion {
                vBinding.sendCodeText.isEnabled = true
                vBinding.sendCodeText.text = getString(R.string.get_verification_code)
                vBinding.sendCodeText.setTextColor(ContextCompat.getColor(this@RegisterV2Activity, R.color.WY01))
            }
            .onEach {
                vBinding.sendCodeText.text =
                    String.format(applicationContext.resources.getString(R.string.register_request_sms_count_down), it)
            }
            .flowOn(Dispatchers.Main)
            .launchIn(lifecycleScope)
    }


    private fun setupAgreement() {
        vBinding.checkPrivacy.setPrivacyText({
            // Each of the two privacy text links reloads agreements with its own argument, and the
            // call with 0 fills the initial list.
            viewModel.loadLoginAgreement(2)
        }, {
            viewModel.loadLoginAgreement(1)
        })
        viewModel.loadLoginAgreement(0)
        // The box starts unchecked, so submit stays disabled until the user opts in.
        vBinding.checkPrivacy.setCheck(false)
        vBinding.checkPrivacy.setCheckBoxListener(object : ResultCallback {
            override fun onResult(res: Boolean) {
                val i = System.currentTimeMillis()
                val time: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(i))
                checkTime = time

                // Asks the login button to notify its listener again, so the enabled state can
                // follow the checkbox as well as the inputs.
                vBinding.loginButton.notifyListener()
            }
        })

    }

    companion object {

    }

    /**
     * Read lazily from intent extras, which hold the accessToken and openId path values when the
     * screen opens through the second route pattern.
     */
    private val accessToken:String? by lazy {
        intent.getStringExtra("accessToken")
    }

    private val openId:String? by lazy {
        intent.getStringExtra("openId")
    }

}
