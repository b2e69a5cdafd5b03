/*
 * Shows a bottom-anchored share sheet for a product: a card with the shop name, goods image,
 * price, QR code and tags, above a grid of share targets. updateDetail stores the request and asks
 * the activity-scoped GoodsShareViewModel to build the share data. Each value that shareData emits
 * goes through shareObserver to bindResult, which fills the card, rebuilds the grid and calls
 * show(). After the first layout, the card is scaled once to fit the screen. Tapping a grid item
 * sends an image, a link or a copied URL through ShareUtils or the clipboard, and then calls the
 * matching public listener.
 */
package com.valrifen.view

import app.analytics.AppTracker
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.core.view.drawToBitmap
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.ProductDetailBeanWrapper
import com.valrifen.bean.RangePriceBean
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.widget.RoundConstraintLayout
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.ShareUtils
import app.common.DensityUtils
import text.bindItem
import app.util.ScreenUtils
import app.viewmodel.GoodsShareViewModel
import app.viewmodel.appendMerchantParams

/**
 * Works only when mContext is a ComponentActivity. With any other context, init dismisses the
 * dialog, no view model is created, and show() returns early.
 */
class GoodsDetailShareDialog(private val mContext: Context) : Dialog(mContext, R.style.CenterDialog), View.OnClickListener {

    /**
     * Inflated once and reused, so each bindResult rebinds the same views and adjustLayoutSize
     * measures the same card.
     */
    private val contentView: View = View.inflate(context, R.layout.layout_goods_detail_share, null)
    /**
     * The latest bound result. The link and image share paths return early while it is null.
     */
    private var resultBean: GoodsDetailShareDialogResultBean? = null
    private var detailBean: ShareRequestBean? = null
    /**
     * Guards adjustLayoutSize so the card is scaled only once. Each rebind queues another
     * doOnLayout call, and without this guard the text and child sizes would shrink again each
     * time.
     */
    private var layoutAdjusted = false

    private var showPrice = false

    var onWechatImageShareListener: ((String?) -> Unit)? = null
    var onWechatLinkShareListener: ((String?) -> Unit)? = null
    var onWechatCommonLinkShareListener: ((String?) -> Unit)? = null
    var onWeComImageShareListener: ((String?) -> Unit)? = null
    var onWeComLinkShareListener: ((String?) -> Unit)? = null
    var onCopyLinkListener: ((String?) -> Unit)? = null

    /**
     * Sends a web link to the work messenger, using the goods image as the thumbnail. It does
     * nothing until a result is bound and that image is non-null. A null shareUrl becomes an empty
     * string before the merchant parameters are appended.
     */
    private fun copyShareImage(shareImage: Bitmap?) {
        if (resultBean == null || shareImage == null) return
        val canPickUp = "1"
        val shareTitle = detailBean?.shareTitle
        val shareUrl = appendMerchantParams(detailBean?.shareUrl ?: "", canPickUp)
        val desc = detailBean?.desc
        ShareUtils.shareWebLinkToWeWork(0, shareTitle, shareUrl, desc, shareImage)
    }

    /**
     * Same link-building steps as the moments path. Here scene 0 is passed to
     * shareWebPageToWeChatWithScene, while shareWechatMoments passes 1.
     */
    private fun shareWechatSession(goodsImage: Bitmap?) {
        if (resultBean == null || goodsImage == null) return
        val canPickUp = "1"
        val shareTitle = detailBean?.shareTitle
        val shareUrl = appendMerchantParams(detailBean?.shareUrl ?: "", canPickUp)
        val desc = detailBean?.desc
        ShareUtils.shareWebPageToWeChatWithScene(
            0,
            shareTitle, shareUrl, desc, goodsImage
        )
    }

    private fun shareWechatMoments(goodsImage: Bitmap?) {
        if (resultBean == null || goodsImage == null) return
        val canPickUp = "1"
        val shareUrl = appendMerchantParams(detailBean?.shareUrl ?: "", canPickUp)
        val desc = detailBean?.desc
        val shareTitle = detailBean?.shareTitle
        ShareUtils.shareWebPageToWeChatWithScene(
            1,
            shareTitle,
            shareUrl, desc, goodsImage
        )
    }

