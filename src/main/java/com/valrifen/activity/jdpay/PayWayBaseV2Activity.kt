/*
 * Abstract base activity that turns a chosen pay type into a payment request, gates that request
 * behind fingerprint or pay-password checks, and handles what comes back. setBaseObserver wires
 * the view model's LiveData to the screen, so no flow runs until it is called. A chosen entry goes
 * to prePay, then verification, then pay, then requestPay. The resulting payEntity goes to
 * YBMPayUtil with a PayCallback, whose result toast decides where to navigate. The order fields,
 * needNotification and isCheckedPwForVirtualGold are shared by these steps, and subclasses supply
 * the view model, reqScene, bindFromKey and the open hooks.
 */
package com.valrifen.activity.jdpay

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.activity.NongWebviewActivity
import com.valrifen.activity.jdpay.adapter.PayWayV2Adapter
import com.valrifen.bean.PayDialogBean
import com.valrifen.bean.PayTypeBankCard
import com.valrifen.bean.PayTypeEntry
import com.valrifen.bean.payment.VirtualGoldRechargeBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.CommonDialog2
import com.valrifen.common.OnItemClickListener
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.AgreementDialogHelper
import com.valrifen.utils.BiometricAuth
import com.valrifen.utils.PayCallbackAdapter
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserSessionStore
import com.valrifen.utils.YBMPayUtil
import com.valrifen.view.PayPasswordDialog
import com.valrifen.view.TipDialog
import com.valrifen.view.VerificationCodeDialog
import app.constant.IntentKeys
import app.common.support.TaskExecutor
import kotlin.jvm.JvmField
import kotlinx.coroutines.launch
import app.viewmodel.PayPasswordViewModel
import app.viewmodel.PaymentViewModel2

/**
 * Subclasses must provide getViewModel, reqScene and bindFromKey. The open hooks below default to
 * no-ops, so the base class alone behaves as a payment without virtual money that never needs a
 * recharge.
 */
abstract class PayWayBaseV2Activity : BaseActivity() {
    abstract fun getViewModel(): PaymentViewModel2
    /**
     * Passed as the scene argument of every requestPay call made by pay.
     */
    abstract val reqScene: String // 支付请求场景

    /**
     * Public JVM field. The selectedState observer redraws the old and new rows through it, and a
     * null adapter is simply skipped.
     */
    @JvmField
    var mPayWayV2Adapter: PayWayV2Adapter? = null

    var mOrderId: String? = null
    var mOrderInfo: String? = null
    var mAmount: String? = null
    var mOrderNo: String? = null
    /**
     * Filled from onOrderCreated when it gives a non-empty orderId. The finish button queries the
     * result with it instead of mOrderNo in gold-recharge flows.
     */
    var mGoldOrderNo: String? = null
    var mPayRoute: String? = null
    /**
     * Filled from onOrderCreated only when the callback gives a non-empty value, so an empty value
     * never overwrites an earlier one.
     */
    var mPayReqNo: String? = null

    /**
     * Set to true when a payEntity arrives while isNeedVirtualMoneyRecharge is true, and reset to
     * false on a non-success pay result.
     */
    var isVirtualGoldRechargePay: Boolean = false
    /**
     * One-shot flag set after a successful verification that needs no recharge. The next prePay
     * clears it and calls pay directly without asking for verification again.
     */
    var isCheckedPwForVirtualGold: Boolean = false

    private val passwordViewModel: PayPasswordViewModel by viewModels()

    /**
     * Created lazily on the first password prompt in prePay and reused afterwards. Its callbacks
     * are set again on every use.
     */
    private var payPasswordDialog: PayPasswordDialog? = null

    /**
     * A separate password dialog used only by the jdpwResult flow before binding a bank card, so
     * its callbacks never clash with the payment dialog.
     */
    private var payPasswordDialogForSetting: PayPasswordDialog? = null

    var mCurrentVirtualGoldRechargeBean: VirtualGoldRechargeBean? = null

    /**
     * Display text for how long an order stays valid. showBackDialog takes its own endTime
     * argument.
     */
    var endTime = "3天" // 多少天后订单失效

