/*
 * Shows a full-width popup card below an anchor view that describes one live-stream coupon and
 * offers a claim button. The constructor inflates the layout and builds the PopupWindow.
 * bindCoupon fills the card from a CouponInfoBean and starts a timer that closes the card after
 * the coupon's showtime. show then anchors it. bindCoupon should run before show, because the
 * claim request reads the coupon and ecLiveId stored by bindCoupon. A successful claim logs an
 * analytics event, shows a success toast and closes the card.
 */
package com.valrifen.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import app.analytics.AppTracker
import app.constant.ApiUrls
import app.net.HttpClient
import com.calvaria.app.bean.NetError
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CouponInfoBean
import com.valrifen.bean.EmptyBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ConvertUtils
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.DelayedTimer
import com.valrifen.utils.MessageUtils
import com.valrifen.utils.PriceUtils
import com.valrifen.utils.StringUtil
import com.valrifen.utils.UserUtils
import org.json.JSONObject

/**
 * 直播优惠券弹窗
 */
class VideoLiveCouponPopWindow {

    private var popupWindow: PopupWindow? = null
    private lateinit var contentView: View
    /**
     * Null until bindCoupon stores a coupon; the claim button's click listener reads it when
     * tapped.
     */
    private var couponInfo: CouponInfoBean? = null
    private lateinit var tvPrice: TextView
    private lateinit var tvType: TextView
    private lateinit var tvUseRange: TextView
    private lateinit var tvPriceLimit: TextView
    private lateinit var tvGet: TextView
    private lateinit var rlCoupon: RelativeLayout
    private lateinit var ivIcon: ImageView
    /**
     * Holds the timer from the most recent bindCoupon; a timer from an earlier bind still fires,
     * but its identity check against this field fails, so it does nothing.
     */
    private var countDownHelper: DelayedTimer? = null
    private var ecLiveId: String? = ""
    /**
     * Text size in pixels as set by the layout, kept so a price shrunk for a long amount can be
     * restored on the next bind.
     */
    private var defaultPriceTextSize = 0f

    init {
        initView()
    }

    private fun initView() {
        // Inflates with the app's current activity as the context, so the popup is built against
        // whichever activity is in front at construction.
        val inflater = LayoutInflater.from(BaseYBMApp.getApp().currActivity)
        contentView = inflater.inflate(R.layout.video_live_coupon_popwindow, null)
        tvPrice = contentView.findViewById(R.id.tv_price)
        defaultPriceTextSize = tvPrice.textSize
        tvType = contentView.findViewById(R.id.tv_type)
        tvUseRange = contentView.findViewById(R.id.tv_use_range)
        tvPriceLimit = contentView.findViewById(R.id.tv_price_limit)
        tvGet = contentView.findViewById(R.id.tv_get)
        rlCoupon = contentView.findViewById(R.id.rl_coupon)
        ivIcon = contentView.findViewById(R.id.iv_icon)
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // A fully transparent background, so only the layout's own coupon background is visible
        // around the content.
        popupWindow?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
        popupWindow?.isFocusable = true
        popupWindow?.isOutsideTouchable = true
        popupWindow?.setOnDismissListener {
            onPopDismiss()
        }
        // couponInfo is always null during construction, so the button starts hidden until
        // bindCoupon sets its real visibility.
        tvGet.visibility = if (couponInfo?.activityState == 2) View.VISIBLE else View.GONE
        tvGet.setOnClickListener {
            // states 3, 4 and 5 cannot be received
            if (couponInfo == null || (couponInfo?.activityState != 3 && couponInfo?.activityState != 4 && couponInfo?.activityState != 5)) {
                requestReceiveCoupon(couponInfo?.templateId)
            }
        }
    }

    private fun onPopDismiss() {

    }

