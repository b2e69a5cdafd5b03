/*
 * Runs the cashier screen for an order or a recharge: it reads order parameters from the launching
 * intent, asks PaymentViewModel2 for the pay-type configuration, and builds the screen from the
 * result. initData validates the extras, registers observers and calls submitPayment; each
 * configuration that arrives goes through onPayConfigLoaded, which fills the amount, tips,
 * virtual-gold panel and pay-way list. Later actions call startPayment again and are handled by
 * the same observers: pay-way taps, virtual-gold toggles, new intents and refreshes from the base
 * class. A countdown started on the first load finishes the activity at zero. When the user comes
 * back to the screen, a delayed pay-status check runs.
 */
package com.valrifen.activity.jdpay

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mzule.activityrouter.annotation.Router
import com.google.gson.Gson
import java.text.DecimalFormat
import com.valrifen.R
import com.valrifen.activity.ShoppingGoldRechargeResultActivity
import com.valrifen.activity.jdpay.adapter.PayWayV2Adapter
import com.valrifen.bean.PayTypeConfigV2Bean
import com.valrifen.bean.PayTypeEntry
import com.valrifen.bean.ReqUrlJsonBean
import com.valrifen.bean.payment.VirtualGoldRechargeBean
import com.valrifen.common.CommonDialog2
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.AgreementDialogHelper
import com.valrifen.utils.AlertDialogUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.YBMPayUtil
import com.valrifen.view.BankCardPopWindow
import com.fenterio.views.virtualgold.PayVirtualGoldView
import kotlinx.android.synthetic.main.activity_pay_way_v2.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import app.viewmodel.BaseViewModel
import app.viewmodel.PaymentViewModel2

/**
 * With ActivityRouter, each pattern's path segments arrive as intent extras of the same name, and
 * initData reads orderId, orderInfo, amount, orderNo and payRoute from them.
 */
@Router(
    value = [
        "paywayactivity/:orderId/:orderInfo/:amount/:payway",
        "paywayactivity/:orderId/:amount/:payway",
        "paywayactivity/:orderId/:amount/:payRoute",
        "paywayactivity/:orderId/:amount/:orderNo/:payRoute",
        "paywayactivity",
    ],
)
class PayWayV2Activity : PayWayBaseV2Activity(), View.OnClickListener {

    /**
     * The same view model instance serves as the pay view model, getViewModel() and the loading
     * view model, so all observers and progress state share one source.
     */
    private val payViewModel by viewModels<PaymentViewModel2>()

    /**
     * Created with the no-argument constructor while the activity is being built, so posted
     * runnables run on the main thread.
     */
    private val handler = Handler()
    /**
     * Holds the pending pay-status check posted by onResume, so that onPause or a later resume can
     * cancel it.
     */
    private var countdownRunnable: Runnable? = null
    /**
     * Stays true until the first onResume clears it. Only payments started before then force
     * virtual gold on.
     */
    private var isFirstResume = true

    override val reqScene: String = "cashier"
    override fun getViewModel(): PaymentViewModel2 = payViewModel
    override fun bindFromKey(): String = "1"
    override fun getLoadingViewModel(): BaseViewModel = payViewModel

