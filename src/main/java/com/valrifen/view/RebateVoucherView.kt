/*
 * Shows a rebate or red-packet promotion strip with a live countdown, filled either from a payment
 * detail passed to bind or from a result that the activity-scoped view model delivers to an
 * observer. bind either renders the passed detail through setPaymentData or asks the view model to
 * fetch, and on both branches it registers one observer whose results go to handleRebateResult.
 * Both paths start the countdown through setCountDownTime and pick one of four tip builders by
 * levelScene. The end instant is kept so that a timer cancelled on detach can be rebuilt on
 * reattach.
 */
package com.valrifen.view

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import android.os.SystemClock
import app.dialog2.DialogItem
import app.dialog2.DialogQueue
import app.crypto.TimeUtils
import app.viewmodel.RebateVoucherViewModel
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RebateVoucherStartActInfoBean
import com.valrifen.bean.payment.PaymentConsumeRebateDetailBean
import com.valrifen.utils.RoutersUtils
import kotlinx.android.synthetic.main.layout_rebate_voucher_view.view.*

class RebateVoucherView : ConstraintLayout {
    // Optional host callback; every call through it is null-safe, so the view also works without
    // one.
    private var listener: RebateListener? = null
    // Running timer. It is cancelled on detach but stays non-null, which is how onAttachedToWindow
    // tells that a countdown was started.
    private var countDownTimer: CountDownTimer? = null
    // End of the countdown on the SystemClock.elapsedRealtime clock, set by setCountDownTime; it
    // stays 0 until then.
    private var countDownEndTime = 0L
    // Observer last registered by bind, kept so the next bind can remove it before adding a new
    // one.
    private var rebateObserver: Observer<BaseBean<RebateVoucherStartActInfoBean>>? = null

    // Created on first use and scoped to the hosting activity, so views in the same activity share
    // one instance. The context cast throws if the view is not hosted directly in a
    // ComponentActivity.
    private val mViewModel by lazy {
        ViewModelProvider(
            context as ComponentActivity,
            ViewModelProvider.NewInstanceFactory()
        ).get(RebateVoucherViewModel::class.java)
    }


