/*
 * Binds one product card in a search-recommendation list: image, slogan, marker badge, title,
 * price and an action area that depends on the row's GoodsItemType. convertItem runs the base
 * binding first and then each handler in turn. bindActionArea relies on bindEditLayout having
 * already decided the quantity editor's visibility; it then hides every action view and re-shows
 * only the ones the item type needs. The cart badge follows ext.newQty, which is refreshed from
 * CartManager at bind time and by the editor's delete and add-cart callbacks. Button clicks are
 * reported to the optional AlneLiaListener before their own action runs, and a tap on the card
 * itself only reports to it.
 */
package com.fenterio.adapter

import cartcount.CartManager
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import image.ImageLoader
import app.alnelia.AlneLiaListener
import app.common.DensityUtils
import app.constant.ApiUrls
import app.goods.seckill.GoodsItemType
import app.util.ScreenUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.bean.ActPtBean
import com.valrifen.bean.ProductEditLayoutSuccessParams
import com.valrifen.bean.RowsBeanCombinedExt
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ConvertUtils
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.ControlSaleDialogHelper
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.SpanUtils
import com.valrifen.view.ProductEditLayoutNew
import com.valrifen.view.CornerTransform

open class GoodsSearchRecommendItemAdapter(
    products: MutableList<RowsBeanCombinedExt>?
) : GoodsAlneLiaItemAnalysisAdapter(R.layout.goods_search_recommend_item, products) {

    /**
     * Width of one card when three fit across the screen after 48dp is taken off, e.g. a 1080px
     * screen at density 3 gives (1080 - 144) / 3 = 312px. It is computed once per adapter on first
     * use, so a later change in screen width is not picked up.
     */
    val itemWidth: Float by lazy {
        (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(48)).toFloat() / 3f
    }

    override fun convertItem(baseViewHolder: YBMBaseHolder, rowsBean: RowsBeanCombinedExt) {
        // The base binding runs before the handlers below, so on any view both touch, the values
        // set here win.
        super.convertItem(baseViewHolder, rowsBean)

        val tvTitle = baseViewHolder.itemView.findViewById<TextView>(R.id.tv_product_title)
        val imageView = baseViewHolder.itemView.findViewById<ImageView>(R.id.iv_product_image)

        handleProductImage(rowsBean, imageView, tvTitle, baseViewHolder.itemView)
        handleMarketingSlogan(baseViewHolder.itemView, rowsBean)
        handleMarkerLabel(baseViewHolder.itemView, rowsBean)
        handleTextViews(baseViewHolder.itemView, rowsBean)
        handleItemClick(baseViewHolder.itemView, rowsBean)
        bindActionArea(baseViewHolder, rowsBean)
    }

    private fun bindActionArea(holder: YBMBaseHolder, ext: RowsBeanCombinedExt) {
        val tvPrice = holder.itemView.findViewById<TextView>(R.id.tv_price)
        val tvCartNum = holder.itemView.findViewById<TextView>(R.id.tv_cart_num)
        val peln = holder.itemView.findViewById<ProductEditLayoutNew>(R.id.peln)
        val tvJoinGroup = holder.itemView.findViewById<RoundTextView>(R.id.iv_join_group_btn)
        val tvSeckillCommit = holder.itemView.findViewById<TextView>(R.id.tv_seckill_commit)

        val bindingAdapterPosition = holder.bindingAdapterPosition
        // bindEditLayout decides the editor's own visibility from control status, price type,
        // status and stock. That result is captured before hideViews so the Seckill and default
        // branches can restore it.
        bindEditLayout(peln, 0, ext, bindingAdapterPosition, tvCartNum)
        val pelnVisibility = peln.visibility
        // Every action view starts hidden so a recycled row keeps nothing from its previous item,
        // and each branch below re-shows only what its type needs.
        hideViews(tvCartNum, peln, tvJoinGroup, tvSeckillCommit)

        val showPriceStr = ext.getShowPriceStrNew(false).toString()
        // Strips the currency sign, the item's price prefix and the '起' suffix to leave a bare
        // number, e.g. '¥12.50起' becomes '12.50'; buildPriceText adds its own '¥' back.
        val price = (showPriceStr
            .replace("¥", "")
            .replace(ext.pricePrefix.orEmpty(), "")
            .replace("起", "")).trim()
        // A 0.75 multiplier packs lines closer together, which matters when buildPriceText allows
        // two lines for seckill rows.
        tvPrice.setLineSpacing(0f, 0.75f)
        tvPrice.text = buildPriceText(holder, ext, price)

        if (ext.isGroupBookingRow() is GoodsItemType.GroupBuy) {
            tvJoinGroup.visibility = View.VISIBLE
            tvJoinGroup.setOnClickListener {
                // Reports code 1 with the button label and the holder's position as read at click
                // time, before the action below runs.
                listener?.onButtonClick(1, tvJoinGroup.text.toString(), holder.bindingAdapterPosition)
                // Control-sale goods get the dialog first. Otherwise an actPt flagged for list
                // display opens the group pop-up, and anything else routes to the product detail
                // page by id.
                when {
                    ext.isControlGoods() -> {
                        ControlSaleDialogHelper.showControlSaleDialog(mContext, ext)
                    }

                    ext.actPt?.isApplyListShowType == true -> {
                        SpellGroupPopWindow(
                            holder.itemView.context,
                            ext,
                            ext.actPt,
                            false,
                            true,
                            null
                        ).showPopup(holder.itemView)
                    }

                    else -> {
                        RoutersUtils.open("ybmpage://productdetail/${ext.id}")
                    }
                }
            }
        } else if (ext.isGroupBookingRow() is GoodsItemType.GroupBuySimple || ext.isGroupBookingRow() is GoodsItemType.Compact) {
            // These types show no action button
        } else if (ext.isGroupBookingRow() is GoodsItemType.Seckill) {
            // Seckill rows show the editor only if bindEditLayout left it visible, and they read
            // the quantity fresh from CartManager so the badge follows the current cart.
            peln.visibility = pelnVisibility
            ext.newQty = CartManager.getInstance().getQty(ext.id, false)
            bindCartNum(tvCartNum, ext)
        } else if (ext.isGroupBookingRow() is GoodsItemType.Promotion) {
            tvSeckillCommit.visibility = View.VISIBLE
            tvSeckillCommit.setOnClickListener {
                listener?.onButtonClick(2, tvSeckillCommit.text.toString(), holder.bindingAdapterPosition)
                val actPgby = ext.actPgby
                if (actPgby?.isApplyListShowType == true) {
                    // Copies the actPgby fields into an ActPtBean so the same group pop-up can be
                    // used; a missing assemblePrice or skuStartNum falls back to 0.
                    val ptBean = ActPtBean().apply {
                        assemblePrice = actPgby.assemblePrice ?: 0.0
                        skuStartNum = actPgby.skuStartNum?.toInt() ?: 0
                        marketingId = actPgby.marketingId
                        supportSuiXinPin = actPgby.supportSuiXinPin
                        suiXinPinButtonText = actPgby.suiXinPinButtonText
                        suiXinPinButtonBubbleText = actPgby.suiXinPinButtonBubbleText
                        isApplyListShowType = actPgby.isApplyListShowType
                    }
                    // ext.actPt holds the built bean only while the window is constructed. It is
                    // set to null again before the window is shown, which leaves the row with no
                    // actPt after the click.
                    ext.actPt = ptBean
                    val popWindow = SpellGroupPopWindow(
                        holder.itemView.context,
                        ext,
                        ptBean,
                        true,
                        true,
                        null
                    )
                    ext.actPt = null
                    popWindow.showPopup(holder.itemView)
                } else {
                    RoutersUtils.open("ybmpage://productdetail/${ext.id}")
                }
            }
        } else {
            // Any other type behaves like Seckill: the editor visibility is restored and the badge
            // comes from the current cart quantity.
            peln.visibility = pelnVisibility
            ext.newQty = CartManager.getInstance().getQty(ext.id, false)
            bindCartNum(tvCartNum, ext)
        }
    }

    private fun bindEditLayout(
        peln: ProductEditLayoutNew,
        scene: Int,
        ext: RowsBeanCombinedExt,
        adapterPosition: Int,
        tvCartNum: TextView
    ) {
        // A failure while setting the position is printed and ignored, so the rest of the binding
        // still runs.
        try {
            peln.position = adapterPosition
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        peln.setKeepMin(true)
        peln.useNumberDialog = true
        peln.product = ext
        peln.visibility = View.VISIBLE
        peln.source = ext.sourceType
        peln.index = adapterPosition.toString()

        // Reports code 0 with the position captured at bind time, not the live position.
        peln.setOnNumberListener { _, _ ->
            listener?.onButtonClick(0, "加购", adapterPosition)
        }
        // After a delete the badge is hidden, because a newQty of 0 fails bindCartNum's positive
        // check.
        peln.setOnDelProductListener {
            ext.newQty = 0
            bindCartNum(tvCartNum, ext)
        }
        peln.setOnAddCartListener(object : ProductEditLayoutNew.OnAddCartListener {
            override fun decorateParams(params: RequestParams): RequestParams {
                // The requested amount is read from the outgoing request, so the badge updates
                // before any response arrives. A missing or non-numeric amount sets 0 and hides
                // the badge.
                val amountStr = params.getUrlParams()["amount"]
                ext.newQty = amountStr?.toIntOrNull() ?: 0
                bindCartNum(tvCartNum, ext)
                // nsid and sdata are added only when nsid is present, and a null sdata is sent as
                // an empty value.
                ext.nsid?.let { nsid ->
                    params.putEncodedParam("nsid", nsid)
                    params.putEncodedParam("sdata", ext.sdata.orEmpty())
                }
                return params
            }

            override fun onAddCartSuccess(value: ProductEditLayoutSuccessParams) {
                // Only add types '2' and '3' update the quantity and show the toast; other types
                // leave the badge as decorateParams set it.
                if (value.addType == "3" || value.addType == "2") {
                    ext.newQty = value.amount?.toIntOrNull() ?: 0
                    bindCartNum(tvCartNum, ext)
                    ToastUtils.showShort("加入购物车成功")
                }
            }
        })
        peln.bindProductWithImage(
            ext.id,
            ext.status,
            true,
            scene,
            null,
            true,
            ext.stepNum,
            ext.isSplit == 1
        )

        // This overrides the VISIBLE set above. Control-sale goods always show the editor; other
        // goods show it only when showPriceType() is 0, status is neither 2 nor 4 and availableQty
        // is above 0, so availableQty 0 hides it.
        if (ext.isControlGoods()) {
            peln.visibility = View.VISIBLE
        } else {
            peln.visibility = if (ext.showPriceType() == 0 && ext.status != 2 && ext.status != 4 && ext.availableQty > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun hideViews(vararg views: View) {
        for (view in views) {
            view.visibility = View.GONE
        }
    }

    /**
     * The badge shows the count up to 99 and '99+' above that (150 gives '99+'), and it is hidden
     * for zero or negative counts.
     */
    private fun bindCartNum(tvCartNum: TextView, goodsInfo: RowsBeanCombinedExt) {
        if (goodsInfo.newQty > 0) {
            tvCartNum.text = if (goodsInfo.newQty > 99) "99+" else goodsInfo.newQty.toString()
            tvCartNum.visibility = View.VISIBLE
        } else {
            tvCartNum.visibility = View.GONE
        }
    }

    private fun buildPriceText(
        baseViewHolder: YBMBaseHolder,
        rowsBean: RowsBeanCombinedExt,
        showPrice: String
    ): SpannableStringBuilder {
        val textView = baseViewHolder.itemView.findViewById<TextView>(R.id.tv_price)
        val ivJoinGroupBtn = baseViewHolder.itemView.findViewById<RoundTextView>(R.id.iv_join_group_btn)
        val tvSeckillCommit = baseViewHolder.itemView.findViewById<TextView>(R.id.tv_seckill_commit)

        var mainSize = 14f
        var subSize = 12f
        // Button text sizes are reset to 12 on every bind, so a smaller size applied to a recycled
        // row does not carry over.
        ivJoinGroupBtn.setTextSize(subSize)
        tvSeckillCommit.setTextSize(subSize)

        val formattedPrice = CommonUtils.formatPriceString(showPrice)
        val priceParts = formattedPrice.split(".")
        // The digit count of the integer part picks the sizes. More than 4 digits shrinks
        // everything, e.g. '12345.00' gives 10/9, with size 9 on the group and promotion buttons.
        // Exactly 4 digits gives 12/10 with size 10 buttons for group and promotion rows, and
        // 13/11 for other rows. Exactly 3 digits shrinks to 12/10 only for group and promotion
        // rows.
        if (priceParts[0].length > 4) {
            if (rowsBean.isGroupBookingRow() is GoodsItemType.GroupBuy || rowsBean.isGroupBookingRow() is GoodsItemType.Promotion) {
                ivJoinGroupBtn.setTextSize(9f)
                tvSeckillCommit.setTextSize(9f)
            }
            mainSize = 10f
            subSize = 9f
        } else if (priceParts[0].length > 3) {
            if (rowsBean.isGroupBookingRow() is GoodsItemType.GroupBuy || rowsBean.isGroupBookingRow() is GoodsItemType.Promotion) {
                ivJoinGroupBtn.setTextSize(10f)
                tvSeckillCommit.setTextSize(10f)
                mainSize = 12f
                subSize = 10f
            } else {
                mainSize = 13f
                subSize = 11f
            }
        } else if (priceParts[0].length > 2 && (rowsBean.isGroupBookingRow() is GoodsItemType.GroupBuy || rowsBean.isGroupBookingRow() is GoodsItemType.Promotion)) {
            mainSize = 12f
            subSize = 10f
        }

        val spanUtils = SpanUtils()
        // Seckill rows get a small '秒杀价' label on its own line, so they need two lines; all other
        // rows stay at one line.
        if (rowsBean.isGroupBookingRow() is GoodsItemType.Seckill) {
            textView.maxLines = 2
            spanUtils.append("秒杀价\n").setFontSize(ConvertUtils.sp2px(9f))
        } else {
            textView.maxLines = 1
        }

        // The sign and the decimals use the smaller size and the integer part uses the main size,
        // e.g. '¥' and '.50' at 12 with '12' at 14 by default. These sizes go through dp2px, while
        // the label above uses sp2px.
        spanUtils.append("¥").setFontSize(DensityUtils.dp2px(BaseYBMApp.getAppContext(), subSize))
            .append(priceParts[0])
            .setFontSize(DensityUtils.dp2px(BaseYBMApp.getAppContext(), mainSize))
            .append(".${priceParts[1]}")
            .setFontSize(DensityUtils.dp2px(BaseYBMApp.getAppContext(), subSize))

        return spanUtils.create()
    }

    private fun handleProductImage(
        rowsBean: RowsBeanCombinedExt,
        imageView: ImageView,
        tvTitle: TextView,
        itemView: View
    ) {
        // Rows with activityClassification 1 get a fixed one-third-of-screen width, a tighter
        // title and image corners rounded by 4.
        if (rowsBean.activityClassification == 1) {
            val rootLayout = itemView.findViewById<ConstraintLayout>(R.id.clt_recommend_root)
            val params = rootLayout.layoutParams
            params.width = itemWidth.toInt()
            rootLayout.layoutParams = params

            tvTitle.setLineSpacing(0f, 0.85f)
            ImageLoader.with(mContext)
                .load(ApiUrls.minProductImageBaseUrl + rowsBean.imageUrl)
                .placeholder(R.drawable.bg_default_product)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .transform(CornerTransform(mContext, 4))
                .into(imageView)
        } else {
            ImageLoader.with(mContext)
                .load(ApiUrls.minProductImageBaseUrl + rowsBean.imageUrl)
                .placeholder(R.drawable.bg_default_product)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(imageView)
            // Restores normal title spacing, because a recycled row may have had it tightened by
            // the branch above.
            tvTitle.setLineSpacing(0f, 1f)
        }
    }

    private fun handleMarketingSlogan(itemView: View, rowsBean: RowsBeanCombinedExt) {
        val tvMarketing = itemView.findViewById<TextView>(R.id.tv_product_marketingSlogan)
        // A blank slogan hides the view just as a null one does.
        if (rowsBean.marketingSlogan.isNullOrBlank()) {
            tvMarketing.visibility = View.GONE
        } else {
            tvMarketing.visibility = View.VISIBLE
            tvMarketing.text = rowsBean.marketingSlogan
        }
    }

    private fun handleMarkerLabel(itemView: View, rowsBean: RowsBeanCombinedExt) {
        // The view is looked up as nullable and every use below is null-guarded, so a layout
        // without this view still binds.
        val markerView: ImageView? = itemView.findViewById(R.id.iv_product_activity_marker)
        var url = rowsBean.markerUrl
        if (url.isNullOrEmpty()) {
            markerView?.visibility = View.GONE
        } else {
            markerView?.visibility = View.VISIBLE
            // Any URL that does not start with 'http' is treated as a path under cdnRootUrl; https
            // URLs also pass this check unchanged.
            if (!url.startsWith("http")) {
                url = ApiUrls.cdnRootUrl + url
            }
            if (markerView != null) {
                ImageLoader.with(mContext)
                    .load(url)
                    .placeholder(R.mipmap.ic_kong)
                    .error(R.mipmap.ic_kong)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .dontTransform()
                    .into(markerView)
            }
        }
    }

    private fun handleTextViews(itemView: View, rowsBean: RowsBeanCombinedExt) {
        val tvTitle = itemView.findViewById<TextView>(R.id.tv_product_title)
        tvTitle.text = rowsBean.showName
    }

    private fun handleItemClick(itemView: View, rowsBean: RowsBeanCombinedExt) {
        // A tap on the card only passes the item to onItemRemoved and opens nothing by itself.
        itemView.setOnClickListener {
            listener?.onItemRemoved(rowsBean)
        }
    }

    /**
     * The listener stays null until setListener is called. Until then, button actions still run
     * but report to nobody.
     */
    private var listener: AlneLiaListener? = null

    fun setListener(listener: AlneLiaListener?) {
        this.listener = listener
    }
}