    /**
     * Exceptions from dismissing are swallowed, so the countdown, the claim callback and callers
     * can all close the popup without guarding.
     */
    fun dismiss() {
        try {
            popupWindow?.dismiss()
        } catch (_: Exception) {
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindCoupon(data: CouponInfoBean?, ecLiveId: String) {
        if (data == null) {
            dismiss()
            return
        }
        couponInfo = data
        this.ecLiveId = ecLiveId
        if (data.voucherState == 1) {
            // voucherState 1 marks a discount coupon, shown as the value with one decimal followed
            // by the discount character; other states show a yen amount.
            val discountText = PriceUtils.formatOneDecimal(data.moneyInVoucher) + "折"
            tvPrice.text = StringUtil.createDecimalSpan(discountText, 19)
        } else {
            val price = "¥" + PriceUtils.formatInteger(data.moneyInVoucher)
            val spannableString = SpannableStringBuilder(price)
            // Only the first character, the yen sign, is drawn at 15dp; the digits keep the
            // TextView's size.
            spannableString.setSpan(AbsoluteSizeSpan(ConvertUtils.dp2px(15F).toInt()), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvPrice.text = spannableString
        }
        // The length test always uses the integer form, even for discounts; if formatInteger
        // yields "1200", the length is 4 > 3 and the whole price drops to 10dp.
        if (PriceUtils.formatInteger(data.moneyInVoucher).length > 3) {
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, ConvertUtils.dp2px(10F).toFloat())
        } else {
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultPriceTextSize)
        }
        tvType.text = data.voucherTypeDesc
        tvUseRange.text = data.voucherTitle
        if (!TextUtils.isEmpty(data.maxMoneyInVoucherDesc)) {
            // When a maximum is given, the two descriptions are joined with one space; otherwise
            // the minimum description is shown alone.
            tvPriceLimit.text = "${data.minMoneyToEnableDesc} ${data.maxMoneyInVoucherDesc}"
        } else {
            tvPriceLimit.text = data.minMoneyToEnableDesc
        }
        tvGet.visibility = if (data.activityState == 2) View.VISIBLE else View.GONE
        // State 5 gets the received style, 3 and 4 the finished style, and every other state the
        // plain background with the icon cleared.
        when (data.activityState) {
            5 -> {
                rlCoupon.setBackgroundResource(R.drawable.bg_live_coupon_receive)
                ivIcon.setImageResource(R.drawable.ic_live_coupon_receive)
            }
            3, 4 -> {
                rlCoupon.setBackgroundResource(R.drawable.bg_live_coupon_finish)
                ivIcon.setImageResource(R.drawable.ic_live_coupon_finish)
            }
            else -> {
                rlCoupon.setBackgroundResource(R.drawable.bg_live_coupon)
                ivIcon.setImageDrawable(null)
            }
        }
        countDownHelper = DelayedTimer().apply {
            // showtime is in seconds, so a showtime of 5 passes 5000 to schedule.
            schedule(data.showtime * 1000L) {
                if (countDownHelper === this@apply) {
                    onCountDownFinish()
                }
            }
        }
    }

    private fun onCountDownFinish() {
        dismiss()
    }

    fun show(view: View) {
        if (view.context == null) {
            return
        }
        if (popupWindow == null) {
            initView()
        }
        try {
            popupWindow?.run {
                // An already visible popup is closed first so it can be shown again at the new
                // anchor.
                if (isShowing) {
                    dismiss()
                }
            }
            // Drops the popup 10dp below the anchor's bottom edge; the animation style is assigned
            // afterwards and update() then applies the changes.
            popupWindow?.showAsDropDown(view, 0, ConvertUtils.dp2px(10f))
            popupWindow?.animationStyle = R.style.VideoPopAnimation
        } catch (e: Exception) {
            // If showing fails, the method returns without calling update().
            return
        }
        popupWindow?.update()

    }

    private fun requestReceiveCoupon(templateId: String?) {
        val merchantId = UserUtils.getMerchantId()
        val params = RequestParams().apply {
            // The merchant, live session and coupon template ids are all sent as encoded
            // parameters to the receive-coupon URL.
            putEncodedParam("merchantId", merchantId)
            putEncodedParam("ecLiveId", ecLiveId)
            putEncodedParam("voucherTemplateId", templateId)
            setUrl(ApiUrls.RECEIVE_LIVE_COUPON_URL)
        }
        HttpClient.getInstance().request(params, object : BaseResponse<EmptyBean>() {
            override fun onSuccess(content: String, bean: BaseBean<EmptyBean>?, data: EmptyBean) {
                // A response parsed without error still counts as a claim only when the bean
                // reports success; otherwise nothing is shown.
                if (bean != null && bean.isSuccess) {
                    AppTracker.trackWithProps(AppTracker.actionWebcastCouponGet, JSONObject().apply {
                        put("webcastId", ecLiveId)
                        put("couponId", templateId)
                        // Source "2" is a fixed property value sent with every claim from this
                        // popup.
                        put("source", "2")
                    })
                    MessageUtils.showStatusToast(CommonDialogLayout.DialogStatus.success, "领取成功")
                    this@VideoLiveCouponPopWindow.dismiss()
                }
            }

            override fun onFailure(error: NetError) {
                // Any network failure only shows its message as a short toast and leaves the popup
                // open.
                ToastUtils.showShort(error.message)
            }

        })
    }
}