    var isFromShoppingRecharge: Boolean = false

    /**
     * Set by pay when virtual money is used with a current recharge bean inside PayWayV2Activity,
     * and cleared when virtual money is not used. Together with isFromShoppingRecharge it picks
     * the order number for result queries and the page shown after success.
     */
    var isShoppingGoldRecharge: Boolean = false

    /**
     * The resultCode branches are checked first and each returns early. Only results that match
     * none of them reach the union-pay handling below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            // Result 103 opens the order list route and closes this screen.
            103 -> {
                RoutersUtils.open("ybmpage://myorderlist/0")
                finish()
                return
            }

            102 -> {
                // 设置密码回调
                handleSetPassword()
                return
            }

            // Result 101 opens card binding with request code 100. needRefresh is set 200 ms later
            // through the app handler, after the navigation has been started.
            101 -> {
                // 去添加银行卡回调
                RoutersUtils.openForResult("ybmpage://addbankcard?bindResultFrom=${bindFromKey()}", 100)
                BaseYBMApp.handler.postDelayed({ getViewModel().needRefresh = true }, 200)
                return
            }
        }
        // Only the "unionpay" and "cloudunionpay" codes read the extras. A missing or empty
        // "pay_result" returns at once, and any value other than success, fail or cancel (matched
        // ignoring case) is ignored.
        if (TextUtils.equals(getViewModel().selectedPayCode, "unionpay") || TextUtils.equals(getViewModel().selectedPayCode, "cloudunionpay")) {
            //handle云闪付结果
            val str = data?.extras?.getString("pay_result")
            if (TextUtils.isEmpty(str)) {
                return
            }
            val respond = data?.extras?.getString("result_data")
            when {
                str.equals("success", ignoreCase = true) -> {
                    // Codes 1000, 99 and 3 go out with the success, fail and cancel strings, along
                    // with the raw "result_data" extra.
                    YBMPayUtil.dispatchSdkResult(1000, getStringById(R.string.pay_success), respond)
                }

                str.equals("fail", ignoreCase = true) -> {
                    YBMPayUtil.dispatchSdkResult(99, getStringById(R.string.pay_fail), respond)
                }

                str.equals("cancel", ignoreCase = true) -> {
                    YBMPayUtil.dispatchSdkResult(3, getStringById(R.string.pay_cancel), respond)
                }
            }
        }
    }

    abstract fun bindFromKey(): String

    /**
     * Called for result 102, which ignores the returned value.
     */
    open fun handleSetPassword(): Boolean {
        return false
    }

    open fun checkSubmitOrder() {
    }

    /**
     * Builds the amount and gold pay type for requestPay. For example, outside a shopping
     * recharge, with virtual money in use and a bean whose amount is 50, PayWayV2Activity sends
     * "50" with type "3" and sets isShoppingGoldRecharge. Any other subclass keeps type "2".
     * Without virtual money or a bean, both values are "" and the flag is cleared. In a shopping
     * recharge the type stays "2" and the amount is mAmount or "". A null order id or route
     * becomes "".
     */
    fun pay(payFrom: String? = "") {
        // True only when this is a PayWayV2Activity that uses virtual money.
        val shoppingUseVirtualMoney: Boolean = if (this is PayWayV2Activity) isUseVirtualMoney() else false
        var virtualMoneyUseAmount: String
        var goldPayType = "2"
        if (!this.isFromShoppingRecharge) {
            val bean: VirtualGoldRechargeBean? = mCurrentVirtualGoldRechargeBean
            if (isUseVirtualMoney() && bean != null) {
                if (this is PayWayV2Activity) {
                    isShoppingGoldRecharge = true
                    goldPayType = "3"
                }
                virtualMoneyUseAmount = bean.amount.toString()
            } else {
                isShoppingGoldRecharge = false
                goldPayType = ""
                virtualMoneyUseAmount = ""
            }
        } else {
            virtualMoneyUseAmount = mAmount ?: ""
        }
        getViewModel().requestPay(
            mOrderId ?: "",
            mPayRoute ?: "",
            payFrom,
            mOrderNo,
            reqScene,
            virtualMoneyUseAmount,
            goldPayType,
            shoppingUseVirtualMoney
        )
    }

