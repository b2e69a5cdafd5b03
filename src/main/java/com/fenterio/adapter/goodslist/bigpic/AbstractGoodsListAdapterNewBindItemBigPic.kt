/*
 * Binds one goods-list row in the big-picture layout from a single RowsBean into the views of one
 * holder. Each bind method reads bean fields and sets text, images, visibility and click handlers;
 * subclasses pick which ones to call and may override them. Many methods hide or show views on the
 * same test: status 2 or 4, or available quantity of zero or less. User actions leave through
 * ProductEditLayoutNew, numberCallback, an HttpClient favorite request and a promotion popup.
 * Countdown timers live in a map shared with other holders, keyed by holder hash code.
 */
package com.fenterio.adapter.goodslist.bigpic

import app.analytics.AppTracker
import app.analytics.BaseFlowData
import app.analytics.fillParams
import app.analytics.trackCommodityDetails
import app.analytics.trackOrderDetail
import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.ProductEditLayoutSuccessParams
import com.valrifen.bean.RowsBean
import com.valrifen.bean.TagBean
import com.valrifen.bean.getSingleStepSpannableForGoodsList
import com.valrifen.bean.isStep
import com.valrifen.common.BaseResponse
import com.valrifen.common.CommonDialog2
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import com.valrifen.view.ProductEditLayoutNew
import com.valrifen.view.PromotionTagView
import com.valrifen.view.ShopNameWithTagView
import com.valrifen.view.ShowPromotionPopWindowNew
import com.fenterio.views.SeckillTimeView
import app.constant.ApiUrls
import app.coupon.CouponEntry
import app.net.HttpClient
import app.crypto.appendTags
import app.crypto.bindTagView

/**
 * One instance serves one holder and one bean at a time. countDownTimerMap is owned by the caller
 * and shared, so entries for other holders must be left alone. isAddCartShowPopupWindow only
 * reaches the edit layout as useNumberDialog.
 */