    /**
     * Only the three WeChat grid entries call this. Fields of detailBean that are missing go into
     * the map as null values.
     */
    private fun reportShareEvent(shareChannel: String, shareType: String) {
        val event = AppTracker.actionSkuShareClick
        val map = hashMapOf(
            "skuId" to detailBean?.id,
            "promo_Type" to detailBean?.promoType,
            "promo_Id" to detailBean?.promoId,
            "share_Channel" to shareChannel,
            "share_Type" to shareType
        )
        AppTracker.trackMapEvent(event, map)
    }

    // 构建分享项
    private fun buildShareItems(): List<ShareItem> {
        // Builds the list fresh for each new ShareAdapter, so the installed check runs on every
        // bindResult. The result has 4 items, or 6 when the work app is installed, which fills 2
        // rows of the 3-column grid.
        val items = mutableListOf<ShareItem>()
        items.add(ShareItem(R.drawable.ic_share_wechat, "图片分享微信", SHARE_TYPE_IMAGE_WECHAT))
        items.add(ShareItem(R.drawable.ic_share_wechat, "链接分享微信", SHARE_TYPE_LINK_WECHAT))
        items.add(ShareItem(R.drawable.ic_share_friends, "链接分享朋友圈", SHARE_TYPE_MOMENTS))

        // 只有安装了企业微信才添加企业微信分享选项
        if (ShareUtils.isWeWorkInstalled()) {
            items.add(ShareItem(R.drawable.ic_share_wecom, "图片分享企微", SHARE_TYPE_IMAGE_WECOM))
            items.add(ShareItem(R.drawable.ic_share_wecom, "链接分享企微", SHARE_TYPE_LINK_WECOM))
        }

        // 复制链接
        items.add(ShareItem(R.drawable.share_copy_link, "复制链接", SHARE_TYPE_COPY))
        return items
    }

    /**
     * Captures the card as it is currently drawn. drawToBitmap needs a laid-out view, so this is
     * only reached from grid clicks after the dialog is shown.
     */
    private fun createShareBitmap(): Bitmap {
        val showView: RoundConstraintLayout =
            contentView.findViewById<RoundConstraintLayout>(R.id.rclShareImg)!!
        return showView.drawToBitmap()
    }

    /**
     * Multiplies the child's measured size into its layout params. For cl_goods_img only the
     * height changes, and its width keeps its constraint value.
     */
    private fun scaleView(child: View, ratio: Float, width: Int, height: Int) {
        val params = child.layoutParams as ConstraintLayout.LayoutParams
        val realWidth = (width * ratio)
        val realHeight = (height * ratio)
        if (child.id != R.id.cl_goods_img) {
            params.width = realWidth.toInt() // 设置宽度
        }
        params.height = realHeight.toInt()
        child.layoutParams = params
    }

    /**
     * The card's target size comes from the screen. The card width then sets a scale factor
     * against a 280dp reference width, and that factor is applied to most children.
     */
    private fun adjustLayoutSize() {
        if (layoutAdjusted) return
        layoutAdjusted = true

        val showView =
            contentView.findViewById<RoundConstraintLayout>(R.id.rclShareImg)!!
        val screenWidth = DensityUtils.getScreenWidth(mContext)
        val screenHeight = DensityUtils.getScreenHeight(mContext)

        val rightPadding = DensityUtils.dpToPx(context, 300f)
        // Worked example at density 3 with a 2400×1080 screen: maxW = 2400 − 900 − 45 = 1455px and
        // maxHeight = 1080 − 180 = 900px.
        val maxW = (screenWidth - rightPadding - DensityUtils.dpToPx(context, 15f))
        val showWidth = maxW / 1.5f
        val maxHeight = screenHeight - DensityUtils.dpToPx(context, 30f) * 2f
        // In the example, maxW (1455) exceeds maxHeight (900), so the card is 600×900px. Otherwise
        // the height becomes maxW and the width becomes maxW / 1.5. In both branches the value
        // kept is the card's width.
        val showHeight: Float = if (maxW > maxHeight) {
            val finalHeight = maxHeight
            val finalWidth = maxHeight / 1.5f
            val params = showView.layoutParams as ConstraintLayout.LayoutParams
            params.width = finalWidth.toInt()
            params.height = finalHeight.toInt()
            showView.layoutParams = params
            finalWidth
        } else {
            val actualHeight = maxW
            val params = showView.layoutParams as ConstraintLayout.LayoutParams
            params.width = showWidth.toInt()
            params.height = actualHeight.toInt()
            showView.layoutParams = params
            showWidth
        }

        // In the example, scale = 600 / 840 ≈ 0.714, so a card 280dp wide leaves its children
        // unchanged.
        val scale = showHeight / DensityUtils.dpToPx(context, 280f)
        val count = showView.childCount
        for (i in 0 until count) {
            val child: View = showView.getChildAt(i)
            // These five children (price, price unit, name and the two lines) keep their size and
            // text size. Every other child is scaled.
            if (child.id == R.id.tv_price_unit) continue
            if (child.id == R.id.line_1) continue
            if (child.id == R.id.line_2) continue
            if (child.id == R.id.tv_goods_price) continue
            if (child.id == R.id.tv_goods_name) continue

            // Uses child.width and child.height, which are only non-zero after layout. That is why
            // this runs from doOnLayout.
            scaleView(child, scale, child.width, child.height)

            if (child is TextView) {
                // textSize is already in pixels, so it is scaled in COMPLEX_UNIT_PX to avoid
                // converting the unit twice.
                child.setTextSize(TypedValue.COMPLEX_UNIT_PX, child.textSize * scale)
            }
        }
    }