    /**
     * 虚拟货币充值
     */
    open fun payment() {

    }

    /**
     * 跳转去订单列表
     */
    open fun jump2OrderListResult() {

    }

    open fun jump2ShoppingGoldResult() {

    }

    /**
     * Picks one of three paths: fingerprint, pay password, or paying straight away without
     * verification.
     */
    fun prePay(bean: PayTypeEntry) {
        // Uses up the one-shot flag left by an earlier verification, so this call pays without
        // prompting.
        if (isCheckedPwForVirtualGold) {
            isCheckedPwForVirtualGold = false
            pay()
            return
        }
        // && binds tighter than ||. The flag is already false here because of the return above, so
        // this branch runs for a bank card or whenever virtual money is used.
        if (bean is PayTypeBankCard || isUseVirtualMoney() && !isCheckedPwForVirtualGold) {

            // Fingerprint is offered only when both device flags equal 1 and the user's
            // fingerprint setting is on.
            if (bean.deviceStatusOnPay?.switchStatus == 1 && bean.deviceStatusOnPay?.deviceStatus == 1 && UserSessionStore.isPayFingerprintEnabled()) {
                // The TipDialog's cancel callback starts biometric authentication. Its success
                // path mirrors the password dialog: it either pays or marks the password as
                // checked and goes to toOrderForVirtualMoney.
                val dialog = TipDialog(this).setCancelCallback { tipDialog ->
                    val activity = this@PayWayBaseV2Activity
                    BiometricAuth.authenticate(
                        this@PayWayBaseV2Activity,
                        "您正在使用指纹进行支付",
                        "请将手指放在感应区进行指纹验证",
                        "取消",
                        object : BiometricAuth.BiometricCallback {
                            override fun onSuccess() {
                                if (activity.isUseVirtualMoney()) {
                                    val needVirtualMoneyRecharge = activity.isNeedVirtualMoneyRecharge()
                                    if (needVirtualMoneyRecharge) {
                                        activity.pay()
                                    } else {
                                        activity.isCheckedPwForVirtualGold = true
                                        activity.toOrderForVirtualMoney()
                                    }
                                } else {
                                    activity.pay()
                                }
                            }

                            // On failure the error text is shown in red inside the still-open tip
                            // dialog.
                            override fun onError(i: Int, errString: CharSequence) {
                                tipDialog.setTip(errString.toString(), "#FE2021")
                            }
                        })
                }.setConfirmCallback { tipDialog ->
                    tipDialog.dismiss()
                    // Choosing the other option sets switchStatus to 0 before re-entering prePay.
                    // The fingerprint test above then fails, so the call falls through to the
                    // password dialog.
                    bean.deviceStatusOnPay?.switchStatus = 0
                    prePay(bean)
                }.setDismissCallback {
                    onClosePayPWDialogCallback()
                }
                // The dialog cannot be cancelled, and the return keeps the password dialog from
                // opening as well.
                dialog.showNotCancelable()
                return
            }
            // Skips verification when virtual money is used, no recharge is needed and the
            // available gold is zero, but only in PayWayV2Activity. By default
            // isAvailableVirtualGoldZero returns true.
            if (bean !is PayTypeBankCard && !isNeedVirtualMoneyRecharge()
                && isUseVirtualMoney() && isAvailableVirtualGoldZero() && this is PayWayV2Activity
            ) {
                pay()
                return
            }

            if (payPasswordDialog == null) {
                payPasswordDialog = PayPasswordDialog(this, passwordViewModel)
            }
            payPasswordDialog?.apply {
                setSuccessCallback {
                    dismissProgress()
                    // The token from the password result is given to the view model before paying.
                    it.token?.let { getViewModel().setToken(it) }
                    if (isUseVirtualMoney()) {
                        val needVirtualMoneyRecharge = isNeedVirtualMoneyRecharge()
                        if (needVirtualMoneyRecharge) {
                            pay()
                        } else {
                            // When no recharge is needed, the flag is marked before
                            // toOrderForVirtualMoney so that the next prePay goes straight to pay.
                            isCheckedPwForVirtualGold = true
                            toOrderForVirtualMoney()
                        }
                    } else {
                        pay()
                    }
                }
                // Forgotten password: opens password setting, flags a refresh and closes the
                // dialog.
                setAltPasswordCallback {
                    jumpSetPw()
                    getViewModel().needRefresh = true
                    dismiss()
                }
                if (mOrderId != null) {
                    setOrderId(mOrderId!!)
                }
                if (mOrderNo != null) {
                    setOrderNo(mOrderNo!!)
                }
                // tranNo is "" unless a subclass overrides it.
                setTranNo(tranNo)

                showWithMode(true)
                clearReceiveInput()
                reset()
            }
            payPasswordDialog?.setCloseCallback {
                this.onClosePayPWDialogCallback()
            }
        } else {
            if (!isUseVirtualMoney()) {
                // Bank cards and virtual money never reach this branch, so the request goes out
                // with an empty token.
                getViewModel().setToken("")
            }
            pay()
        }
    }