    fun initView() {
        rvPayWay.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    override fun getContentViewId(): Int = R.layout.activity_pay_way_v2

    override fun initData() {
        setTitle("收银台")
        setLeft { _ ->
            showBackDialog(
                endTime,
                tv_shopping_gold_tips.isVisible
            )
        }
        // Only the toast and finish() happen here, so control continues to the reads below.
        if (intent == null || intent.extras == null) {
            ToastUtils.showShort("参数异常，不能进行支付")
            finish()
        }
        mOrderId = intent.getStringExtra("orderId")
        mOrderInfo = intent.getStringExtra("orderInfo")
        mAmount = intent.getStringExtra("amount") ?: ""
        mOrderNo = intent.getStringExtra("orderNo")
        mPayRoute = intent.getStringExtra("payRoute")
        // A value of "2" marks a shopping-gold recharge, and that is the only case allowed to run
        // without orderId and payRoute.
        val string = intent.getStringExtra("rechargeType") ?: ""
        rechargeType = string
        if("2" == string){
            isFromShoppingRecharge = true
        }
        if (!isFromShoppingRecharge && (TextUtils.isEmpty(mOrderId) || TextUtils.isEmpty(mPayRoute))) {
            ToastUtils.showShort("支付参数异常，不能进行支付")
            finish()
            return
        }
        initView()
        setObserver()
        // The first configuration load. Its result reaches onPayConfigLoaded through the
        // payTypeConfig observer registered just above.
        submitPayment()
    }

    private fun submitPayment() {
        showProgress()
        // Null order fields are sent as empty strings. getPayAmount and getPayType switch to the
        // recharge amount and type "3" when a virtual-gold recharge option is selected.
        payViewModel.startPayment(
            mOrderId ?: "",
            mPayRoute ?: "",
            mOrderNo ?: "",
            getViewModel().selectedPayCode,
            amount = getPayAmount() ?: "",
            rechargeType = getPayType(),
            enableVirtualGold = if(isFirstResume){true}else payVirtualGoldView.isVirtualGoldEnabled()
        )
    }

    /**
     * Returns "3" only when virtual gold is enabled and a recharge option is chosen. Otherwise it
     * returns the intent's rechargeType, which may be empty.
     */
    private fun getPayType(): String {
        return if (isNeedVirtualMoneyRecharge()) {
            "3"
        } else {
            rechargeType
        }
    }

    /**
     * With a recharge option chosen, the bean's amount is returned, or "" if that amount is null.
     * Without one, the order amount from the intent or the config is returned.
     */
    private fun getPayAmount(): String? {
        return if (isNeedVirtualMoneyRecharge()) {
            if (mCurrentVirtualGoldRechargeBean?.amount != null) {
                mCurrentVirtualGoldRechargeBean?.amount.toString()
            } else {
                ""
            }
        } else {
            mAmount
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // A selected bank card, or enabled virtual gold with a nonzero balance, first triggers
            // a password check through queryJdpwCheck. Every other pay way goes straight to
            // checkSubmitOrder.
            R.id.btnPay -> if (payViewModel.isBankCardSelected() || (isUseVirtualMoney() && !isAvailableVirtualGoldZero())) {
                showProgress()
                payViewModel.queryJdpwCheck()
            } else {
                checkSubmitOrder()
            }
        }
    }

    private fun showAmount(money: String) {
        val amountTemp = DecimalFormat("¥0.00").format(money.toDouble())
        btnPay.text = "确认支付 $amountTemp"
        val f = SpannableString(amountTemp)
        if (amountTemp.contains("¥")) {
            // The span runs from the symbol's index up to index 1, which covers only the leading
            // "¥" that the pattern puts first.
            f.setSpan(
                RelativeSizeSpan(0.75f),
                amountTemp.indexOf("¥"),
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (amountTemp.contains(".")) {
            f.setSpan(
                RelativeSizeSpan(0.75f),
                amountTemp.indexOf("."),
                amountTemp.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tvTotal.text = f
    }

    private var rechargeType = ""

    private fun startCountdown(time: Long) {
        // Emits time, time-1000, … down to 0, one value per second. An input of 5000 gives six
        // ticks over about six seconds, and a negative input emits nothing.
        flow {
            for (i in time downTo 0L step 1000L) {
                delay(1000)
                emit(i)
            }
        }.flowOn(Dispatchers.Default)
            .onEach {
                // The value is in milliseconds, so this yields whole seconds. Example: 3725000
                // gives 3725, split below into 1 h, 2 min and 5 s, shown as "01:02:05".
                val minutes = it / 1000
                val hh = minutes / 3600
                val mm = minutes % 3600 / 60
                val ss = minutes % 60
                val hhStr = if (hh < 10) "0$hh" else hh.toString()
                val mmStr = if (mm < 10) "0$mm" else mm.toString()
                val ssStr = if (ss < 10) "0$ss" else ss.toString()
                tvTimer.text = Html.fromHtml(
                    "请在<font color='#FF2121'>$hhStr:$mmStr:$ssStr</font>内完成支付"
                )
                // endTime is handed to showBackDialog when the user tries to leave the screen.
                endTime = "${if (hh == 0L) "" else "${hh}小时"}${if (hh == 0L) "" else "${mm}分"}${if (hh == 0L) "" else "${ss}秒"}"
            }
            .onCompletion {
                tvTimer.text = Html.fromHtml(
                    "请在<font color='#FF2121'>00:00:00</font>内完成支付"
                )
                this@PayWayV2Activity.finish()
            }
            .flowOn(Dispatchers.Main)
            .launchIn(lifecycleScope)
    }

    private fun setObserver() {
        btnPay.setOnClickListener(this)
        // Each new configuration, whether from the first load or any resubmission, rebuilds the
        // screen.
        payViewModel.payTypeConfig.observe(this){
            onPayConfigLoaded(it)
        }
        // Handles the result of the abchinaLoan check. A failed response only dismisses the
        // progress indicator.
        payViewModel.nongCheck.observe(this) {
            dismissProgress()
            if (it.isSuccess) {
                it.data?.let { data ->
                    if (data.checkResult) {
                        showProgress()
                        // On a passing check, payment starts with the abchinaLoan code and the
                        // fixed values shown, keeping the current amount, type and virtual-gold
                        // state.
                        payViewModel.startPayment(
                            mOrderId ?: "",
                            mPayRoute ?: "",
                            mOrderNo ?: "",
                            "abchinaLoan", "12", "12", 12,
                            getPayAmount() ?: "",
                            getPayType(),
                            payVirtualGoldView.isVirtualGoldEnabled()
                        )
                    } else {
                        when (data.checkStatus) {
                            "0" -> {}

                            "1" -> {
                                // Status "1" shows the order that holds the lock, with its number
                                // and amount. The confirm action opens the external app.
                                AlertDialogUtils.showPayStateDialog(
                                    this,
                                    "支付失败",
                                    "农行链e贷已被以下订单锁定待支付，暂不可用。请额度申请人前往【中国农业银行】App完成支付后再次尝试，或选用其他支付渠道进行支付",
                                    it.data!!.orderNo,
                                    it.data!!.amount,
                                    "使用其他支付渠道",
                                    "打开农行APP",
                                    null
                                ) {
                                    // abchinaLoanAppDirectUrl is a JSON string. Its androidScheme
                                    // is used as a package name to find a launch intent, and
                                    // abchinaDirectUrl is opened through the router when that app
                                    // is not installed.
                                    val agrs = Gson().fromJson<ReqUrlJsonBean>(
                                        data.abchinaLoanAppDirectUrl,
                                        ReqUrlJsonBean::class.java
                                    )
                                    val launchIntent = packageManager.getLaunchIntentForPackage(agrs.androidScheme ?: "")
                                    if (launchIntent != null) {
                                        startActivity(launchIntent)
                                    } else {
                                        RoutersUtils.open(agrs.abchinaDirectUrl)
                                    }
                                }
                            }

                            "2" -> {
                                // Status "2" shows the same confirm action but no order details.
                                // Statuses "0" and any other value do nothing.
                                AlertDialogUtils.showPayStateDialog(
                                    this,
                                    "前往【中国农业银行】App支付",
                                    "请额度申请人前往【中国农业银行】App，在消息中找到待支付订单，尽快完成支付",
                                    "",
                                    "",
                                    "稍后支付",
                                    "打开农行APP",
                                    null
                                ) {
                                    val agrs = Gson().fromJson<ReqUrlJsonBean>(
                                        data.abchinaLoanAppDirectUrl,
                                        ReqUrlJsonBean::class.java
                                    )
                                    val launchIntent = packageManager.getLaunchIntentForPackage(agrs.androidScheme ?: "")
                                    if (launchIntent != null) {
                                        startActivity(launchIntent)
                                    } else {
                                        RoutersUtils.open(agrs.abchinaDirectUrl)
                                    }
                                }
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
        // Registers the observers that the base class shares, after the ones for this screen.
        setBaseObserver()
    }

    private fun onPayConfigLoaded(data: PayTypeConfigV2Bean){
        dismissProgress()
        if (mPayWayV2Adapter == null) {
            // The adapter is still null only before a list has been built, so later reloads do not
            // start a second countdown. countDownTime is in seconds, and a null value gives 0,
            // which ends the screen after about one second.
            startCountdown((data.countDownTime ?: 0L) * 1000)
        }
        // The prompt dialog opens on every load whose config carries a non-empty prompt.
        if (payViewModel.payConfig != null && !payViewModel.payConfig?.prompt.isNullOrEmpty()) {
            showPromptDialog(payViewModel.payConfig?.prompt ?: "")
        }

        if (payViewModel.payConfig != null && payViewModel.payConfig?.virtualGoldPayment !=null) {
            payVirtualGoldView.setData(payViewModel.payConfig?.virtualGoldPayment)
            payVirtualGoldView.setPayVirtualGoldListener(object :
                PayVirtualGoldView.PayVirtualGoldListener {
                // Toggling virtual gold reloads the configuration with the new state, because
                // submitPayment reads isVirtualGoldEnabled on every call after the first.
                override fun onCheckStateChanged() {
                    submitPayment()
                }

                override fun onRechargeSelected(bean: VirtualGoldRechargeBean?) {
                    // Only stored here. It changes the amount and type sent by the next payment
                    // call.
                    mCurrentVirtualGoldRechargeBean = bean
                }
            })
        } else {
            payVirtualGoldView.isVisible = false
        }
        // The configuration's money fills mAmount only when the intent gave none, but it is always
        // what gets displayed.
        data.money?.let { money ->
            if (mAmount.isNullOrEmpty()) {
                mAmount = money
            }
            showAmount(money)
        }

        if(data.payDiscountTips.isNullOrEmpty()){
            tvPayDiscountTips.isVisible = false
        }else{
            tvPayDiscountTips.isVisible = true
            tvPayDiscountTips.text = data.payDiscountTips
        }
        tvPayWayTips.text = "【温馨提示】${data.tips}"
        tvPayWayTips.isVisible = !TextUtils.isEmpty(data.tips)

        val list = data.payTypeList
        // With no pay types, nothing after this point runs, so the gold tips and the adapter and
        // its callbacks stay as they were.
        if (list.isNullOrEmpty()) {
            return
        }

        if (data.rechargeTextList.isNullOrEmpty()) {
            tv_shopping_gold_tips.isVisible = false
        } else {
            tv_shopping_gold_tips.isVisible = true
            val builder = SpannableStringBuilder()
            data.rechargeTextList?.forEach { rechargeItem ->
                rechargeItem.text?.let { text ->
                    if (text.isNotEmpty()) {
                        // A null, empty or unparseable color falls back to color_FF1D1E. Example:
                        // ("Pay ", "#00FF00") and ("100", null) build "Pay 100", with 0–4 in green
                        // and 4–7 in the fallback color.
                        val color = rechargeItem.color?.let { color ->
                            try {
                                if (rechargeItem.color?.isEmpty() == true) {
                                    ContextCompat.getColor(this, R.color.color_FF1D1E)
                                } else {
                                    Color.parseColor(rechargeItem.color)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ContextCompat.getColor(this, R.color.color_FF1D1E)
                            }
                        } ?: ContextCompat.getColor(this, R.color.color_FF1D1E)
                        // each text is colored over its own range in the combined builder
                        val start = builder.length
                        builder.append(text)
                        builder.setSpan(
                            ForegroundColorSpan(color),
                            start,
                            start + text.length,
                            0
                        )
                    }
                }
            }
            tv_shopping_gold_tips.text = builder
        }
        // A new adapter replaces the old one on every load, so both callbacks below are assigned
        // again each time.
        mPayWayV2Adapter = data.payTypeList?.let {
            PayWayV2Adapter(
                it,
                payViewModel
            )
        }
        rvPayWay.adapter = mPayWayV2Adapter
        mPayWayV2Adapter?.payClickCallback = { bean, appId, tp ->
            showProgress()
            if ("abchinaLoan" == bean) {
                payViewModel.queryOrderStatus(mOrderNo ?: "")
            } else {
                payViewModel.startPayment(
                    mOrderId ?: "",
                    mPayRoute ?: "",
                    mOrderNo ?: "",
                    bean,
                    appId,
                    appId,
                    tp,
                    getPayAmount() ?: "",
                    getPayType(),
                    payVirtualGoldView.isVirtualGoldEnabled()
                )
            }
        }
        // Opens a popup of the view model's bank-card entries anchored to the list, and passes the
        // chosen entry back to selectBankCard.
        mPayWayV2Adapter?.cardChangeCallback = {
            val popList: List<PayTypeEntry> = payViewModel.buildBankCardEntries()
            val bankCardPopWindow = BankCardPopWindow(this, popList, payViewModel)
            bankCardPopWindow.onPayTypeSelected = {
                payViewModel.selectBankCard(it!!)
            }
            bankCardPopWindow.showPopup(rvPayWay)
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume directly follows initData, which already loaded the configuration, so
        // no status check is scheduled.
        if(isFirstResume){
            isFirstResume = false
            return
        }else{
            if (countdownRunnable != null) {
                handler.removeCallbacks(countdownRunnable!!)
            }

            // Runs one second after a later resume, for example when returning from an external
            // pay app. A set needRefresh flag is cleared instead, which skips exactly one check.
            countdownRunnable = Runnable {
                if (!getViewModel().needRefresh) {
                    getViewModel().checkPayDialog(mOrderNo, isFromShoppingRecharge)
                } else {
                    getViewModel().needRefresh = false
                }
            }
            handler.postDelayed(countdownRunnable!!, 1000)
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels a check that has not run yet, so it never fires while the screen is paused.
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable!!)
        }
    }

    private fun showPromptDialog(message: String) {
        CommonDialog2(this)
            .setMessage(message)
            .addNegativeButton("我知道啦", CommonDialog2.SimpleDialogListener { dialog, which -> dismissPromptDialog(dialog, which) })
            .setKeyDismissEnabled(false)
            .setCanceledOnTouchOutside2(false)
            .setTitle(null)
            .show()
    }

    private fun dismissPromptDialog(dialog: CommonDialog2, which: Int) {
        dialog.dismiss()
    }

    override fun checkSubmitOrder() {
        super.checkSubmitOrder()
        // A pending agreement is handled first. With no title its URL opens directly, otherwise a
        // dialog confirms it. The chosen pay way goes on to payment (loadDeviceStatus, then prePay) only when no
        // agreement is returned.
        val agreement = payViewModel.resolveBankCardRoute(bindFromKey())
        if (agreement != null) {
            val dialogTitle = agreement.first.orEmpty()
            // A titled agreement goes through the dialog and opens the URL it returns. An untitled
            // one opens its URL directly, if there is one.
            if (TextUtils.isEmpty(dialogTitle)) {
                if (!TextUtils.isEmpty(agreement.second)) {
                    RoutersUtils.open(agreement.second)
                }
            } else {
                AgreementDialogHelper.showAgreement(
                    this,
                    agreement.first.orEmpty(),
                    agreement.second.orEmpty()
                ) {
                    RoutersUtils.open(it)
                }
            }
        } else {
            // No agreement is pending, so the device-status request starts the flow that continues
            // to prePay.
            showProgress()
            payViewModel.loadDeviceStatus()
        }
    }

    override fun isAvailableVirtualGoldZero(): Boolean {
        return payVirtualGoldView.hasNoAvailableGold()
    }

    override fun isUseVirtualMoney(): Boolean {
        return payVirtualGoldView.isVirtualGoldEnabled()
    }

    override fun isNeedVirtualMoneyRecharge(): Boolean {
        // Both conditions are needed. Virtual gold must be enabled and a recharge option chosen,
        // and only then do getPayType and getPayAmount switch to the recharge values.
        return isUseVirtualMoney() && mCurrentVirtualGoldRechargeBean != null
    }

    override fun refreshPaymentList() {
        // Reloads the configuration with the current pay code and virtual-gold state.
        super.refreshPaymentList()
        submitPayment()
    }

    override fun switchBankCard() {
        super.switchBankCard()
        switchBankCard()
    }

    override fun jump2OrderListResult() {
        super.jump2OrderListResult()
        RoutersUtils.open("ybmpage://main/3")
    }

    override fun jumpSetPw() {
        super.jumpSetPw()
        RoutersUtils.open("ybmpage://setpaypw?settingStatus=3")
    }

    override fun jump2ShoppingGoldResult() {
        super.jump2ShoppingGoldResult()
        // Does nothing until a configuration has loaded. The result screen gets the amount along
        // with the config's resultType and resultTextList, with empty defaults for nulls.
        payViewModel.payTypeConfig.value?.let {
            ShoppingGoldRechargeResultActivity.start(
                this,
                mAmount ?: "",
                it.resultType ?: "",
                it.resultTextList ?: arrayListOf()
            )
        }
    }

    override fun toOrderForVirtualMoney() {
        super.toOrderForVirtualMoney()
        pay()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed here and does not close the screen. The dialog gets the remaining time
        // and whether the shopping-gold tips are showing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackDialog(
                endTime,
                tv_shopping_gold_tips.isVisible
            )
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the pay SDK callback once the screen is destroyed.
        YBMPayUtil.clearSdkCallback()
    }
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The fields read from the first intent in initData are kept, and only the configuration
        // request is repeated.
        submitPayment()
    }
}
