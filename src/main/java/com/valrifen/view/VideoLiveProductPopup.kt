/*
 * Shows a product card for a live video stream as a full-width PopupWindow, which is inflated from
 * the current activity when the object is constructed. Callers first call bind with a product
 * message and a mode to fill the title, price, image, price tips and buy area. They then call show
 * with an anchor view, which drops the card 160dp above the anchor's bottom edge. Tapping the card
 * opens the product detail route for the bound id and dismisses it, and bind schedules an
 * automatic dismissal after the product's showtime in seconds, except in modes 1 and 5, which
 * return early.
 */
package com.valrifen.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.pingan.pabrlib.R
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.bean.im.VideoLiveProductMessageInfo
import com.valrifen.common.util.ConvertUtils
import com.valrifen.utils.DelayedTimer
import image.ImageLoader
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.formatYuanPrice
import app.constant.ApiUrls

class VideoLiveProductPopup {
    private lateinit var contentView: View
    private var popupWindow: PopupWindow? = null
    private var productInfo: VideoLiveProductMessageInfo? = null
    private lateinit var tvPrice: TextView
    private lateinit var tvTitle: TextView
    private lateinit var ivPic: ImageView
    private lateinit var tvPriceTips: TextView
    private lateinit var rlPrice: RelativeLayout
    private lateinit var tvBuy: TextView
    private lateinit var flContainer: FrameLayout
    private lateinit var elEdit: ProductEditLayout
    private var countDownTimer: DelayedTimer? = null
    private var mode: Int = 0

    init {
        initView()
    }

    private fun initView() {
        val layoutInflater = LayoutInflater.from(BaseYBMApp.getApp().currActivity)
        contentView = layoutInflater.inflate(R.layout.layout_tv_live_goods_popwindow, null)
        tvPrice = contentView.findViewById(R.id.tv_price)
        tvTitle = contentView.findViewById(R.id.tv_title)
        ivPic = contentView.findViewById(R.id.iv_pic)
        flContainer = contentView.findViewById(R.id.fl_container)
        tvPriceTips = contentView.findViewById(R.id.tv_price_tips)
        rlPrice = contentView.findViewById(R.id.rl_price)
        tvBuy = contentView.findViewById(R.id.tv_buy)
        elEdit = contentView.findViewById(R.id.el_edit)
        contentView.findViewById<LinearLayout>(R.id.ll_container).setOnClickListener {
            // productInfo is read when the tap happens, so the route uses the product from the
            // latest bind; before any bind it would contain "null" as the id.
            RoutersUtils.open("ybmpage://productdetail/${productInfo?.id}")
            dismiss()
        }

        // The focusable window with a transparent background and outside-touchable set lets a
        // touch outside the card or the back key close it.
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).run {
            setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
            isFocusable = true
            isOutsideTouchable = true
            this
        }
    }

    fun dismiss() {
        // The call goes through only while the window is showing, so calling it repeatedly or
        // before show is a no-op.
        if (contentView.context != null && isShowing()) {
            popupWindow?.dismiss()
        }
    }

    fun bind(productInfo: VideoLiveProductMessageInfo?, mode: Int) {
        if (productInfo == null) {
            dismiss()
            return
        }
        // Mode and product are stored before any early return, so a later tap still routes to this
        // product even when the price is hidden.
        this.mode = mode
        this.productInfo = productInfo
        tvTitle.text = productInfo.showName
        tvPrice.text = formatYuanPrice(productInfo.fob.toString())
        // The URL is the image base plus imageUrl when imageUrl is non-null and lacks an
        // "http" prefix, imageUrl itself when it is absolute, and an empty string when it is
        // null, so only the placeholder can appear then.
        val url = if (productInfo.imageUrl == null) "" else if (productInfo.imageUrl!!.startsWith("http")) productInfo.imageUrl!! else "${ApiUrls.IMAGE_BASE_URL}${productInfo.imageUrl}"
        val context = BaseYBMApp.getAppContext()
        ImageLoader.loadImageWithPlaceholder(context, ivPic, url, R.drawable.jiazaitu_min)
        //OEM商品且未签署协议时价格不可见
        val aptitudeOnly = (productInfo?.isOEM == true && productInfo?.signStatus == 0)
        if (mode == 1 || mode == 5 || aptitudeOnly) {
            rlPrice.visibility = View.GONE
            tvPriceTips.visibility = View.VISIBLE
            // Modes 1 and 5 return here, before the edit box is bound, the title spacing is
            // adjusted, the buy area is chosen or the dismissal timer is scheduled.
            if (mode == 1 || mode == 5) {
                tvPriceTips.text = "价格认证资质可见"
                return
            } else if (aptitudeOnly) {
                tvPriceTips.text = "价格签署协议可见"
            }
        } else {
            rlPrice.visibility = View.VISIBLE
            tvPriceTips.visibility = View.GONE
        }
        // Purchase is restricted only for controlled products (isControl == 1); any other value
        // treats the product as purchasable.
        val isPurchase = if (productInfo.isControl == 1) productInfo.isPurchase else {true}
        elEdit.bindProduct(productInfo.id, productInfo.status, isPurchase, 7, true, productInfo.mediumPackageNum, productInfo.isSplit == 1)

        // The lambda is posted so that lineCount is read after the title has been laid out, since
        // it would not yet reflect the new text if read synchronously.
        tvTitle.post {
            val params = flContainer.layoutParams as RelativeLayout.LayoutParams
            // A title of two or more lines pulls the container up to a 5.5dp top margin; a single
            // line pushes it down to 28dp.
            if (tvTitle.lineCount >= 2) {
                params.topMargin = ConvertUtils.dp2px(5.5f)
            } else {
                params.topMargin = ConvertUtils.dp2px(28f)
            }
            flContainer.layoutParams = params
        }
        // 有资格券模版展示去购买按钮，否则展示加减框
        if (productInfo?.isHaveVoucherTemplate == true) {
            tvBuy.visibility = View.VISIBLE
            elEdit.visibility = View.GONE
        } else {
            tvBuy.visibility = View.GONE
            elEdit.visibility = View.VISIBLE
        }
        // Showtime is in seconds, so a showtime of 8 schedules the dismissal after 8000 ms.
        countDownTimer = DelayedTimer().apply {
            schedule(productInfo.showtime * 1000L) {
                dismiss()
            }
        }
    }

    fun show(anchor: View) {
        if (anchor.context == null) {
            return
        }
        // The window is rebuilt only if it is null, which reinflates the content view and rebinds
        // every view field to the new layout.
        if (popupWindow == null) {
            initView()
        }
        try {
            // An already visible window is dismissed first, so showing it again re-anchors it
            // instead of stacking.
            if (popupWindow?.isShowing == true) {
                popupWindow?.dismiss()
            }
            popupWindow?.showAsDropDown(anchor, 0, ConvertUtils.dp2px(-160f))
            popupWindow?.animationStyle = R.style.AnimCanter
        } catch (e: Exception) {
            return
        }
        popupWindow?.update()
    }

    fun isShowing(): Boolean {
        // This reports false when no window exists.
        return popupWindow?.isShowing ?: false
    }
}