    open val tranNo: String
        get() = ""

    open fun onClosePayPWDialogCallback() {

    }

    open fun jumpSetPw() {
    }

    open fun toOrderForVirtualMoney() {
    }

    open fun switchBankCard() {
        // 前往银行卡切换
    }


    open fun isNeedVirtualMoneyRecharge(): Boolean {
        //是否需要充值
        return false
    }

    open fun isAvailableVirtualGoldZero(): Boolean {
        //虚拟货币为0
        return true
    }


    open fun isUseVirtualMoney(): Boolean {
        //是否使用虚拟货币付款
        return false
    }

    open fun updateSelectPayType(bean: PayTypeBankCard?) {
        // 选择支付方式变化后的回调
    }

    open fun refreshPaymentList() {

    }

    /**
     * A style template of 1 maps to dialog style 0 and anything else maps to 1. btnList must be
     * non-null because of !!, and the payDialog observer checks this before calling. Buttons with
     * no color get "#292933", and each button gets a listener keyed by its btnType.
     */
    fun processNotifyDialog(bean: PayDialogBean) {
        val commonDialog2 = CommonDialog2(this, if (bean.styleTemplate == 1) 0 else 1)
        commonDialog2.setMessage(bean.title)
        commonDialog2.setCanceledOnTouchOutside2(false)
        for (itemBean in bean.btnList!!) {
            if (TextUtils.isEmpty(itemBean.color)) {
                itemBean.color = "#292933";
            }
            commonDialog2.addButtonInternal(itemBean.btnType, itemBean.btnText, PayDialogViewOnClickListener(itemBean.btnType), itemBean.color)
        }
        commonDialog2.setTitle(null)
        commonDialog2.show()
    }

    // == PopDialog按钮点击事件 ==
    inner class PayDialogViewOnClickListener(private val btnType: Int) : OnItemClickListener {
        /**
         * Button types 1 to 4 from the server-built dialog. Any other value does nothing.
         */
        private val PAY_DIALOG_FINISH = 1
        private val PAY_DIALOG_FAILURE = 2
        private val PAY_DIALOG_SWITCH_OTHER = 3
        private val PAY_DIALOG_REPAY = 4

        override fun onClick(dialog: CommonDialog2, which: Int) {
            if (btnType == PAY_DIALOG_FINISH) {// 完成支付
                // Re-enables toasts, then asks the view model for query parameters. That produces
                // payParam, which the observer turns into queryPayResult.
                needNotification = true
                getViewModel().preparePayParam(
                    mOrderId ?: "",
                    if (isShoppingGoldRecharge || isFromShoppingRecharge) {
                        mGoldOrderNo ?: ""
                    } else {
                        mOrderNo ?: ""
                    },
                    mPayRoute ?: ""
                )
            } else if (btnType == PAY_DIALOG_FAILURE) {// 未支付成功
                // Turns off result toasts and navigation in showPayResultToast until a later
                // finish press turns them back on.
                needNotification = false
            } else if (btnType == PAY_DIALOG_SWITCH_OTHER) {// 更换支付方式
            } else if (btnType == PAY_DIALOG_REPAY) {// 重新支付
                // "1" is passed as payFrom for a repeat payment.
                pay("1")
            }
        }
    }

