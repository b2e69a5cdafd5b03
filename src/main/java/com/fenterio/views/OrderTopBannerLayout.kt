/*
 * Renders one of several promotional banners above an order screen from an OrderTopBannerBean and
 * reports taps through a BannerClickCallback. setNewData goes through bindBanner, which hides
 * every child panel and then shows and fills the single panel that matches the banner type; the
 * rebate type can also start a countdown. The countdown state is kept in fields so that
 * onDetachedFromWindow can cancel the timer and onAttachedToWindow can restart it with whatever
 * time is left. Each tip text is built as a Spannable whose amount values are colored red.
 */
package com.fenterio.views

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.valrifen.R
import com.valrifen.bean.CouponsTipsResponse
import com.valrifen.bean.ShoppingGoldRechargeBean
import com.fenterio.bean.BannerType
import com.fenterio.bean.OrderTopBannerBean

import app.constant.ApiUrls

class OrderTopBannerLayout @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Non-null only while a timer is running; the attach handler uses null to decide whether a
     * restart is needed.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Absolute end of the countdown on the SystemClock.elapsedRealtime clock in milliseconds, so
     * it keeps counting while the view is detached or the device is asleep.
     */
    private var countDownDeadline = 0L
    /**
     * The TextView the last countdown wrote into, kept so a restarted timer can target the same
     * view.
     */
    private var countDownView: TextView? = null

    private var clickCallback: BannerClickCallback? = null

    /**
     * The child panels are looked up lazily, so the first access has to happen after init has
     * inflated the layout into this view.
     */
    private val rebateView: ConstraintLayout by lazy {
        findViewById(R.id.aotblrl_rebate)
    }
    private val couponView: ConstraintLayout by lazy {
        findViewById(R.id.aotblcvl_coupon)
    }
    private val goldView: ConstraintLayout by lazy {
        findViewById(R.id.aotblcvl_gold)
    }
    private val aptitudeView: ConstraintLayout by lazy {
        findViewById(R.id.aotblcvl_aptitude)
    }
    private val imageView: ImageView by lazy {
        findViewById(R.id.aotbliv_image)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_order_top_banner, this)
        initChildViews()
    }

    private fun initChildViews() {

    }

    /**
     * endTime is a duration in seconds, converted to milliseconds for both the timer and the
     * stored deadline; for example, 90 gives a 90 000 ms timer and a deadline of now plus 90 000.
     * Any earlier timer is cancelled first so that two timers never write to the view.
     */
    private fun startCountDown(endTime: Long, timeView: TextView) {
        countDownTimer?.cancel()
        countDownTimer = CountDownBannerTimer(timeView, endTime * 1000).start()
        countDownDeadline = SystemClock.elapsedRealtime() + endTime * 1000
        countDownView = timeView
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val view = countDownView
        // Time left before the deadline; if no countdown was ever started, countDownView is null
        // and nothing is restarted.
        val remaining = countDownDeadline - SystemClock.elapsedRealtime()
        // Restarts only when detach has cleared the timer, so attaching while a timer is already
        // running does not start a second one. An expired deadline is clamped to 0, so the timer
        // finishes at once and shows the finished label.
        if (countDownTimer == null && view != null) {
            countDownTimer = CountDownBannerTimer(view, remaining.coerceAtLeast(0)).start()
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling and clearing here stops ticks from updating a detached view and lets the next
        // attach rebuild the timer from countDownDeadline.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDetachedFromWindow()
    }

    /**
     * Only the first coupon of the first scene is read. It also receives that scene's
     * sceneGroupId. If there are no scenes or coupons, the text is just the prefix, and a tap
     * reports couponClaimed -1 with empty id and URL.
     */
    private fun bindCouponTips(info: CouponsTipsResponse, tvCouponTips: TextView, couponView: View) {
        var mUrl: String = ""
        var couponId: String = ""
        var couponClaimed = -1
        var couponValidity = ""
        val couponTips = SpannableStringBuilder()
        info.scenes?.forEachIndexed { index, scene ->
            if (index == 0) {  // 第一级领券中心
                scene.coupons?.forEachIndexed { index, it ->
                    if (index == 0) { // 第一张券
                        couponId = it.couponId.orEmpty()
                        couponValidity = it.couponText.orEmpty()
                        mUrl = it.hrefUrl.orEmpty()
                        couponClaimed = it.claimStatus ?: -1
                        it.sceneGroupId = scene.sceneGroupId
                    }
                }
            }
        }
        var useTips = SpannableStringBuilder()
        useTips.append(couponValidity)
        // Colors the whole validity text red; when it is empty the span covers zero characters.
        useTips.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FF0000)), 0, couponValidity.length, 0)

        couponTips.append("送您一张").append(useTips)
        tvCouponTips.text = couponTips
        // The values are captured at bind time, so a tap reports the coupon that was shown.
        couponView.setOnClickListener {
            clickCallback?.onViewClicked(BannerType.CUSTOM_VIEW_COUPON, null, couponClaimed, couponId, mUrl)
        }
    }

    private fun bindRealAmountTips(realAmount: String?,
                                   returnGap: String?,
                                   couponAmount: String?,
                                   tvCouponTips: TextView) {

        // A null or non-numeric gap counts as 0.0, which selects the short text without the gap
        // and refund parts.
        val gap = try {
            returnGap?.toDouble() ?: 0.0
        } catch (e: Exception) {
            0.0
        }
        val text = if (gap > 0.0) {
            "已获得红包${realAmount}元，仅差${returnGap}元，可返红包${couponAmount}元"
        } else {
            "已获得红包${realAmount}元"
        }

        val spannable = SpannableString(text).apply {
            // Searches after the "，仅差" marker so that a gap equal to the earned amount is not
            // matched in the earlier part. If the marker is absent, indexOf gives -1 and the
            // search starts at 0. The span end adds 1, so it also colors the following "元"; with
            // returnGap "5" the red run is "5元".
            val start1 = text.indexOf(returnGap.orEmpty(), text.indexOf("，仅差") + 1)
            if (start1 >= 0 && !returnGap.isNullOrEmpty()) {
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF0000")),
                    start1, start1 + returnGap.length + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Searching from "可返红包" finds the refund amount rather than an identical number
            // earlier in the text. The extra character again colors the "元" after it.
            val start2 = text.indexOf(couponAmount.orEmpty(), text.indexOf("可返红包"))
            if (start2 >= 0 && !couponAmount.isNullOrEmpty()) {
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF0000")),
                    start2, start2 + couponAmount.length + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        tvCouponTips.text = spannable
    }

    private fun bindMaxRebateTips(realAmount: String?,
                                  couponAmount: String?,
                                  tvCouponTips: TextView) {

        // Both amounts are colored red together with the "元" that follows each.
        val text = "已获得红包${realAmount}元，多买多返最高返${couponAmount}元"
        val spannable = SpannableString(text).apply {
            // The fixed prefix contains no digits, so for numeric amounts the first match is the
            // earned amount itself.
            val start1 = text.indexOf(realAmount.orEmpty())
            if (start1 >= 0 && !realAmount.isNullOrEmpty()) {
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF0000")),
                    start1, start1 + realAmount.length + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The search starts at "最高返" so that a maximum equal to the earned amount lands on the
            // second occurrence.
            val start2 = text.indexOf(couponAmount.orEmpty(), text.indexOf("最高返"))
            if (start2 >= 0 && couponAmount?.isNotEmpty() == true) {
                val endOfCouponAmount = start2 + couponAmount.length
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF0000")),
                    start2,
                    endOfCouponAmount + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        tvCouponTips.text = spannable
    }

    private fun bindNextLevelTips(nextLevelShortAmount: String?,
                                  nextLevelRate: String?,
                                  tvCouponTips: TextView) {

        // The +1 on each span end colors the unit after the value: "元" after the short amount and
        // "%" after the rate.
        val text = "仅差${nextLevelShortAmount}元参与返利活动，返利${nextLevelRate}%起"
        val spannable = SpannableString(text).apply {
            val start1 = text.indexOf(nextLevelShortAmount.orEmpty())
            if (start1 >= 0 && !nextLevelShortAmount.isNullOrEmpty()) {
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF0000")),
                    start1, start1 + nextLevelShortAmount.length + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The search starts at "，返利" so that a rate that also appears in the short amount
            // still points at the rate.
            val start2 = text.indexOf(nextLevelRate.orEmpty(), text.indexOf("，返利"))
            if (start2 >= 0 && nextLevelRate?.isNotEmpty() == true) {
                val endOfCouponAmount = start2 + nextLevelRate.length
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF0000")),
                    start2,
                    endOfCouponAmount + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        tvCouponTips.text = spannable
    }

    /**
     * Colors the expected monthly amount and the "元" after it red.
     */
    private fun bindExpectedRebateTips(lastMonthExpectedAmount: String?,
                                       tvCouponTips: TextView) {

        val text = "参与下单返活动，预估月均可返红包${lastMonthExpectedAmount}元"
        val spannable = SpannableString(text).apply {
            val start1 = text.indexOf(lastMonthExpectedAmount.orEmpty())
            if (start1 >= 0 && !lastMonthExpectedAmount.isNullOrEmpty()) {
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF0000")),
                    start1, start1 + lastMonthExpectedAmount.length + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        tvCouponTips.text = spannable
    }

    /**
     * The upper half is shown in black and the lower half in red on a new line. The red span
     * starts at tips1.length, so it covers the inserted newline and all of tips2. If tips1 is
     * empty, the text starts with that newline.
     */
    private fun bindRedPacketTips(info: ShoppingGoldRechargeBean,
                                  tvCouponTips: TextView,
                                  couponView: View) {
        val tips1 = info.highLevelRedPacketMsgUpperHalf.orEmpty()
        val tips2 = info.highLevelRedPacketMsgLowerHalf.orEmpty()
        val y = SpannableStringBuilder()
        if (tips1.isNotEmpty()) {
            y.append(tips1)
            y.setSpan(ForegroundColorSpan(Color.BLACK), 0, tips1.length, 0)
        }
        if (tips2.isNotEmpty()) {
            y.append("\n" + tips2)
            y.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FF0000)), tips1.length, tips1.length + "\n".length + tips2.length, 0)
        }
        tvCouponTips.text = y
    }

    /**
     * All five panels are hidden first so that a rebind of a different type leaves only the new
     * panel visible.
     */
    private fun bindBanner(dataBean: OrderTopBannerBean) {
        imageView.visibility = View.GONE
        rebateView.visibility = View.GONE
        couponView.visibility = View.GONE
        goldView.visibility = View.GONE
        aptitudeView.visibility = View.GONE
        when (dataBean.type) {
            BannerType.IMAGE -> { // 图片
                // An IMAGE banner without a URL returns here with every panel still hidden.
                if (dataBean.saasAd?.data?.saasImageUrl.isNullOrEmpty()) {
                    return
                }
                imageView.visibility = View.VISIBLE
                // URLs starting with "http" load as given; any other URL that does not start with
                // "Http" is prefixed with ApiUrls.getCdnUrl(); for example, "img/a.png" becomes
                // the CDN base plus "img/a.png". URLs starting with "Http" also load unchanged.
                Glide.with(context)
                    .load(if (dataBean.saasAd?.data?.saasImageUrl?.startsWith("http") == true) dataBean.saasAd?.data?.saasImageUrl else if (dataBean.saasAd?.data?.saasImageUrl?.startsWith("Http") == false) {
                        ApiUrls.getCdnUrl() + dataBean.saasAd?.data?.saasImageUrl.orEmpty()
                    } else {
                        dataBean.saasAd?.data?.saasImageUrl
                    })
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView)
                imageView.setOnClickListener {
                    // Non-coupon taps pass 0 and empty strings for the coupon-only arguments.
                    clickCallback?.onViewClicked(dataBean.type, dataBean, 0, "", "")
                }
            }
            // 自定义 优惠券模板
            BannerType.CUSTOM_VIEW_COUPON -> {
                couponView.visibility = View.VISIBLE
                // The coupon text is filled only when both sceneResponse and its data are present;
                // otherwise the panel shows its previous or layout text and its click listener is
                // not reset.
                val tvCoupon = couponView.findViewById<TextView>(R.id.tv_coupon_tips)
                dataBean.sceneResponse?.let {
                    it.data?.let { it1 ->
                        bindCouponTips(it1, tvCoupon, couponView)
                    }
                }
            }
            // 自定义 返利提示
            BannerType.CUSTOM_VIEW_REBATE -> {
                rebateView.visibility = View.VISIBLE
                val tvTime = rebateView.findViewById<TextView>(R.id.tv_countdown)
                val tvTips = rebateView.findViewById<TextView>(R.id.tv_tips)
                dataBean.consumeRebateDetail?.let {
                    // The countdown starts only when toEtimeSeconds is present; the value is
                    // treated as seconds by startCountDown.
                    it.data?.toEtimeSeconds?.toLong()?.apply { startCountDown(this, tvTime) }
                    // levelScene selects the tip variant: "1" expected monthly rebate, "2" short
                    // of the next level, "3" earned with more available, "4" maximum reached. Any
                    // other value leaves the tips text unchanged.
                    when (it.data?.levelScene) {
                        "1" -> bindExpectedRebateTips(it.data?.lastMonthExpectedAmount,
                            tvTips)
                        // 自定义 多买多返，未达下一级
                        "2" -> bindNextLevelTips(it.data?.nextLevelShortAmount,
                            it.data?.nextLevelRate,
                            tvTips)
                        // 自定义货值达到 有条件的多买多返 均未达到最大返利
                        "3" -> bindRealAmountTips(it.data?.realAmount,
                            it.data?.nextLevelShortAmount,
                            it.data?.nextLevelRedPacketAmount,
                            tvTips)
                        // 自定义货值达到 均达到最大返利
                        "4" -> bindMaxRebateTips(it.data?.realAmount,
                            it.data?.actTags?.maxReturnRedPackageAmount,
                            tvTips)
                    }
                    // The listener is set only when consumeRebateDetail is non-null.
                    rebateView.setOnClickListener {
                        clickCallback?.onViewClicked(dataBean.type, dataBean, 0, "", "")
                    }
                }
            }
            // 自定义lisence 提示
            BannerType.CUSTOM_VIEW_APTITUDE -> {
                aptitudeView.visibility = View.VISIBLE
                val tvCouponTips = aptitudeView.findViewById<TextView>(R.id.apatitude_tips)
                // The message is set only when licenseRemind, its data and msg are all present,
                // while the click listener is always set.
                dataBean.licenseRemind?.let { itemn ->
                    itemn.data?.let {
                        it.msg?.let {
                            tvCouponTips.text = it
                        }
                    }
                }
                aptitudeView.setOnClickListener {
                    clickCallback?.onViewClicked(dataBean.type, dataBean, 0, "", "")
                }
            }
            // 自定义 金币返利
            BannerType.CUSTOM_VIEW_RED_PACK -> {
                goldView.visibility = View.VISIBLE
                val tvRedPackTips = goldView.findViewById<TextView>(R.id.tv_red_tips)
                // Both the tips and the click listener depend on rechargeDiscount and its data
                // being present.
                dataBean.rechargeDiscount?.let { em ->
                    em.data?.let { itemm ->
                        bindRedPacketTips(itemm, tvRedPackTips, goldView)
                        goldView.setOnClickListener {
                            clickCallback?.onViewClicked(dataBean.type, dataBean, 0, "", "")
                        }
                    }
                }
            }
            else -> {}
        }
    }

    fun setBannerClickCallBack(callback: BannerClickCallback?) {
        this.clickCallback = callback
    }

    /**
     * Each call rebinds from scratch through bindBanner; the callback should be set beforehand, or
     * at least before a tap, since the listeners read clickCallback when clicked.
     */
    fun setNewData(bean: OrderTopBannerBean) {
        bindBanner(bean)
    }

    /**
     * couponClaimed, couponId and h5Url carry data only for coupon taps, where couponClaimed is -1
     * when no coupon was found.
     */
    interface BannerClickCallback {
        fun onViewClicked(type: BannerType, item: OrderTopBannerBean?, couponClaimed: Int? = 0, couponId: String? = "", h5Url: String? = "")
        fun onBannerShown(type: BannerType)
    }
}
