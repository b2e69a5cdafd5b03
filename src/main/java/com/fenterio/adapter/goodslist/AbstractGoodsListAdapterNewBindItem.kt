package com.fenterio.adapter.goodslist

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BaseFlowData
import app.constant.ApiUrls
import app.coupon.CouponEntry
import app.crypto.appendTags
import app.net.HttpClient
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.TagBean
import com.valrifen.bean.getSingleStepSpannableForGoodsList
import com.valrifen.bean.isStep
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import com.valrifen.view.ProductEditLayoutNew
import com.valrifen.view.PromotionTagView
import com.valrifen.view.ShopNameWithTagView
import com.valrifen.view.ShowPromotionPopWindowNew

/**
 * Binds one goods row of GoodListAdapterNew from rowsBean (goodsBean) into the holder. The adapter
 * sets the flags, then calls the bind steps in order; each step sets both the shown and the
 * hidden state so a recycled holder keeps nothing of the previous row, and tolerates layouts that
 * lack its view. Subclasses (seckill, group buy, rush buy, ...) override the steps they change.
 */
abstract class AbstractGoodsListAdapterNewBindItem(
    val context: Context,
    val baseViewHolder: YBMBaseHolder,
    val rowsBean: RowsBean,
    val countDownTimerMap: SparseArray<CountDownTimer>,
    val isAddCartShowPopupWindow: Boolean = false,
    val isHiddenPromotionMore: Boolean = false
) {
    val holder: YBMBaseHolder get() = baseViewHolder
    val goodsBean: RowsBean get() = rowsBean

    var promotionPopupConfig: CouponEntry? = null
    var adapterConfig: BaseFlowData? = null
    var searchListener: BaseFlowData? = null
    var showSearchTags = false
    var showSpecialTag = false
    var recentPurchaseTagMode = false
    var bannerEnabled = false
    var searchProduct = false
    var subscribeEnabled = false
    var hasPromotion = false
    var popupEnabled = false
    var backgroundRes = 0

    /** Told of the row's button clicks: the goods, position, whether it has specs, the button text. */
    var numberChangeListener: ((RowsBean, Int, Boolean, String, Int?) -> Unit)? = null

    /** Opens the licence prompt of goods that need a licence upload. */
    var aptitudeClickCallback: ((RowsBean) -> Unit)? = null

    val isSearchProduct: Boolean get() = searchProduct
    @JvmName("isSearchProductFn")
    fun isSearchProduct(): Boolean = searchProduct
    val isShowSearchTags: Boolean get() = showSearchTags
    @JvmName("isShowSearchTagsFn")
    fun isShowSearchTags(): Boolean = showSearchTags
    val isShowSpecialTag: Boolean get() = showSpecialTag
    @JvmName("isShowSpecialTagFn")
    fun isShowSpecialTag(): Boolean = showSpecialTag
    val isPopupEnabled: Boolean get() = popupEnabled
    @JvmName("isPopupEnabledFn")
    fun isPopupEnabled(): Boolean = popupEnabled

    /** The row's data tags. */
    val tagList: MutableList<TagBean>
        get() = ArrayList<TagBean>().apply { rowsBean.tags?.dataTags?.let { addAll(it) } }

    protected fun <T : View> findView(id: Int): T? = try {
        baseViewHolder.getView<T>(id)
    } catch (e: Exception) {
        null
    }

    private fun setVisible(id: Int, visible: Boolean) {
        findView<View>(id)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun isUnavailable() = rowsBean.status == 2 || rowsBean.status == 4 || rowsBean.getAvailableQty() <= 0

    /** Puts back the views that steps may hide, for a recycled holder. */
    open fun resetViews() {
        listOf(R.id.tv_spec, R.id.tv_goods_manufacturer, R.id.tvPrice, R.id.el_layout).forEach { setVisible(it, true) }
        listOf(R.id.tv_status, R.id.tv_goods_cart, R.id.rl_search_wholesale_cart, R.id.btn_show_add_delete, R.id.tv_content_tags)
            .forEach { setVisible(it, false) }
    }

    open fun bindIcon() {
        findView<ImageView>(R.id.icon)?.let {
            GlideImageUtils.loadImage(context, ApiUrls.minProductImageBaseUrl + rowsBean.imageUrl, it)
        }
    }

    open fun bindShopMark() {
        val shopMark = findView<ImageView>(R.id.iv_shop_mark) ?: return
        if (rowsBean.markerUrl.isNullOrEmpty()) {
            shopMark.visibility = View.GONE
        } else {
            shopMark.visibility = View.VISIBLE
            GlideImageUtils.loadImage(context, ApiUrls.cdnRootUrl + rowsBean.markerUrl, shopMark)
        }
    }

    open fun bindActivityTag() {
        val tag = findView<PromotionTagView>(R.id.view_ptv) ?: return
        val activityTag = rowsBean.tags?.activityTag
        tag.visibility = if (activityTag != null) View.VISIBLE else View.GONE
        if (activityTag != null) tag.setShowData(activityTag)
    }

    /** The cart-count badge: the first purchase tag, if any. */
    open fun bindPurchaseTag() {
        val badge = findView<TextView>(R.id.tv_buy_count) ?: return
        val tag = rowsBean.tags?.purchaseTags?.firstOrNull()
        badge.visibility = if (tag != null) View.VISIBLE else View.GONE
        badge.text = tag?.text ?: ""
    }

    open fun bindGoodsName() {
        val name = findView<TextView>(R.id.tv_good_name) ?: return
        name.appendTags(rowsBean.tags?.titleTags, rowsBean.getShowName())
        name.setLineSpacing(0f, 1.1f)
    }

    /** Data tags to show in the tag row. */
    open fun getDisplayTags(): MutableList<TagBean> {
        val list = tagList
        return if (list.size > 2) list.subList(0, 2) else list
    }

    open fun bindDataTags() {
        val tagView = findView<ShopNameWithTagView>(R.id.shopNameWithTag) ?: return
        val tags = getDisplayTags()
        tagView.visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE
        tagView.setTagsWithLimit(tags)
    }

    open fun bindSpec() {
        val spec = findView<TextView>(R.id.tv_spec) ?: return
        spec.visibility = if (TextUtils.isEmpty(rowsBean.spec)) View.GONE else View.VISIBLE
        spec.text = rowsBean.spec
    }

    open fun bindManufacturer() {
        findView<TextView>(R.id.tv_goods_manufacturer)?.text = rowsBean.manufacturer
    }

    /** The validity ("有效期") of near-expiry goods. */
    open fun bindEffectText() {
        val effect = findView<TextView>(R.id.tvEffectText) ?: return
        val nearEffect = rowsBean.getNearEffect()
        effect.visibility = if (TextUtils.isEmpty(nearEffect)) View.GONE else View.VISIBLE
        effect.text = "有效期:" + (nearEffect ?: "")
    }

    /** Controlled goods show no data tags. */
    open fun hideDataTagList() {
        if (!TextUtils.isEmpty(rowsBean.controlTitle) && rowsBean.controlType != 5) {
            setVisible(R.id.shopNameWithTag, false)
        }
    }

    /** The price (or a step price); controlled goods show their control title instead. */
    open fun bindPrice(showSkuTag: Boolean, showUnderline: Boolean) {
        val price = findView<TextView>(R.id.tvPrice) ?: return
        price.text = when {
            !TextUtils.isEmpty(rowsBean.controlTitle) && rowsBean.controlType != 5 -> rowsBean.controlTitle
            rowsBean.rangePriceBean.isStep() -> rowsBean.rangePriceBean.getSingleStepSpannableForGoodsList()
            else -> rowsBean.getShowPriceStrNew(showSkuTag)
        }
    }

    open fun bindDiscountPrice() {
        val tv = findView<TextView>(R.id.tv_price_after_discount) ?: return
        val show = (!rowsBean.isControlTitle || rowsBean.controlType == 5) && rowsBean.getAvailableQty() > 0 &&
                !rowsBean.showPriceAfterDiscount?.toString().isNullOrEmpty()
        tv.visibility = if (show) View.VISIBLE else View.GONE
        if (show) tv.text = rowsBean.showPriceAfterDiscount
    }

    open fun bindRetailPrice() {
        val tv = findView<TextView>(R.id.tv_retail_price) ?: return
        if (rowsBean.showPriceType() == 0 && (!TextUtils.isEmpty(rowsBean.suggestPrice) || !TextUtils.isEmpty(rowsBean.uniformPrice))) {
            tv.visibility = View.VISIBLE
            tv.text = rowsBean.showSuggestOrGrossMargin
        } else {
            tv.visibility = View.INVISIBLE
        }
    }

    open fun bindMediumPackage() {
        val tv = findView<TextView>(R.id.tv_medium_package) ?: return
        tv.visibility = if (rowsBean.mediumPackageTitle.isNullOrEmpty() || isUnavailable()) View.GONE else View.VISIBLE
        tv.text = rowsBean.mediumPackageTitle
    }

    /** The shop that sells the goods. */
    open fun bindProducerText() {
        val tv = findView<TextView>(R.id.tvShopName) ?: return
        tv.visibility = if (rowsBean.shopName.isNullOrEmpty()) View.GONE else View.VISIBLE
        tv.text = rowsBean.shopName
    }

    /** Promotion tags; tapping them opens the promotions popup. */
    open fun bindIconTypeTags() {
        val tagView = findView<ShopNameWithTagView>(R.id.rl_icon_type) ?: return
        val productTags = rowsBean.tags?.productTags ?: emptyList()
        tagView.visibility = if (productTags.isEmpty()) View.GONE else View.VISIBLE
        tagView.setTagsWithLimit(if (productTags.size > 2) productTags.subList(0, 2) else productTags)
        tagView.setOnClickListener { showPromotions(tagView) }
    }

    open fun bindPromotionMore() {
        val more = findView<ImageView>(R.id.btnPromotionMore) ?: return
        val hasTags = !rowsBean.tags?.productTags.isNullOrEmpty()
        more.visibility = if (hasTags && !isHiddenPromotionMore) View.VISIBLE else View.GONE
        more.setOnClickListener { showPromotions(findView<View>(R.id.rl_icon_type) ?: more) }
    }

    private fun showPromotions(anchor: View) {
        val popWindow = ShowPromotionPopWindowNew(context, promotionPopupConfig)
        popWindow.setRowsBean(rowsBean)
        popWindow.loadPromotionsById(rowsBean.getId().toString())
        popWindow.showPopup(anchor)
    }

    /** The shop name (with "same goods in N shops" when there are some), shown when key is true. */
    open fun bindShopName(key: Boolean) {
        val shopName = findView<TextView>(R.id.tv_shop_name) ?: return
        if (rowsBean.shopUrl.isNullOrEmpty() || !key) {
            shopName.visibility = View.GONE
            return
        }
        shopName.visibility = View.VISIBLE
        shopName.text = rowsBean.shopName
        shopName.setOnClickListener { RoutersUtils.open(rowsBean.shopUrl) }
    }

    /** The favourite (收藏) toggle: selected while the goods is a favourite (favoriteStatus 1). */
    open fun bindFavoriteButton(adapter: RecyclerView.Adapter<*>) {
        val like = findView<View>(R.id.ll_like) ?: return
        like.visibility = View.VISIBLE
        like.isSelected = rowsBean.favoriteStatus == 1
        like.setOnClickListener { toggleFavorite(baseViewHolder.bindingAdapterPosition, adapter) }
    }

    private fun toggleFavorite(position: Int, adapter: RecyclerView.Adapter<*>) {
        val isFavorite = rowsBean.favoriteStatus == 1
        val params = RequestParams()
        params.putEncodedParam("merchantId", UserUtils.getMerchantId())
        params.putEncodedParam("skuId", rowsBean.getId().toString())
        val url = if (isFavorite) ApiUrls.cancelFavoriteAttentionUrl else ApiUrls.favoriteAttentionUrl
        HttpClient.getInstance().request(url, params, object : BaseResponse<EmptyBean>() {
            override fun onSuccess(content: String?, bean: BaseBean<EmptyBean>?, data: EmptyBean?) {
                if (bean != null && bean.isSuccess) {
                    rowsBean.setFavoriteStatus(if (isFavorite) 2 else 1)
                    ToastUtils.showShort(if (isFavorite) "取消收藏" else "收藏成功")
                    adapter.notifyItemChanged(position)
                }
            }
        })
    }

    open fun bindSellOutState() {
        val status = findView<TextView>(R.id.tv_status) ?: return
        status.visibility = if (isUnavailable()) View.VISIBLE else View.GONE
        if (rowsBean.status == 2 || rowsBean.getAvailableQty() <= 0) {
            status.text = context.resources.getString(R.string.text_sell_out)
        }
    }

    open fun bindSoldOut() {
        val status = findView<TextView>(R.id.tv_status) ?: return
        if (rowsBean.status == 4) {
            status.visibility = View.VISIBLE
            status.text = context.resources.getString(R.string.text_sold_out)
        }
    }

    /** The quantity editor: shown only for goods that can be bought now. */
    open fun bindEditLayouts(itemNumberType: Int, rowsBean: RowsBean, adapterPosition: String) {
        val edit = findView<ProductEditLayoutNew>(R.id.el_layout) ?: return
        adapterPosition.toIntOrNull()?.let { edit.position = it }
        edit.useNumberDialog = isAddCartShowPopupWindow
        edit.product = rowsBean
        edit.source = rowsBean.sourceType
        edit.index = adapterPosition
        findView<ImageView>(R.id.icon)?.let {
            edit.bindProductWithImage(rowsBean.getId(), rowsBean.status, true, itemNumberType, it, true,
                rowsBean.stepNum, rowsBean.isSplit == 1)
        }
        edit.visibility = if (TextUtils.isEmpty(rowsBean.controlTitle) && rowsBean.showPriceType() == 0 && !isUnavailable()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    open fun bindExtraInfo() {
        if (backgroundRes != 0) findView<ImageView>(R.id.icon)?.setBackgroundResource(backgroundRes)
    }

    open fun onViewRecycled() {}

    open fun onViewDetached() {}

    /** Stops the countdown this holder started. */
    open fun releaseCountDown() {
        countDownTimerMap[baseViewHolder.hashCode()]?.let {
            it.cancel()
            countDownTimerMap.remove(baseViewHolder.hashCode())
        }
    }

    open fun onTick(millisUntilFinished: Long) {}

    open fun onFinish() {}

    /** Goods that need a licence upload: the editor is hidden and the price opens the licence prompt. */
    open fun bindQualificationState() {
        if (!rowsBean.needUploadQualification) {
            // setOnClickListener(null) would leave the price clickable, swallowing the row's tap.
            findView<TextView>(R.id.tvPrice)?.apply { setOnClickListener(null); isClickable = false }
            return
        }
        setVisible(R.id.el_layout, false)
        findView<TextView>(R.id.tvPrice)?.setOnClickListener { aptitudeClickCallback?.invoke(rowsBean) }
    }

    /** Controlled goods: no editor and no action button; the control title stands as the price. */
    open fun handleCartAndReminder() {
        setVisible(R.id.el_layout, false)
        setVisible(R.id.tv_goods_cart, false)
        findView<TextView>(R.id.tvPrice)?.text = rowsBean.controlTitle
    }

    /** Less space above the title when a discount line shows under the price. */
    fun setTitleMargin(hasDiscountLine: Boolean) {
        val name = findView<TextView>(R.id.tv_good_name) ?: return
        val lp = name.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        lp.topMargin = ((if (hasDiscountLine) 2 else 6) * context.resources.displayMetrics.density).toInt()
        name.layoutParams = lp
    }

    private val actionStates = SparseArray<Int>()

    /**
     * Sets up a button of the search layout: style 1 to 3 (and 0) show it, a View visibility
     * (INVISIBLE, GONE) hides it; a non-empty text replaces its label and onClick handles taps.
     */
    fun bindCartView(viewId: Int, style: Int, text: String = "", onClick: (() -> Unit)? = null) {
        val view = findView<View>(viewId) ?: return
        actionStates.put(viewId, if (style == View.INVISIBLE || style == View.GONE) style else View.VISIBLE)
        if (text.isNotEmpty() && view is TextView) view.text = text
        view.setOnClickListener(if (onClick != null) View.OnClickListener { onClick() } else null)
    }

    fun bindTextTag(viewId: Int, style: Int, text: String = "", onClick: (() -> Unit)? = null) =
        bindCartView(viewId, style, text, onClick)

    fun bindCartButton(viewId: Int, style: Int, text: String = "", onClick: (() -> Unit)? = null) =
        bindCartView(viewId, style, text, onClick)

    fun bindActionButton(viewId: Int, style: Int, text: String = "", onClick: (() -> Unit)? = null) =
        bindCartView(viewId, style, text, onClick)

    /** Applies the state set by bindCartView (shown if it was never set up). */
    fun refreshCartView(viewId: Int) {
        findView<View>(viewId)?.visibility = actionStates.get(viewId, View.VISIBLE)
    }

    fun showTagView(viewId: Int) = refreshCartView(viewId)

    fun showActionButton(viewId: Int) = refreshCartView(viewId)

    /** Shows this button of the search layout, or with no id the plain quantity editor. */
    fun showCartView(viewId: Int = 0) {
        if (viewId == 0) {
            setVisible(R.id.rl_search_wholesale_cart, false)
            setVisible(R.id.el_layout, !isUnavailable() && TextUtils.isEmpty(rowsBean.controlTitle))
        } else {
            refreshCartView(viewId)
        }
    }

    /** The count of this goods in the cart, on the button's label ("抢购(3)"). */
    fun setActionBadge(viewId: Int, count: Int) {
        val view = findView<TextView>(viewId) ?: return
        val label = view.text?.toString()?.substringBefore("(") ?: ""
        view.text = if (count > 0) "$label($count)" else label
    }
}