    fun updateDetail(detailBean: ShareRequestBean, showPrice: Boolean) {
        this.detailBean = detailBean
        // Starts the share data load; the result arrives through the shareData observer set in
        // init and registered again here. If no view model exists, nothing loads.
        observeShareData()
        viewModel?.startShare(detailBean)
        this.showPrice = showPrice
    }

    private var viewModel: GoodsShareViewModel? = null

    /**
     * Set only while observe() is running. If LiveData delivers its current value synchronously
     * during registration, that value is ignored, so only values emitted afterwards reach
     * bindResult.
     */
    private var skipShareDataReplay = false
    private val shareObserver = Observer<GoodsDetailShareDialogResultBean> {
        if (!skipShareDataReplay) bindResult(it)
    }

    private fun observeShareData() {
        // Returns quietly for contexts that are not activities. In that case the observer is never
        // registered.
        val owner = mContext as? ComponentActivity ?: return
        skipShareDataReplay = true
        // Re-registering the same observer with the same owner is accepted by LiveData, so
        // repeated calls from init, onStart and updateDetail leave one registration.
        viewModel?.shareData?.observe(owner, shareObserver)
        skipShareDataReplay = false
    }

    init {
        if (mContext !is ComponentActivity) {
            dismiss()
        } else {
            setContentView(contentView)
            val window = window
            if (window != null) {
                val lp = window.attributes
                // The dialog spans the full screen width and sits at the bottom edge.
                lp.width = ScreenUtils.getScreenWidth()
                window.attributes = lp
                window.setGravity(Gravity.BOTTOM)
            }

            val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(mContext.application)
            // The view model comes from the activity's store, so dialogs created on the same
            // activity share one GoodsShareViewModel and its shareData.
            viewModel = ViewModelProvider(mContext, factory).get(GoodsShareViewModel::class.java)

            // The observer follows the activity's lifecycle and is removed when the dialog is
            // dismissed. Each new value calls bindResult, which rebinds the views and calls show()
            // again.
            observeShareData()
        }
    }