    // == 支付回调 ==
    var needNotification = true

    /**
     * A new instance is created for each pay and each result query, and it reaches the activity
     * through the inner-class reference.
     */
    inner class PayCallback : YBMPayUtil.PayListener {
        override fun onOrderCreated(orderId: String?, payReqNo: String?) {
            // The adapter is told first, and only non-empty ids replace the stored order and
            // request numbers.
            PayCallbackAdapter.onPayError(this, orderId, payReqNo)
            if (!orderId.isNullOrEmpty()) {
                mGoldOrderNo = orderId
            }
            if (!payReqNo.isNullOrEmpty()) {
                mPayReqNo = payReqNo
            }
        }

        /**
         * After finishing, the payment list is refreshed only for a PayWayV2Activity that uses
         * virtual money.
         */
        override fun onPayFinished() {
            if (isUseVirtualMoney()) {
                val activity = this@PayWayBaseV2Activity
                if (activity is PayWayV2Activity) {
                    activity.refreshPaymentList()
                }
            }
        }

        override fun onPayError(code: Int, msg: String) {
            val activity: PayWayBaseV2Activity = this@PayWayBaseV2Activity
            // The toast and any navigation run on the main thread through TaskExecutor.
            TaskExecutor.getInstance().postToMain { showPayResultToast(activity, msg, code) }
        }

        /**
         * A null URL does nothing. The web view gets the URL plus the disableAddMerchantId flag,
         * while onKingDeePay below sends the URL only.
         */
        override fun onDuxiaomanPay(url: String?) {
            url ?: return
            val activity: Activity = this@PayWayBaseV2Activity
            val intent = Intent(activity, NongWebviewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("disableAddMerchantId", true)
            activity.startActivity(intent)
        }

        override fun onKingDeePay(url: String?) {
            url ?: return
            val activity: Activity = this@PayWayBaseV2Activity
            val intent = Intent(activity, NongWebviewActivity::class.java)
            intent.putExtra("url", url)
            activity.startActivity(intent)
        }

        override fun onXydLoanPay(url: String?) {
            url ?: return
            // The URL is put into the route query without encoding.
            RoutersUtils.open("ybmpage://commonh5activity?url=${url}")
        }

        /**
         * Nothing happens if the activity is finishing or needNotification is false. Codes 1000
         * and 9999 count as success. In PayWayV2Activity, a shopping recharge opens the gold
         * result, a gold purchase opens the order list, and anything else opens the result page.
         * Other subclasses that still need a recharge call payment() and stay open. Any other code
         * refreshes the virtual-money list and clears isVirtualGoldRechargePay.
         */
        private fun showPayResultToast(activity: PayWayBaseV2Activity, msg: String, code: Int) {
            if (activity.isFinishing) return
            if (activity.needNotification) {
                ToastUtils.showShort(msg)
                if (code == 1000 || code == 9999) {
                    if (activity is PayWayV2Activity) {
                        if (activity.isFromShoppingRecharge) {
                            activity.jump2ShoppingGoldResult()
                        } else if (activity.isShoppingGoldRecharge) {
                            activity.jump2OrderListResult()
                        } else {
                            RoutersUtils.open(
                                "ybmpage://payresultactivity/" + activity.mOrderId + "/" + activity.getViewModel().selectedPayCode + "/" + activity.mAmount + "/" + activity.mOrderNo
                            )
                        }
                        // Broadcasts 2000 ms after finish() through the application context, so
                        // they do not depend on this activity.
                        TaskExecutor.getInstance().getMainHandler().postDelayed({ sendRefreshBroadcastForGold(activity) }, 2000)
                        activity.finish()
                    } else if (activity.isNeedVirtualMoneyRecharge()) {
                        activity.payment()
                    } else {
                        RoutersUtils.open(
                            "ybmpage://payresultactivity/" + activity.mOrderId + "/" + activity.getViewModel().selectedPayCode + "/" + activity.mAmount + "/" + activity.mOrderNo
                        )
                        TaskExecutor.getInstance().getMainHandler().postDelayed({ sendRefreshBroadcast(activity) }, 2000)
                        activity.finish()
                    }
                } else {
                    if (activity is PayWayV2Activity && activity.isUseVirtualMoney()) {
                        activity.refreshPaymentList()
                    }
                    activity.isVirtualGoldRechargePay = false
                }
            }
        }

        private fun sendRefreshBroadcastForGold(activity: PayWayBaseV2Activity) {
            // The cast only holds because this method is posted from the PayWayV2Activity branch
            // alone.
            val context = (activity as PayWayV2Activity).applicationContext
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent(IntentKeys.switchHomeInfoAction))
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent(IntentKeys.orderListRefreshAction))
        }