abstract class AbstractGoodsListAdapterNewBindItemBigPic(
    val context: Context,
    val baseViewHolder: YBMBaseHolder,
    val rowsBean: RowsBean,
    private val countDownTimerMap: SparseArray<CountDownTimer>,
    private val isAddCartShowPopupWindow: Boolean = false
) {
    /**
     * Read when a tag or the more icon is clicked, not at bind time. It may be set by
     * bindPromotionCallback after binding, but before the click.
     */
    private var promotionCallback: CouponEntry? = null

    /**
     * Supplies sId, spId and spType, which bindEditLayout copies once, so it must be set before
     * that call. It is also the receiver for add-cart tracking, read at request time.
     */
    var editCallback: BaseFlowData? = null

    /**
     * Gets the bean, the holder's binding position at the moment the number changes, and the new
     * number, which may be null.
     */
    var numberCallback: ((RowsBean, Int, Int?) -> Unit)? = null

    /**
     * Fills whichever unit-price view the layout has; a missing view or a failed cast is swallowed
     * by each try block.
     */
    protected fun bindUnitPrice() {
        // With no unit price, both candidate views are hidden, so a recycled holder does not keep
        // an older value.
        if (TextUtils.isEmpty(rowsBean.unitPrice)) {
            try {
                (baseViewHolder.getView(R.id.tv_price_unit_left) as TextView).visibility = View.GONE
            } catch (e: Exception) {
                // 有可能没有tv_price_unit_left这个控件
            }
            try {
                (baseViewHolder.getView(R.id.tv_price_unit) as TextView).visibility = View.GONE
            } catch (e: Exception) {
                // 有可能没有tv_price_unit这个控件
            }
        } else {
            try {
                val tvPriceUnit = baseViewHolder.getView(R.id.tv_price_unit) as TextView?
                tvPriceUnit?.run {
                    this.visibility = View.VISIBLE
                    this.text = rowsBean.unitPrice
                    // Inside the inline run this return leaves bindUnitPrice itself. When
                    // tv_price_unit exists, the left view is never touched.
                    return
                }
            } catch (e: Exception) {
                // 有可能没有tv_price_unit这个控件
            }
            // Only reached when tv_price_unit came back null. The left view is then used and given
            // the main background colour.
            try {
                val tvPriceUnitLeft = baseViewHolder.getView(R.id.tv_price_unit_left) as TextView?
                tvPriceUnitLeft?.run {
                    this.visibility = View.VISIBLE
                    this.text = rowsBean.unitPrice
                    this.setBackgroundColor(context.resources.getColor(R.color.main_bg_color))
                }
            } catch (e: Exception) {
                // 有可能没有tv_price_unit_left这个控件
            }
        }
    }

    /**
     * Stops and forgets the timer stored under this holder's hash code. With no entry, nothing
     * happens. Removal after cancel keeps a later bind from cancelling a finished timer again.
     */
    open fun cancelCountDown() {
        val countDownTimer = countDownTimerMap[baseViewHolder.hashCode()]
        countDownTimer?.run {
            this.cancel()
            countDownTimerMap.remove(baseViewHolder.hashCode())
        }
    }

    // 商品所在门店名的点击事件
    open fun bindShopName(key: Boolean) {
        // The key flag from the caller and a non-empty shopUrl are both needed. Otherwise the name
        // view gets false, the opposite of the true passed on the path that fills it.
        if (!rowsBean.shopUrl.isNullOrEmpty() && key) {
            baseViewHolder.setGone(R.id.tv_shop_name, true)
            // Value 0 shows only the shop name and hides the more view. Any other value also shows
            // it with a click that opens the same-goods page for this shop.
            when (rowsBean.hasSimilarGoods) {
                0 -> {
                    //这个是主店名
                    baseViewHolder.setText(R.id.tv_shop_name, rowsBean.shopName)
                    baseViewHolder.setVisible(R.id.arl_iv, false)
                }
                else -> {//这个是主店+N家同款
                    baseViewHolder.setText(R.id.tv_shop_name, rowsBean.shopName)
                    baseViewHolder.setVisible(R.id.arl_iv, true)
                    (baseViewHolder.getView(R.id.arl_iv) as LinearLayout).setOnClickListener {
                        // A null masterStandardProductId becomes an empty string. The other values
                        // go into the route as they are.
                        val url =
                            "ybmpage://SameGoodsForShopActivity?goodsName=${rowsBean.originalShowName}&shopCodes=${rowsBean.shopCode}&masterStandardProductId=${rowsBean.masterStandardProductId ?: ""}&shopName=${rowsBean.shopName}"
                        RoutersUtils.open(url)
                        // The event records the shop code, the display name and the exact route
                        // opened, together with the bean.
                        AppTracker.trackRowsMapEvent(
                            "action_commodityCard_more",
                            mapOf(
                                "shopCode" to rowsBean.shopCode,
                                "commodityName" to rowsBean.getShowName(),
                                "action" to url
                            ), rowsBean
                        )
                    }
                }
            }
            // Set on both similar-goods paths, so the name always opens shopUrl when shown.
            baseViewHolder.setOnClickListener(R.id.tv_shop_name) {
                RoutersUtils.open(rowsBean.shopUrl)
            }
        } else {
            baseViewHolder.setGone(R.id.tv_shop_name, false)
        }
    }

    open fun bindShopMark() {
        // markerUrl is appended to the CDN root. An empty or null mark hides the image, so a
        // recycled holder does not show a stale one.
        val shopMark = baseViewHolder.getView(R.id.iv_shop_mark) as ImageView
        if (rowsBean.markerUrl.isNullOrEmpty()) {
            shopMark.visibility = View.GONE
        } else {
            shopMark.visibility = View.VISIBLE
            GlideImageUtils.loadImage(context, ApiUrls.cdnRootUrl + rowsBean.markerUrl, shopMark)
        }
    }

    open fun bindMediumPackageTitle() {
        val layMediumTitle = baseViewHolder.getView(R.id.tv_medium_pack_title) as TextView
        layMediumTitle.text = rowsBean.mediumPackageTitle
        // The title text is always set. It is shown only for an item that is not status 2 or 4 and
        // has at least one unit available.
        if (rowsBean.status == 2 || rowsBean.status == 4 || rowsBean.getAvailableQty()<=0) {
            layMediumTitle.visibility = View.GONE
        } else {
            layMediumTitle.visibility = View.VISIBLE
        }
    }

    /**
     * adapterPosition comes as a string. It goes to index unchanged and to position after parsing.
     */
    open fun bindEditLayout(
        itemNumberType: Int,
        rowsBean: RowsBean,
        adapterPosition: String
    ) {
        val productEditLayout = baseViewHolder.getView(R.id.product_edit_layout) as ProductEditLayoutNew
        try {
            // A non-numeric string only prints a stack trace. position keeps whatever the layout
            // held before, while index still gets the raw string.
            productEditLayout.position = adapterPosition.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        productEditLayout.useNumberDialog = isAddCartShowPopupWindow
        productEditLayout.product = rowsBean
        productEditLayout.visibility = View.VISIBLE
        productEditLayout.source = rowsBean.sourceType
        productEditLayout.index = adapterPosition
        // 设置折叠
        productEditLayout.setOnFoldingListener {
            if (isFoldingEnabled()) {
                baseViewHolder.setGone(R.id.tv_medium_pack_title, !it)
            }
        }

        // These are copied now, so a later change to editCallback does not reach this layout until
        // the next bind.
        productEditLayout.dialogHint = editCallback?.sId
        productEditLayout.trackingPage = editCallback?.spId
        productEditLayout.trackingSource = editCallback?.spType
        // The position is read when the listener fires, so a row that has moved reports its
        // current place.
        productEditLayout.setOnNumberListener { _, number ->
            numberCallback?.invoke(rowsBean,baseViewHolder.bindingAdapterPosition,number)
        }
        productEditLayout.setOnAddCartListener(object : ProductEditLayoutNew.OnAddCartListener {
            // Adds the shared flow fields with "1". nsid and sdata are sent only when the bean has
            // an nsid, with a null sdata sent as an empty string.
            override fun decorateParams(params: RequestParams): RequestParams {
                params.fillParams(editCallback, "1")
                rowsBean.nsid?.run {
                    params.putEncodedParam("nsid", this)
                    params.putEncodedParam("sdata", rowsBean.sdata ?: "")
                }
                return params
            }

            // Tracking runs only when editCallback is set. The order-trace event is also skipped
            // without an nsid.
            override fun onAddCartSuccess(params: ProductEditLayoutSuccessParams) {
                editCallback?.run {
                    trackCommodityDetails(
                        "" + rowsBean.getId(),
                        "1",
                        rowsBean.sourceType,
                        baseViewHolder.bindingAdapterPosition.toString()
                    )
                    // 上报订单追溯
                    rowsBean.nsid?.let {
                        trackOrderDetail(it, rowsBean.sdata ?: "",  rowsBean.getProductId(), rowsBean.getShowName(), rowsBean.barcode, "1")
                    }
                }

            }

        })
        // Listeners are attached before this call so they are ready for whatever the bind
        // triggers. The holder's icon view goes in with the product.
        productEditLayout.bindProductWithImage(
            rowsBean.getId(),
            rowsBean.status,
            true,
            itemNumberType,
            baseViewHolder.getView(R.id.icon) as ImageView,
            true,
            rowsBean.stepNum,
            rowsBean.isSplit == 1
        )
        // Final visibility overrides the VISIBLE set above. A control title always hides the
        // editor. Otherwise it shows only when showPriceType() is 0, status is not 2 or 4, and
        // stock is above zero.
        if (!TextUtils.isEmpty(rowsBean.controlTitle)) {
            productEditLayout.visibility = View.GONE
        } else if (rowsBean.showPriceType() == 0 && rowsBean.status != 2 && rowsBean.status != 4 && rowsBean.getAvailableQty() > 0) {
            productEditLayout.visibility = View.VISIBLE
        } else {
            productEditLayout.visibility = View.GONE
        }
    }

    /**
     * Copies into a fresh list first, so the returned subList is backed by that copy and not by
     * the bean's list. Five tags give the first two, one gives one, null gives an empty list.
     */
    open val dataTagsTop2: List<TagBean>
        get() {
            val list: MutableList<TagBean> = ArrayList()
            rowsBean.tags?.dataTags?.let { list.addAll(it) }
            return if (list.size > 2) list.subList(0, 2) else list
        }
    /**
     * Same rule as dataTagsTop2, applied to productTags.
     */
    open val productTagsTop2: List<TagBean>
        get() {
            val list: MutableList<TagBean> = ArrayList()
            rowsBean.tags?.productTags?.let { list.addAll(it) }
            return if (list.size > 2) list.subList(0, 2) else list
        }

    // 购物车数量角标
    open fun bindPurchaseCount() {
        // Hidden first so a recycled holder loses an old badge. An empty list is turned into null
        // and treated like a missing one.
        val tvBuyCount = baseViewHolder.getView(R.id.tv_buy_count) as TextView
        tvBuyCount.visibility = View.GONE
        val purchaseTags = rowsBean.tags?.purchaseTags?.run {
            return@run if (this.isNotEmpty()) this else null
        }
        purchaseTags?.let {
            tvBuyCount.visibility = View.VISIBLE
            // Only the first purchase tag is shown; any others are ignored.
            tvBuyCount.bindTagView(purchaseTags[0])
        }
    }

    // 显示价格(单阶或多阶)
    open fun bindPriceText(showBuyCount: Boolean, showSplitPrice: Boolean) {
        // Step pricing takes the single-step spannable. Any other range falls back to the bean's
        // price string, which depends on showBuyCount.
        if (rowsBean.rangePriceBean.isStep()) {
            baseViewHolder.setText(R.id.tv_price, rowsBean.rangePriceBean.getSingleStepSpannableForGoodsList())
        } else {
            baseViewHolder.setText(
                R.id.tv_price,
                rowsBean.getShowPriceStrNew(showBuyCount)
            )
        }
    }

    // 商品规格
    open fun bindSpec() {
        // Text and icon go together. An empty spec gets false for both, and a spec gets true and
        // its text.
        if (TextUtils.isEmpty(rowsBean.spec)) {
            baseViewHolder.setGone(R.id.tv_spec, false)
            baseViewHolder.setGone(R.id.iv_spec, false)
        } else {
            baseViewHolder.setGone(R.id.tv_spec, true)
            baseViewHolder.setGone(R.id.iv_spec, true)
            baseViewHolder.setText(R.id.tv_spec, rowsBean.spec)
        }
    }

    open fun bindGoodsName() {
        val tvGoodsName = baseViewHolder.getView(R.id.tv_name) as TextView
        // The title tags and the product name are rendered together by appendTags. Spacing is then
        // set to 1.1 times the line height.
        tvGoodsName.appendTags(rowsBean.tags?.titleTags, rowsBean.getProductName())
        tvGoodsName.setLineSpacing(0f, 1.1f)
    }

    open fun bindAfterDiscountPrice() {
        val tvAfterDiscountPrice = baseViewHolder.getView(R.id.tv_discount_price_acivity_view) as TextView
        // A control title hides the price unless controlType is 5. That case still goes through
        // the stock and empty-text checks below.
        if (rowsBean.isControlTitle && rowsBean.controlType != 5) {
            tvAfterDiscountPrice.visibility = View.GONE
        } else if (rowsBean.getAvailableQty() <= 0) {
            tvAfterDiscountPrice.visibility = View.GONE
        } else {
            if (rowsBean.showPriceAfterDiscount.isNullOrEmpty()) {
                tvAfterDiscountPrice.visibility = View.GONE
            } else {
                tvAfterDiscountPrice.visibility = View.VISIBLE
                tvAfterDiscountPrice.text = rowsBean.showPriceAfterDiscount
            }
        }
    }

    open fun bindRetailPrice() {
        val tvRetailPrice = baseViewHolder.getView(R.id.tv_retail_price) as TextView
        // INVISIBLE keeps the view's space in the layout when there is no price to show. Either a
        // suggested or a uniform price is enough, but the text shown is showSuggestOrGrossMargin.
        if (rowsBean.showPriceType() == 0 && (!TextUtils.isEmpty(rowsBean.suggestPrice) || !TextUtils.isEmpty(rowsBean.uniformPrice))) {
            tvRetailPrice.visibility = View.VISIBLE
            tvRetailPrice.text = rowsBean.showSuggestOrGrossMargin
        } else {
            tvRetailPrice.visibility = View.INVISIBLE
        }
    }

    open fun bindGoodsImage() {
        // The bean's image path is appended to the small-image base URL with no check for empty.
        val imgUrl = ApiUrls.minProductImageBaseUrl + rowsBean.imageUrl
        val ivIcon = baseViewHolder.getView(R.id.icon) as ImageView
        GlideImageUtils.loadImage(context, imgUrl, ivIcon)
    }

    open fun bindNearEffect() {
        // When present, the near-effect value is shown after a fixed label.
        if (TextUtils.isEmpty(rowsBean.getNearEffect())) {
            baseViewHolder.setGone(R.id.tvYouXiaoQi,false)
        } else {
            baseViewHolder.setGone(R.id.tvYouXiaoQi,true)
            baseViewHolder.setText(R.id.tvYouXiaoQi, "有效期:" + rowsBean.getNearEffect())
        }
    }

    open fun bindProductTags() {
        val mTvTags = baseViewHolder.getView(R.id.rl_icon_type) as ShopNameWithTagView
        val productTags = rowsBean.tags?.productTags
        val productTagsSize = productTags?.size ?: 0

        // Visibility depends on productTags. The tag content is always set from productTagsTop2
        // with a limit of 100.
        if (rowsBean.tags?.productTags == null || productTagsSize == 0) {
            mTvTags.visibility = View.GONE
        } else {
            mTvTags.visibility = View.VISIBLE
        }
        mTvTags.setTagsWithLimit(productTagsTop2, tagsLimit = 100)
        // Each click builds a new popup, loads promotions for this bean's id and anchors it on the
        // tag view.
        mTvTags.setOnClickListener {
            val popWindow = ShowPromotionPopWindowNew(
                context, promotionCallback
            )
            popWindow.setRowsBean(rowsBean)
            popWindow.loadPromotionsById(rowsBean.getId().toString())
            popWindow.showPopup(mTvTags)
        }
        // The spell-group tag view is hidden when the layout has one. If it is missing or of
        // another type, only a stack trace is printed.
        try {
            val spellGroupTagView = baseViewHolder.getView(R.id.tv_tag_spell_group_market_tag) as ShopNameWithTagView
            spellGroupTagView.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun bindDataTags() {
        val shopNameWithTagView = baseViewHolder.getView(R.id.data_tag_list_view) as ShopNameWithTagView
        // Tags are set only when the list is non-empty. A hidden view keeps whatever tags it had.
        if (rowsBean.tags?.dataTags == null || (rowsBean.tags?.dataTags?.isEmpty() == true)) {
            shopNameWithTagView.visibility = View.GONE
        } else {
            shopNameWithTagView.visibility = View.VISIBLE
            shopNameWithTagView.setTagsWithLimit(dataTagsTop2)
        }
    }

    open fun bindManufacturer() {
        baseViewHolder.setText(R.id.tv_price_cost, rowsBean.manufacturer)
    }

    /**
     * Forces spec, manufacturer, tags, more icon, retail price, editor and medium title visible,
     * and the seckill and sub-name views gone. Calling it after bindSpec, bindRetailPrice or
     * bindEditLayout would undo the hiding those do.
     */
    open fun bindViewVisibility() {
        updateViewVisibility(baseViewHolder)
    }

    open fun bindHolderExtra() {
        onBindHolder(baseViewHolder)
    }

    open fun bindUnitPriceView(){
        bindUnitPrice()
    }

    open fun isFoldingEnabled() = true
    open fun onUnbind() {}

    /**
     * Each lookup is cast to a nullable type, so a null view is skipped.
     */
    private fun updateViewVisibility(holder: YBMBaseHolder) {
        val tvSpace = holder.getView(R.id.tv_spec) as TextView?
        tvSpace?.visibility = View.VISIBLE
        val ivSpec = holder.getView(R.id.iv_spec) as ImageView?
        ivSpec?.visibility = View.VISIBLE
        val tvManufactory = holder.getView(R.id.tv_price_cost) as TextView?
        tvManufactory?.visibility = View.VISIBLE
        val shopNameWithTag = holder.getView(R.id.rl_icon_type) as ShopNameWithTagView?
        shopNameWithTag?.visibility = View.VISIBLE
        val ivPromotionMore = holder.getView(R.id.iv_promotion_more) as ImageView?
        ivPromotionMore?.visibility = View.VISIBLE

        val tvRetailPrice = holder.getView(R.id.tv_retail_price) as TextView?
        tvRetailPrice?.visibility = View.VISIBLE

        val productEditLayout = holder.getView(R.id.product_edit_layout) as ProductEditLayoutNew?
        productEditLayout?.visibility = View.VISIBLE

        val recommend = holder.getView(R.id.tv_medium_pack_title) as TextView?
        recommend?.visibility = View.VISIBLE


        val promotionsValue = holder.getView(R.id.tvPromotionsValue) as SeckillTimeView?
        promotionsValue?.visibility = View.GONE

        val mPbSeckillProgres = holder.getView(R.id.pb_seckill) as ProgressBar?
        mPbSeckillProgres?.visibility = View.GONE

        val mTvSeckillTime = holder.getView(R.id.tv_seckill_time) as TextView?
        mTvSeckillTime?.visibility = View.GONE

        val seckillHour = holder.getView(R.id.tvSeckillHour) as TextView?
        seckillHour?.visibility = View.GONE

        val cl = holder.getView(R.id.cl) as ConstraintLayout?
        cl?.visibility = View.GONE

        val tvSubName = holder.getView(R.id.tvSubName) as TextView?
        tvSubName?.visibility = View.GONE
    }

    private fun onBindHolder(holder: YBMBaseHolder) {

    }

    open fun bindSellOutState() {
        // The badge and recommend block show for status 2, status 4 or no stock.
        val tvStatus = baseViewHolder.getView(R.id.tv_status) as TextView
        val llRecommend = baseViewHolder.getView(R.id.ll_recommend) as LinearLayout
        val saleOut = context.resources.getString(R.string.text_sell_out)
        if (rowsBean.status == 2 || rowsBean.status == 4 || rowsBean.getAvailableQty()<=0) {
            tvStatus.visibility = View.VISIBLE
            llRecommend.visibility = View.VISIBLE
            // The sell-out text is written only for status 2 or no stock. Status 4 with stock
            // keeps whatever text the view already had.
            if (rowsBean.status == 2 || rowsBean.getAvailableQty()<=0) {
                tvStatus.text = saleOut
            }
        } else {
            tvStatus.visibility = View.GONE
            llRecommend.visibility = View.GONE
        }
    }

    open fun bindSoldOutState() {
        val tvStatus = baseViewHolder.getView(R.id.tv_status) as TextView
        val llRecommend = baseViewHolder.getView(R.id.ll_recommend) as LinearLayout
        // Same visibility rule as bindSellOutState, but the sold-out text is written only for
        // status 4. Other cases keep the view's existing text.
        val saleOut = context.resources.getString(R.string.text_sold_out)
        if (rowsBean.status == 2 || rowsBean.status == 4 || rowsBean.getAvailableQty()<=0 ) {
            tvStatus.visibility = View.VISIBLE
            llRecommend.visibility = View.VISIBLE
            // 预售也用售罄样式显示
            if (rowsBean.status == 4) {
                tvStatus.text = saleOut
            }
        } else {
            tvStatus.visibility = View.GONE
            llRecommend.visibility = View.GONE
        }
    }

    // 是否预约了
    open fun bindFavoriteButton(adapter: RecyclerView.Adapter<*>) {
        val tailingNote = baseViewHolder.getView(R.id.tailingNote) as ImageView
        val tailingNoteTv = baseViewHolder.getView(R.id.tailingNoteTv) as TextView
        // The icon and label change only for an unavailable item. favoriteStatus 2 shows the
        // not-subscribed look, and any other value shows the subscribed one.
        if (rowsBean.status == 2 || rowsBean.status == 4 || rowsBean.getAvailableQty()<=0 ) {
            /**
             * 商品是否关注/收藏标记 1：已关注 2：未关注
             */
            if (rowsBean.favoriteStatus == 2) {
                tailingNote.setBackgroundResource(R.drawable.ic_un_tailing_notice)
                tailingNoteTv.text = "到货通知"
            } else {
                tailingNote.setBackgroundResource(R.drawable.ic_tailing_notice)
                tailingNoteTv.text = " 已订阅"
            }
        }
        // The listener is set in every case, and the position is read at click time.
        tailingNote.setOnClickListener { checkCollect(rowsBean, baseViewHolder.adapterPosition, adapter) }
    }

    /**
     * favoriteStatus is read once. A value of 1 picks the cancel URL, and anything else picks the
     * subscribe URL. The same value later decides the new status.
     */
    private fun checkCollect(
        rowsBean: RowsBean,
        position: Int,
        adapter: RecyclerView.Adapter<*>
    ) {
        val goodId = rowsBean.getId()
        val status = rowsBean.favoriteStatus
        val collectUrl: String
        val collectStr: String
        if (status == 1) {
            // 已收藏过了
            collectUrl = ApiUrls.cancelFavoriteAttentionUrl
            collectStr = "取消收藏"
        } else {
            // 未收藏
            collectUrl = ApiUrls.favoriteAttentionUrl
            collectStr = "收藏成功"
        }
        val params = RequestParams()
        // The request carries the merchant id and the sku id.
        params.putEncodedParam("merchantId", UserUtils.getMerchantId())
        params.putEncodedParam("skuId", goodId.toString())
        HttpClient.getInstance().request(collectUrl, params, object : BaseResponse<EmptyBean>() {
            override fun onSuccess(requestUrl: String?, responseData: BaseBean<EmptyBean>?, `object`: EmptyBean?) {
                if (responseData != null && responseData.isSuccess()) {
                    // The status follows the value that picked the URL: a success sets 2 after a
                    // cancel or 1 after a subscribe. Only the cancel path shows the toast;
                    // subscribing opens the dialog instead. A failed or null response changes
                    // nothing.
                    if (status == 1) {
                        rowsBean.setFavoriteStatus(2)
                        ToastUtils.showLong(collectStr)
                    } else {
                        rowsBean.setFavoriteStatus(1)
                        showArrivalNotice(context)
                    }
                    // Refreshes the position taken at click time. If the list changed before the
                    // response came back, a different row is redrawn.
                    adapter.notifyItemChanged(position)
                }
            }
        })
    }

    private fun showArrivalNotice(context: Context) {
        // Key dismissal and outside-touch cancel are both turned off, leaving the negative button,
        // which dismisses the dialog, as the way to close it.
        CommonDialog2(context)
            .setMessage("若该商品在45天内到货，易采会提醒您！ 同时您可以在我的收藏夹查看您订阅过的所有商品")
            .addNegativeButton("我知道啦", CommonDialog2.SimpleDialogListener { commonDialog, _ -> commonDialog.dismiss() })
            .setKeyDismissEnabled(false)
            .setCanceledOnTouchOutside2(false)
            .setTitle("订阅成功").show()
    }

    open fun onBindEmpty() {}

    open fun bindActivityTag() {
        val mPromotionTag = baseViewHolder.getView(R.id.view_ptv) as PromotionTagView
        // Shows the promotion tag only when the bean has an activity tag, and hides it otherwise
        // so a recycled holder is cleared.
        if (rowsBean.tags?.activityTag != null) {
            mPromotionTag.visibility = View.VISIBLE
            mPromotionTag.setShowData(rowsBean.tags?.activityTag)
        } else {
            mPromotionTag.visibility = View.GONE
        }
    }

    open fun bindPromotionMoreIcon() {
        val shopNameWithTagView = baseViewHolder.getView(R.id.rl_icon_type) as ShopNameWithTagView
        val promotionMoreIcon = baseViewHolder.getView(R.id.iv_promotion_more) as ImageView
        val productTagsSize = rowsBean.tags?.productTags?.size ?: 0
        // Same visibility rule as the product tag view: no product tags means no more icon.
        if (rowsBean.tags?.productTags == null || productTagsSize == 0) {
            promotionMoreIcon.visibility = View.GONE
        } else {
            promotionMoreIcon.visibility = View.VISIBLE
        }
        // The popup is anchored on the product tag view, not on the icon that was tapped.
        promotionMoreIcon.setOnClickListener {
            val popWindow = ShowPromotionPopWindowNew(
                context, promotionCallback
            )
            popWindow.setRowsBean(rowsBean)
            popWindow.loadPromotionsById(rowsBean.getId().toString())
            popWindow.showPopup(shopNameWithTagView)
        }
    }

    /**
     * Only stores the callback. Popups opened later by either click read it when created.
     */
    fun bindPromotionCallback(promotionCallback: CouponEntry?) {
        this.promotionCallback = promotionCallback
    }

}