    /**
     * Called for every shareData value. It rebuilds the share grid, binds the card, shows the
     * dialog and scales the card once after its first layout.
     */
    fun bindResult(data: GoodsDetailShareDialogResultBean) {
        resultBean = data
        // 绑定数据
        val tvShopName = contentView.findViewById<TextView>(R.id.tv_shop_name)
        val ivGoodsImage = contentView.findViewById<ImageView>(R.id.iv_goods_image)
        val ivTagImageView = contentView.findViewById<ImageView>(R.id.iv_promo_tag)
        val tvGoodsName = contentView.findViewById<TextView>(R.id.tv_goods_name)
        val tvGoodsPrice = contentView.findViewById<TextView>(R.id.tv_goods_price)
        val tvRequiredTip = contentView.findViewById<TextView>(R.id.tv_bottom_tip)
        val tvGoodsFloatPrice = contentView.findViewById<TextView>(R.id.tv_floating_layer)
        val ivGoodsQrCode = contentView.findViewById<ImageView>(R.id.iv_goods_qr_code)
        val clFloatLayer = contentView.findViewById<ConstraintLayout>(R.id.cl_layout)
        // Looked up through the dialog rather than contentView. The click handler is replaced on
        // every rebind.
        findViewById<RoundTextView>(R.id.btn_close)!!.setOnClickListener {
            dismiss()
        }
        val rvScene = contentView.findViewById<RecyclerView>(R.id.rv_share_scene)
        // Each rebind installs a new adapter, which rebuilds the share items and the installed
        // check.
        rvScene.layoutManager = GridLayoutManager(context, 3)
        rvScene.adapter = ShareAdapter()

        tvShopName.text = data.shopName
        tvGoodsName.text = data.goodsTitle
        tvGoodsPrice.text = data.price
        tvGoodsFloatPrice.text = data.afterDiscount
        ivGoodsImage.setImageBitmap(data.goodsImage)
        ivGoodsQrCode.setImageBitmap(data.qrCode)

        // A null tagBitmap leaves any image from an earlier bind in place.
        if (data.tagBitmap != null) {
            ivTagImageView.setImageBitmap(data.tagBitmap)
        }

        tvGoodsPrice.visibility = if (data.isShowPrice) View.VISIBLE else View.GONE

        if (data.iscontrolType) {
            tvRequiredTip.visibility = View.VISIBLE
            tvRequiredTip.text = "签署协议后可买"
        } else {
            tvRequiredTip.visibility = View.GONE
        }

        // The discount text is hidden when it is null or empty.
        if (data.afterDiscount.isNullOrEmpty()) {
            tvGoodsFloatPrice.visibility = View.GONE
        } else {
            tvGoodsFloatPrice.visibility = View.VISIBLE
        }

        // The floating layer is hidden only when there is no discount and no agreement tip. For
        // example, afterDiscount null with iscontrolType true still shows it, with only the tip
        // visible.
        if (data.afterDiscount.isNullOrEmpty() && !data.iscontrolType) {
            clFloatLayer.visibility = View.GONE
        } else {
            clFloatLayer.visibility = View.VISIBLE
        }

        // Scaling waits for the first layout after show(), when child sizes are known, so the card
        // is at its final size before it is captured with drawToBitmap.
        contentView.findViewById<RoundConstraintLayout>(R.id.rclShareImg)!!.doOnLayout { adjustLayoutSize() }

        // Calling show() on a dialog that is already showing keeps it open with the new bindings.
        show()
    }

    /**
     * 重写show方法，强制检查context类型
     */
    override fun show() {
        // Guards every show() call, including the one from bindResult, against a non-activity
        // context.
        if (mContext !is ComponentActivity) {
            return
        }
        super.show()
    }

    override fun onStart() {
        super.onStart()
        // Re-attaches the observer each time the dialog starts. The replay guard keeps the stored
        // value from rebinding at that moment.
        observeShareData()
    }

    override fun onStop() {
        super.onStop()
        // Detaches the observer while the dialog is stopped, so emissions made while it is hidden
        // do not rebind it or call show().
        viewModel?.shareData?.removeObserver(shareObserver)
    }

    override fun onClick(v: View?) {
        when (v) {
            else -> {

            }
        }
    }

    /**
     * The output of the view model's share build, consumed by bindResult. The bitmaps may be null,
     * and the link-share paths then do nothing.
     */
    data class GoodsDetailShareDialogResultBean(

        /**
         * 商户名称
         */
        var shopName: String,

        /**
         * 商品图片
         */
        var goodsImage: Bitmap?,

        /**
         * 商品二维码
         */
        var qrCode: Bitmap?,

        /**
         * 商品标题
         */
        var goodsTitle: String,

        /**
         * 商品价格
         */
        var price: SpannableStringBuilder,

        /**
         * 享受价格
         */
        var afterDiscount: String?,

        /**
         * 是否拼团
         */
        var isSpellGroup: Boolean,

        /**
         * 标签图片
         */
        var tagBitmap: Bitmap?,

        /**
         * 是否显示价格
         */
        val isShowPrice: Boolean,

        /**
         * 是否需要签订协议
         */
        val iscontrolType: Boolean
    )