    // Only the XML constructor exists; it inflates the layout into this view so the synthetic
    // child references resolve.
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        inflate(context, R.layout.layout_rebate_voucher_view, this)
    }

    // onLoadStateChanged(true) fires when a countdown starts and false when a fetched result
    // fails; onActionClicked always receives 1 from this view.
    interface RebateListener {
        fun onLoadStateChanged(isShout: Boolean)
        fun onActionClicked(typeIndex: Int)
    }

    fun setRebateListener(listener: RebateListener) {
        this.listener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Remaining time comes from the stored end instant, so time spent detached still counts;
        // e.g. end 100000 and now 70000 give 30000 ms.
        val remaining = countDownEndTime - SystemClock.elapsedRealtime()
        // A timer is rebuilt only if one was started before and time is still left; otherwise
        // nothing restarts.
        if (countDownTimer != null && remaining > 0) {
            countDownTimer?.cancel()
            countDownTimer = object : CountDownTimer(remaining, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    tv_countdown_time.text =
                        TimeUtils.formatCountdown(millisUntilFinished) + "活动结束"
                }

                override fun onFinish() {

                }
            }
            countDownTimer?.start()
        }
    }

    override fun onDetachedFromWindow() {
        // Ticks stop updating a detached view, but the reference is kept so that reattaching can
        // resume.
        countDownTimer?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * 绑定数据
     */
    fun bind(isWithCornerRadius: Boolean?, orderTopParam: DialogItem?, dataBean: PaymentConsumeRebateDetailBean?) {
        if (isWithCornerRadius == true) {
            item_view.setBackgroundResource(R.drawable.base_bg_cart_top_x)
        } else {
            item_view.setBackgroundResource(R.drawable.base_bg_cart_top)
        }
        // A supplied payment detail is rendered directly and no fetch is made; without one, the
        // view model is asked to load the promotion.
        if (dataBean != null) {
            setPaymentData(dataBean)
        } else {
            mViewModel.fetchRebateVoucher()
        }
        // Removing the previous observer keeps repeated bind calls from stacking observers that
        // would each handle the same result with an older orderTopParam.
        rebateObserver?.let { mViewModel.rebateVoucher.removeObserver(it) }
        val observer = Observer<BaseBean<RebateVoucherStartActInfoBean>> {
            handleRebateResult(orderTopParam, it)
        }
        rebateObserver = observer
        // Observation follows the activity lifecycle, not the view's attachment. It is registered
        // on both branches above, so a later result still passes through handleRebateResult even
        // after a payment detail was shown.
        mViewModel.rebateVoucher.observe(context as ComponentActivity, observer)
    }

    private fun setItemClick(dataBean: String?) {
      setOnClickListener(View.OnClickListener {
          handleItemClick(dataBean, it)
      })
    }

    // The listener hears the click first, even when there is no link; only a non-empty URL is then
    // opened, inserted as-is into the url query parameter.
    private fun handleItemClick(dataBean: String?, v: View?) {
        listener?.onActionClicked(1)

        if (dataBean.isNullOrEmpty()) {
            return
        }

        RoutersUtils.open("ybmpage://commonh5activity?url=$dataBean")
    }

    // Success needs the success flag, data and data.result all present. Anything else removes the
    // queued dialog, hides the view and reports a false load state.
    private fun handleRebateResult(orderTopParam: DialogItem?, resource: BaseBean<RebateVoucherStartActInfoBean>) {
        if (resource.isSuccess && resource.data != null && (resource.data?.result != null)) {
            visibility = View.VISIBLE
            if (orderTopParam != null) {
                // The dialog item is queued only once the promotion is known to be shown, and it
                // is taken out again on failure.
                DialogQueue.enqueueDialog(orderTopParam)
            }
            (resource.data?.result)?.let {

                // A missing toEtimeSeconds skips the countdown, and with it the
                // onLoadStateChanged(true) call made there.
                it.toEtimeSeconds?.let { toEtimeSeconds ->
                    setCountDownTime(toEtimeSeconds.toLong())
                }
                // levelScene picks the tip: 1 the expected monthly amount, 2 the shortfall and
                // rate, 3 red packets earned and still reachable, 4 the maximum return. Any other
                // value leaves tv_tips unchanged; false selects the 已获得 wording.
                when (it.levelScene) {
                    "1" -> {
                        setRebateAmountTypeNot(it.lastMonthExpectedAmount)
                    }

                    "2" -> {
                        showRebateRateTips(it.nextLevelShortAmount, it.nextLevelRate)
                    }

                    "3" -> {
                        showRedPacketTips(
                            it.realAmount,
                            it.nextLevelShortAmount,
                            it.nextLevelRedPacketAmount,
                            false
                        )
                    }

                    "4" -> {
                        showMaxRebateTips(
                            it.realAmount,
                            it.actTags?.maxReturnRedPackageAmount,
                            false
                        )
                    }

                    else -> {

                    }
                }

                // Clicks open the result's appUrls; a null or empty value still notifies the
                // listener.
                setItemClick(it.appUrls)
            }

        } else {
            orderTopParam?.let { topParam -> DialogQueue.removeDialog(topParam) }
            visibility = View.GONE
            listener?.onLoadStateChanged(false)
        }
    }

    private fun setCountDownTime(toEtimeSeconds: Long) {
        countDownTimer?.cancel()
        countDownTimer = null
        // Example: 90 seconds at elapsed time 500000 gives an end of 590000, which
        // onAttachedToWindow later uses to resume.
        countDownEndTime = SystemClock.elapsedRealtime() + toEtimeSeconds * 1000
        tv_countdown_time.visibility = View.VISIBLE
        // Cleared so no stale value shows before the first tick.
        tv_countdown_time.text = ""
        listener?.onLoadStateChanged(true)
        // Ticks every second with the time left. onFinish does nothing, so the last shown text
        // remains when the countdown ends.
        countDownTimer = object : CountDownTimer(toEtimeSeconds * 1000, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                tv_countdown_time.text =
                    TimeUtils.formatCountdown(millisUntilFinished) + "活动结束"
            }

            override fun onFinish() {

            }
        }
        countDownTimer?.start()
    }

    private fun setPaymentData(it: PaymentConsumeRebateDetailBean) {
        // A null, zero or negative toEtimeSeconds returns early without changing
        // visibility or text.
        val seconds = it.toEtimeSeconds
        if (seconds == null || seconds <= 0) {
            return
        }
        visibility = View.VISIBLE



        // seconds is known to be positive here, so this always starts the countdown and fires
        // onLoadStateChanged(true).
        it.toEtimeSeconds?.let { toEtimeSeconds ->
            setCountDownTime(toEtimeSeconds.toLong())
        }
        // Same scene mapping as handleRebateResult, but true selects the 订单完成 wording, and scene 4
        // reads maxReturnRedPackageAmount from the detail itself rather than from actTags.
        when (it.levelScene) {
            "1" -> {
                setRebateAmountTypeNot(it.lastMonthExpectedAmount)
            }

            "2" -> {
                showRebateRateTips(it.nextLevelShortAmount, it.nextLevelRate)
            }

            "3" -> {
                showRedPacketTips(
                    it.realAmount,
                    it.nextLevelShortAmount,
                    it.nextLevelRedPacketAmount,
                    true
                )
            }

            "4" -> {
                showMaxRebateTips(
                    it.realAmount,
                    it.maxReturnRedPackageAmount,
                    true
                )
            }

            else -> {

            }
        }

        // An empty link means a click only notifies the listener and opens nothing.
        setItemClick("")
    }

    /**
     * 1 预估月均返红包提示
     */
    private fun setRebateAmountTypeNot(lastMonthExpectedAmount: String?) {
        val text = "参与下单返活动，预估月均可返红包${lastMonthExpectedAmount}元"
        val spannableString = SpannableString(text)
        // The span ends one past the amount so the following 元 is colored too; e.g. "35" starts at
        // index 16 and indices 16 to 18 are colored. A null or empty amount leaves the text
        // uncolored.
        var startOff = text.indexOf(lastMonthExpectedAmount ?: "")
        if (startOff >= 0 && !lastMonthExpectedAmount.isNullOrEmpty()) {
            val colorSpan = ForegroundColorSpan(Color.parseColor("#FF0000"))
            spannableString.setSpan(
                colorSpan,
                startOff,
                startOff + lastMonthExpectedAmount.length + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tv_tips.text = spannableString
    }


    /**
     * 2 返利提示
     */
    private fun showRebateRateTips(netAmount: String?, maxRate: String?) {
        val text = "仅差${netAmount}元参与返利活动，返利${maxRate}%起"
        val spannableString = SpannableString(text)
        // Each span extends one character past its value, so the shortfall takes its 元 and the
        // rate its %.
        var startOff = text.indexOf(netAmount ?: "")

        if (startOff >= 0 && !netAmount.isNullOrEmpty()) {
            val colorSpan = ForegroundColorSpan(Color.parseColor("#FF0000"))
            spannableString.setSpan(
                colorSpan,
                startOff,
                startOff + netAmount.length + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }


        startOff = text.indexOf(maxRate ?: "")
        if (startOff >= 0 && !maxRate.isNullOrEmpty()) {
            val colorSpan = ForegroundColorSpan(Color.parseColor("#FF0000"))
            spannableString.setSpan(
                colorSpan,
                startOff,
                startOff + maxRate.length + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tv_tips.text = spannableString

    }

    /**
     * 3 红包提示
     */
    private fun showRedPacketTips(
        lastMonthAmount: String?,
        netAmount: String?,
        maxAmount: String?,
        isOrder: Boolean
    ) {
        // The numeric shortfall alone decides the wording. Unparsable text is logged and treated
        // as 0.0; e.g. "12.5" gives the long sentence, while "abc" or null gives only the earned
        // amount.
        var netAmountD = 0.0
        try {
            netAmountD = netAmount?.toDouble() ?: 0.0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // true comes from setPaymentData and uses the 订单完成 wording; false comes from a fetched
        // result and uses 已获得.
        val text = if (isOrder) {
            if (netAmountD > 0) {
                "订单完成获得红包${lastMonthAmount}元，仅差${netAmount}元，可得${maxAmount}元红包"
            } else {
                "订单完成获得红包${lastMonthAmount}元"
            }

        } else {
            if (netAmountD > 0) {
                "已获得红包${lastMonthAmount}元，仅差${netAmount}元，可返红包${maxAmount}元"
            } else {
                "已获得红包${lastMonthAmount}元"
            }
        }
        val spannableString = SpannableString(text)
        // Without a positive shortfall both offsets are forced to -1, so the short sentence gets
        // no color. The earned amount is never colored in this scene.
        var startOff = if (netAmountD > 0) text.indexOf(netAmount ?: "") else -1
        if (startOff >= 0 && !netAmount.isNullOrEmpty()) {
            val colorSpan = ForegroundColorSpan(Color.parseColor("#FF0000"))
            spannableString.setSpan(
                colorSpan,
                startOff,
                startOff + netAmount.length + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        startOff = if (netAmountD > 0) text.indexOf(maxAmount ?: "") else -1
        if (startOff >= 0 && !maxAmount.isNullOrEmpty()) {
            val colorSpan = ForegroundColorSpan(Color.parseColor("#FF0000"))
            spannableString.setSpan(
                colorSpan,
                startOff,
                startOff + maxAmount.length + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tv_tips.text = spannableString
    }

    /**
     * 4 多买多返 红包提示
     */
    private fun showMaxRebateTips(
        lastMonthAmount: String?,
        maxAmount: String?,
        isOrder: Boolean
    ) {
        val text = if (isOrder) {
            "订单完成获得红包${lastMonthAmount}元，多买多返最高返${maxAmount}元"
        } else {
            "已获得红包${lastMonthAmount}元，多买多返最高返${maxAmount}元"
        }
        val spannableString = SpannableString(text)
        // Unlike scene 3, both the earned and the maximum amount are colored here, each together
        // with the 元 that follows it.
        var startOff = text.indexOf(lastMonthAmount ?: "")
        if (startOff >= 0 && !lastMonthAmount.isNullOrEmpty()) {
            val colorSpan = ForegroundColorSpan(Color.parseColor("#FF0000"))
            spannableString.setSpan(
                colorSpan,
                startOff,
                startOff + lastMonthAmount.length + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        startOff = text.indexOf(maxAmount ?: "")
        if (startOff >= 0 && !maxAmount.isNullOrEmpty()) {
            val colorSpan = ForegroundColorSpan(Color.parseColor("#FF0000"))
            spannableString.setSpan(
                colorSpan,
                startOff,
                startOff + maxAmount.length + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tv_tips.text = spannableString
    }
}