        private fun sendRefreshBroadcast(activity: PayWayBaseV2Activity) {
            LocalBroadcastManager.getInstance(activity.applicationContext).sendBroadcast(
                Intent(
                    IntentKeys.switchHomeInfoAction
                )
            )
            LocalBroadcastManager.getInstance(activity.applicationContext).sendBroadcast(
                Intent(
                    IntentKeys.orderListRefreshAction
                )
            )
        }
    }

    /**
     * Registers every observer with this activity as lifecycle owner. Call it once, or each event
     * will be handled more than once.
     */
    fun setBaseObserver() {
        getViewModel().selectedState.observe(this) {
            // Both positions are refreshed so the old row shows as unselected and the new one as
            // selected.
            mPayWayV2Adapter?.notifyItemChanged(it.newPosition)
            mPayWayV2Adapter?.notifyItemChanged(it.oldPosition)
            updateSelectPayType(it.selectedBankCard)
        }
        getViewModel().payDialog.observe(this) {
            // Shows the server dialog only for a successful reply that has buttons. Otherwise
            // PayWayV2Activity with virtual money reloads the payment list.
            if (it != null && it.isSuccess() && it.data?.btnList != null) {
                processNotifyDialog(it.data)
            } else if (isUseVirtualMoney() && this is PayWayV2Activity) {
                refreshPaymentList()
            }
        }
        getViewModel().jdpwCheck.observe(this) {
            dismissProgress()
            val data = it.data
            // Missing data or any status other than 1 asks the user to set a password with
            // settingStatus=3. Only status 1 goes on to checkSubmitOrder.
            if (data == null || data.pwSettingStatus != 1) {
                val commonDialog = CommonDialog2(this)
                commonDialog.setTitle("")
                commonDialog.setMessage("为了您的资金安全，请先设置支付密码")
                commonDialog.addNegativeButtonWithColor("稍后设置", "#9494A5", CommonDialog2.SimpleDialogListener { _, _ ->

                })
                commonDialog.addPositiveButton("去设置", CommonDialog2.SimpleDialogListener { _, _ ->
                    RoutersUtils.openForResult("ybmpage://setpaypw?settingStatus=3", 100)
                    getViewModel().needRefresh = true
                })
                commonDialog.show()
            } else {
                checkSubmitOrder()
            }
        }

        getViewModel().jdpwResult.observe(this) {
            dismissProgress()
            val data = it.data
            // Same prompt but with settingStatus=1. With a password set, the separate setting
            // dialog must verify it before card binding opens.
            if (data.pwSettingStatus != 1) {
                val commonDialog = CommonDialog2(this)
                commonDialog.setTitle("")
                commonDialog.setMessage("为了您的资金安全，请先设置支付密码")
                commonDialog.addNegativeButtonWithColor("稍后设置", "#9494A5", CommonDialog2.SimpleDialogListener { _, _ ->

                })
                commonDialog.addPositiveButton("去设置", CommonDialog2.SimpleDialogListener { _, _ ->
                    RoutersUtils.openForResult("ybmpage://setpaypw?settingStatus=1", 100)
                    getViewModel().needRefresh = true
                })
                commonDialog.show()
            } else {
                if (payPasswordDialogForSetting == null) {
                    payPasswordDialogForSetting = PayPasswordDialog(this, passwordViewModel)
                }
                payPasswordDialogForSetting?.apply {
                    setSuccessCallback {
                        dismissProgress()
                        RoutersUtils.openForResult("ybmpage://addbankcard?bindResultFrom=${bindFromKey()}", 100)
                        getViewModel().needRefresh = true
                    }
                    setAltPasswordCallback {
                        getViewModel().needRefresh = true
                        RoutersUtils.openForResult("ybmpage://setpaypw?settingStatus=3", 100)
                        dismiss()
                    }
                    showWithMode()
                    show()
                }
            }
        }
        getViewModel().showPopData.observe(this) {
            dismissProgress()
            if (it.isSuccess()) {
                val popBean = it.data
                // Code 10000 pays at once with the returned channel. Code 40000 first shows the
                // verification dialog and pays only when its result is true. Any other code does
                // nothing.
                if (popBean.code == 10000) {
                    pay(popBean.payChannel)
                } else if (popBean.code == 40000) {
                    // 需要去验证
                    lifecycleScope.launch {
                        VerificationCodeDialog.show(supportFragmentManager, popBean.msg, merchant_id, mOrderId)
                        VerificationCodeDialog.resultListener = {
                            if (it == true) {
                                pay(popBean.payChannel)
                            }
                        }
                    }
                }
            }
        }
        getViewModel().payEntity.observe(this) {
            // Marks a recharge payment before handing the entity to YBMPayUtil with a new
            // callback.
            if (isNeedVirtualMoneyRecharge()) {
                isVirtualGoldRechargePay = true
            }
            YBMPayUtil.getInstance().pay(it, PayCallback())
        }
        getViewModel().payParam.observe(this) {
            // The current needNotification value is passed along with the query.
            YBMPayUtil.getInstance().queryPayResult(it, PayCallback(), needNotification)
        }
        getViewModel().selectedEntry.observe(this) {
            dismissProgress()
            // Every selected entry goes through the verification choice in prePay.
            prePay(it)
        }
        getViewModel().refresh.observe(this) {
            // If the pair's first part is empty, the second part is opened as a route when it is
            // not empty. Otherwise the agreement dialog is shown with both parts, and the route it
            // returns is opened.
            val pair = getViewModel().resolveBankCardRoute(bindFromKey(), "virtualAdd")
            if (pair != null) {
                if (TextUtils.isEmpty(pair.first)) {
                    if (!TextUtils.isEmpty(pair.second)) {
                        RoutersUtils.open(pair.second)
                    }
                } else {
                    AgreementDialogHelper.showAgreement(this, pair.first ?: "", pair.second ?: "") {
                        RoutersUtils.open(it)
                    }
                }
            }
        }
    }

    /**
     * In a shopping recharge, abandoning opens the virtual-money page and closes this screen, and
     * the message changes with goldRecharge. Otherwise the message shows the given endTime and
     * abandoning only closes.
     */
    fun showBackDialog(endTime: String, goldRecharge: Boolean = false) {
        if (isFromShoppingRecharge) {
            CommonDialog2(this).setTitle("").setMessage("""
                ${
                if (goldRecharge) {
                    "充值限时享优惠，是否放弃本次付款？"
                } else {
                    "是否放弃本次付款？"
                }
            }
            """.trimIndent())
                .addNegativeButton("放弃", CommonDialog2.SimpleDialogListener { _, which ->
                    RoutersUtils.open("ybmpage://myvirtualmoney")
                    finish()
                }).addPositiveButton("继续付款", null).show()
        } else {
            CommonDialog2(this).setTitle("").setMessage("""
            下单后${endTime}内未支付，订单
            将会被取消，请尽快支付
            """.trimIndent())
                .addNegativeButton("放弃支付", CommonDialog2.SimpleDialogListener { _, _ ->
                    finish()
                }).addPositiveButton("继续支付", null).show()
        }

    }

    /**
     * Resolves text through the application context rather than this activity.
     */
    private fun getStringById(id: Int): String {
        return BaseYBMApp.getAppContext().getString(id)
    }
}