    /**
     * The input passed to startShare. Its id, promo fields, URL, title and description are also
     * read directly for tracking, links and listeners.
     */
    data class ShareRequestBean(
        /**
         * 商户名称
         */
        val shopName: String,
        /**
         * 商品图片
         */
        val imageUrl: String?,

        /**
         * 商品标题
         */
        val goodsName: String?,

        /**
         * 商品价格
         */
        val price: String?,

        /**
         * 商品id
         */
        val id: String,

        /**
         * 商品分享路径
         */
        val shareUrl: String?,

        /**
         * 分享描述标题
         */
        val shareTitle: String?,
        /**
         * 分享描述内容
         */
        val desc: String,
        /**
         *是否拼团
         */
        val isSpellGroup: Boolean,

        /**
         *商品信息
         */
        val productDetail: ProductDetailBeanWrapper,

        /**
         *是否阶梯购
         */
        val isStepPrice: Boolean,

        /**
         *宣传类型
         */
        val promoType: String?,

        /**
         * 宣传活动id
         */
        val promoId: String?,

        /**
         * 标签图URL
         */
        var tagUrl: String?,

        /**
         *是否显示价格
         */
        val isShowPrice: Boolean,

        /**
         *是否需要签订协议
         */
        val controlType: Boolean,

        /**
         * 多区间阶梯价
         */
        val rangeStepPrice: RangePriceBean?,

        )

    /**
     * 分享项数据类
     */
    data class ShareItem(
        val icon: Int,
        val title: String,
        val shareType: Int
    )

    /**
     * 分享场景类型
     */
    private val SHARE_TYPE_IMAGE_WECHAT: Int = 0
    /**
     * These values tie each ShareItem to a click branch in ShareAdapter, so each must stay
     * distinct.
     */
    private val SHARE_TYPE_LINK_WECHAT: Int = 1
    private val SHARE_TYPE_MOMENTS: Int = 2
    private val SHARE_TYPE_IMAGE_WECOM: Int = 3
    private val SHARE_TYPE_LINK_WECOM: Int = 4
    private val SHARE_TYPE_COPY: Int = 5

    /**
     * An inner class, so its click handlers can reach the dialog's beans, share helpers, listeners
     * and dismiss().
     */
    inner class ShareAdapter : YBMBaseAdapter<ShareItem>(
        R.layout.item_share_scene,
        buildShareItems()
    ) {
        override fun convertItem(
            holder: YBMBaseHolder?,
            item: ShareItem?
        ) {
            // bindItem receives the holder and item, which may be null. The block runs with
            // non-null h and t.
            holder.bindItem(item) { h, t ->
                val ivIcon = h.getView<ImageView>(R.id.iv_icon)
                val tvTitle = h.getView<TextView>(R.id.tv_title)

                ivIcon.setImageResource(t.icon)
                tvTitle.text = t.title

                h.itemView.setOnClickListener {
                    when (t.shareType) {
                        SHARE_TYPE_IMAGE_WECHAT -> {
                            // Captures the current card as an image and sends it with scene 0.
                            // Unlike the link paths, it does not require resultBean.
                            ShareUtils.shareImageToWeChat(
                                0,
                                createShareBitmap(),
                                0,
                                0
                            )
                            reportShareEvent("wx", "1")
                            onWechatImageShareListener?.invoke(detailBean?.id)
                        }

                        SHARE_TYPE_LINK_WECHAT -> {
                            shareWechatSession(resultBean?.goodsImage)
                            reportShareEvent("wx", "2")
                            onWechatLinkShareListener?.invoke(detailBean?.id)
                        }

                        SHARE_TYPE_MOMENTS -> {
                            shareWechatMoments(resultBean?.goodsImage)
                            reportShareEvent("wxpyq", "3")
                            onWechatCommonLinkShareListener?.invoke(detailBean?.id)
                        }

                        SHARE_TYPE_IMAGE_WECOM -> {
                            // No tracking event is reported for either work-app entry or for
                            // copying the link.
                            ShareUtils.shareImageToWeWork(0, createShareBitmap(), 0, 0)
                            onWeComImageShareListener?.invoke(detailBean?.id)
                        }

                        SHARE_TYPE_LINK_WECOM -> {
                            copyShareImage(resultBean?.goodsImage)
                            onWeComLinkShareListener?.invoke(detailBean?.id)
                        }

                        SHARE_TYPE_COPY -> {
                            // Builds the same URL as the link shares, with an empty string when
                            // shareUrl is null.
                            val shareUrl = detailBean?.shareUrl ?: ""
                            val canPickUp = "1"
                            val finalUrl = appendMerchantParams(shareUrl, canPickUp)
                            val clipboard =
                                this@GoodsDetailShareDialog.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clipboard.setText(finalUrl)
                            ToastUtils.showShort("复制链接成功，快去分享吧！")
                            // The dialog is dismissed before the listener runs, so the listener
                            // sees it already closed.
                            dismiss()
                            onCopyLinkListener?.invoke(detailBean?.id)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    companion object
}
