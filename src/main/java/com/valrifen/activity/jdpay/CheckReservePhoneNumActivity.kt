/*
 * Runs the SMS verification step for a bank card's reserved phone number. initData picks one of
 * two modes from the "params" extra. With it, card details decoded from URL-safe Base64 JSON drive
 * the page, and a resend calls bindCard. Without it, the account's phone is used and
 * sendVerifyCode is requested at once. Digits typed into inputView are mirrored into receiveView,
 * and at six characters the code goes to checkVerifyCode with the card fields, or to
 * submitVerifyCode when there is no card info; LiveData observers then hide progress and act on
 * success.
 */
package com.valrifen.activity.jdpay

import app.account.db.AccountDao
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.github.mzule.activityrouter.annotation.Router
import com.google.gson.Gson
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.BindCardInfo
import com.valrifen.common.BaseActivity
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserSessionStore
import com.valrifen.view.InputPasswordInputView
import com.valrifen.view.InputPasswordReceiveView
import app.constant.IntentKeys
import kotlinx.android.synthetic.main.activity_check_reserve_phone_num.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import app.viewmodel.BindCardViewModel2

@Router("checkreservephonenum")
class CheckReservePhoneNumActivity : BaseActivity() {

    /**
     * viewModels() returns a Lazy, so the activity-scoped BindCardViewModel2 is only created when
     * viewModel is first read.
     */
    private val viewModelLazy = viewModels<BindCardViewModel2>()
    private val viewModel: BindCardViewModel2 get() = viewModelLazy.value

    /**
     * Null unless the "params" extra was present; that null check picks submitVerifyCode or
     * checkVerifyCode once six digits are entered.
     */
    private var  bindCardInfo:BindCardInfo ? = null

    /**
     * Shown masked in the tip text and sent as "mobile" to checkVerifyCode; stays empty if the
     * decoded card info has no mobile.
     */
    private var mobile:String = ""

    /**
     * Kept so each startCountdown call cancels any running countdown first, leaving one flow
     * updating tvGetVerifyCode.
     */
    private var countdownJob: Job? = null

    /**
     * Emits 60 down to 0, one value after each one-second delay, so the button stays disabled with
     * a seconds suffix for about 61 seconds, and the first label change comes one second after the
     * call. onCompletion also runs when the job is cancelled, re-enabling the button with the
     * plain retry label. The last flowOn(Main) keeps the UI updates on the main thread while the
     * delays run on Default.
     */
    private fun startCountdown() {
        countdownJob?.cancel()
        countdownJob = flow {
            for (i in 60 downTo 0) {
                delay(1000)
                emit(i)
            }
        }.flowOn(Dispatchers.Default)
            .onCompletion {
                tvGetVerifyCode.text = "重新获取"
                tvGetVerifyCode.setTextColor(Color.parseColor("#00B377"))
                tvGetVerifyCode.isEnabled = true
            }
            .onEach { num ->
                tvGetVerifyCode.text = "重新获取(${num}s)"
                tvGetVerifyCode.setTextColor(Color.parseColor("#676773"))
                tvGetVerifyCode.isEnabled = false
            }
            .flowOn(Dispatchers.Main)
            .launchIn(lifecycleScope)
    }

    /**
     * Keeps the system soft keyboard hidden; digits reach the code field through inputView's
     * change callback instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        super.onCreate(savedInstanceState)
    }

    /**
     * Returns 11 asterisks for empty input or any length other than 11; otherwise replaces indices
     * 3 through 6, so 13812345678 becomes 138****5678.
     */
    private  fun maskMobile(mobile: String ): String{
        if(TextUtils.isEmpty(mobile)){
            return  "***********"
        }
        if(mobile.length != 11)
            return  "***********"
        return mobile.replaceRange(3..6,"****")
    }

    /**
     * Records whether "params" arrived; the resend button uses it to choose between sendVerifyCode
     * and bindCard.
     */
    private var hasParams = false

    override fun getContentViewId(): Int {
        return R.layout.activity_check_reserve_phone_num
    }

    override fun initData() {
        setTitle("预留手机号验证")
        val encodedString = intent.getStringExtra("params")
        hasParams = encodedString != null
        // Without params a code is requested right away and the button starts enabled; with params
        // no request is made here and only the countdown starts.
        if (encodedString == null) {
            //一键调用，需要去获取一下发送短信验证码，手机号取个人账号信息
            mobile = AccountDao.getAccount(this, UserSessionStore.getMerchantId()).phone
            tvGetVerifyCode.text = "获取验证码"
            tvGetVerifyCode.setTextColor(Color.parseColor("#00B377"))
            tvGetVerifyCode.isEnabled = true
            showProgress()
            viewModel.sendVerifyCode()
        } else {
            // The extra holds URL-safe Base64 of BindCardInfo JSON; the bytes are read with the
            // platform default charset.
            val json = String(Base64.decode(encodedString, Base64.URL_SAFE))
            bindCardInfo = Gson().fromJson(json, BindCardInfo::class.java)
            mobile = bindCardInfo?.mobile ?: ""
            startCountdown()
        }
        //"已向银行预留的 xxx****xxxx 手机号发送验证码"
        val sendVerifyCodeTips = SpannableStringBuilder("已向银行预留的 ")
        val maskedPhoneNumber = SpannableStringBuilder(maskMobile(mobile)).apply {
            val colorSpan = ForegroundColorSpan(Color.parseColor("#191919")) // 修改为你需要的颜色
            // The span covers just the masked number, and its exclusive end keeps the text
            // appended after it uncolored.
            setSpan(colorSpan, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        sendVerifyCodeTips.append(maskedPhoneNumber).append(" 手机号发送验证码")
        tvSendVerifyCodeTips.text = sendVerifyCodeTips
        tvUnsendVerifyCodeTips.text = """
                收不到验证码？
                请确认${maskMobile(bindCardInfo?.mobile?: "")}是否能正常正使用，若该手机号已停用，请联系银行更换手机号，您还可以尝试：
                1.确认短信是否被手机安全软件拦截或折叠隐藏；
                2.查看手机网络状况是否良好，是否可正常接收其他号码短信。 
            """.trimIndent()
        setListeners()
    }

    private fun setListeners() {
        // Every tap shows progress, which the observers below dismiss when a response arrives.
        tvGetVerifyCode.setOnClickListener {
            showProgress()
            if (!hasParams) {
                viewModel.sendVerifyCode()
                return@setOnClickListener
            }
            viewModel.bindCard(hashMapOf<String, String?>().apply {
                put("cardNo", bindCardInfo?.cardNum ?: "")
                put("cardType", bindCardInfo?.cardType ?: "")
                put("bankCode", bindCardInfo?.bankCode ?: "")
                put("mobile", bindCardInfo?.mobile ?: "")
                put("bankName",bindCardInfo?.bankName)
                // idNo and idName are added only when idNo is non-null and contains no '*', so a
                // masked or missing ID is left out.
                if (bindCardInfo?.idNo?.contains("*") == false) {
                    put("idNo", bindCardInfo?.idNo ?: "")
                    put("idName", bindCardInfo?.idName ?: "")
                }
            })
        }
        // Change code 0 passes the entered value to receiveView and 1 forwards a delete press; any
        // other code is ignored.
        inputView.setOnInputChange { change, value ->
            when (change) {
                0 -> {
                    receiveView.inputWord(value.toString())
                }

                1 -> {
                    receiveView.onDeletePressed()
                }
            }
        }
        receiveView.setTextChangeListener { old, new ->
            if (new.length == 6) {
                showProgress()
                if (bindCardInfo == null) {
                    viewModel.submitVerifyCode(new)
                } else {
                    viewModel.checkVerifyCode(
                        mapOf(
                            "verifyCode" to new,
                            "cardNo" to (bindCardInfo?.cardNum ?: ""),
                            "idNo" to (bindCardInfo?.idNo ?: ""),
                            "idName" to (bindCardInfo?.idName ?: ""),
                            "cardType" to (bindCardInfo?.cardType ?: ""),
                            "bankCode" to (bindCardInfo?.bankCode ?: ""),
                            "mobile" to mobile,
                            "contractNo" to (bindCardInfo?.contractNo?:""),
                            "bankName" to (bindCardInfo?.bankName ?: "")
                        )
                    )
                }
            }
        }
        // Any response hides progress; only a successful one restarts the resend countdown.
        viewModel.bindCardInfo.observe(this) { bean ->
            dismissProgress()
            if (bean.isSuccess()) {
                startCountdown()
            }
        }

        viewModel.checkCodeResult.observe(this) { bean ->
            dismissProgress()
            // On success a local myWealthRefreshAction broadcast is sent before routing to the
            // add-card page.
            if (bean.isSuccess()) {
                ToastUtils.showShort("绑卡成功")
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent(IntentKeys.myWealthRefreshAction))
                RoutersUtils.open("ybmpage://addbankcard")

            }
        }

        viewModel.verifyCodeResult.observe(this) { bean ->
            dismissProgress()
            if (bean.isSuccess()) {
                startCountdown()
            }
        }

        viewModel.sendCodeResult.observe(this) { bean ->
            dismissProgress()
            // Success sets result code 100 for the caller; the activity is not finished here.
            if (bean.isSuccess()) {
                setResult(100)
            }
        }
    }
}
