/*
 * Displays one promotion block on a product detail page: a title, up to two coupon tags, an
 * optional free-shipping tag, up to three tag rows with CSU lists, and a "more" button. Each
 * public bind method first calls resetViews so nothing from an earlier bind stays visible, then
 * binds its own sections and sets the visibility of the whole view from whether any tag has
 * non-blank text. Taps on the more label or its arrow are passed to the registered
 * OnMoreClickListener together with the label's current text.
 */
package com.valrifen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrifen.bean.ProductDetailBean
import com.valrifen.bean.TagBean
import com.valrifen.bean.promotion.SkuDetailPromotionInfo
import app.ui.binding.CommodityCouponPromotionBinding
import app.crypto.bindTagView

/**
 * 商品详情“优惠/营销标签”展示区：
 * - 平台优惠优惠券（couponTagList）：展示前2个
 * - 店铺优惠/活动（shopCouponTagList + tagList）：展示标签 + CSU 列表
 */
class CommodityCouponPromotionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface OnMoreClickListener {
        fun onClick(actionText: String)
    }

    private val binding = CommodityCouponPromotionBinding.inflate(LayoutInflater.from(context), this)

    private var onMoreClickListener: OnMoreClickListener? = null

    init {
        // The label and the arrow share one handler, so tapping either reports the same text.
        binding.tvMore.setOnClickListener { onMoreClick(it) }
        binding.ivMoreArrow.setOnClickListener { onMoreClick(it) }
    }

    /**
     * A null bean hides the view, which is how unused coupon slots disappear.
     */
    private fun bindTagView(bean: TagBean?, view: TextView) {
        if (bean == null) {
            view.visibility = GONE
            return
        }
        view.visibility = VISIBLE
        view.bindTagView(bean)
    }

    /**
     * Blank entries are dropped before the first two are taken, e.g. [blank, A, B, C] shows A and
     * B.
     */
    private fun bindCouponTags(list: List<TagBean>?) {
        val data = (list ?: emptyList())
            .filter { !it.text.isNullOrBlank() }
            .take(2)

        binding.rlCoupon.visibility = if (data.isEmpty()) GONE else VISIBLE

        bindTagView(data.getOrNull(0), binding.tvCouponOne)
        bindTagView(data.getOrNull(1), binding.tvCouponTwo)
    }

    private fun bindNewTag(bean: TagBean?) {
        val text = bean?.text
        val show = !text.isNullOrBlank()

        // llNewTag is hidden first so that a bean with blank text leaves it hidden; the outer
        // section follows the same show flag.
        binding.llNewTag.visibility = GONE

        if (show && bean != null) {
            // 设置新标签的显示
            binding.llNewTag.visibility = VISIBLE
            binding.tvNewTag1.visibility = VISIBLE
            binding.tvNewTagDesc.visibility = if (!bean.description.isNullOrBlank()) VISIBLE else GONE
            
            // 设置标签内容
            binding.tvNewTag1.bindTagView(bean)
            // This text is set after bindTagView, so bean.text is what ends up shown.
            binding.tvNewTag1.text = bean.text
            binding.tvNewTagDesc.text = bean.description ?: ""
        }

        binding.llNewTagSection.visibility = if (show) VISIBLE else GONE
    }

    /**
     * The section is shown when any tag has text, but rows are bound by raw list index, so only
     * the first three entries are considered and a blank entry at index 0 leaves row 1 hidden
     * while rows 2 and 3 still show.
     */
    private fun bindCsuSections(list: List<TagBean>?, isMainProductVirtualSupplier: Boolean, itemEventListener: CSUListAdapter.ItemEventListener?) {
        val data = list ?: emptyList()
        val show = data.any { !it.text.isNullOrBlank() }
        if (!show) {
            binding.llCsuSection.visibility = GONE
            hideCsuViews()
            return
        }

        binding.llCsuSection.visibility = VISIBLE
        // Every row is hidden first, so rows that bindCsuSection skips stay hidden.
        hideCsuViews()
        
        // 设置虚拟供应商状态
        binding.csu01.setIsMainProductVirtualSupplier(isMainProductVirtualSupplier)
        binding.csu02.setIsMainProductVirtualSupplier(isMainProductVirtualSupplier)
        binding.csu03.setIsMainProductVirtualSupplier(isMainProductVirtualSupplier)
        
        // 设置事件监听器
        binding.csu01.setItemEventListener(itemEventListener)
        binding.csu02.setItemEventListener(itemEventListener)
        binding.csu03.setItemEventListener(itemEventListener)

        bindCsuSection(data, 0, binding.ll01, binding.tvIconType01, binding.tvContentType01, binding.csu01)
        bindCsuSection(data, 1, binding.ll02, binding.tvIconType02, binding.tvContentType02, binding.csu02)
        bindCsuSection(data, 2, binding.ll03, binding.tvIconType03, binding.tvContentType03, binding.csu03)
    }

    private fun bindCsuSection(
        list: List<TagBean>?,
        index: Int,
        layout: LinearLayout,
        descTagView: TextView,
        descTextView: TextView,
        csuListView: CSUListView
    ) {
        val bean = list?.getOrNull(index)
        // An early return leaves this row as hideCsuViews left it: hidden, with empty content
        // text.
        if (bean == null || bean.text.isNullOrBlank()) return
        
        layout.visibility = VISIBLE
        descTagView.visibility = VISIBLE
        descTagView.bindTagView(bean)
        descTextView.visibility = VISIBLE
        descTextView.text = bean.description ?: ""
        
        // Without CSU items the list view stays hidden, so the row shows only its tag and
        // description.
        if (bean.csuList.isNullOrEmpty().not()) {
            csuListView.visibility = VISIBLE
            csuListView.setItems(bean.csuList, bean, true)
        }
    }

    private fun hasCouponTags(voucherTagList: List<TagBean>?): Boolean {
        return (voucherTagList ?: emptyList()).any { !it.text.isNullOrBlank() }
    }

    private fun hasTagTexts(tagList: List<TagBean>?): Boolean {
        return (tagList ?: emptyList()).any { !it.text.isNullOrBlank() }
    }

    private fun hasFreeShippingText(orderFreeShippingTag: TagBean?): Boolean {
        return !orderFreeShippingTag?.text.isNullOrBlank()
    }

    /**
     * The hidden section, the new-tag views and the coupon views are all hidden here, so a second
     * bind on the same view starts from a blank state.
     */
    private fun resetViews() {
        binding.tvTitle.text = "优惠:"
        setSubtitle(null)
        setMoreButtonText(0)

        binding.llNewTagSection.visibility = GONE
        binding.llNewTag.visibility = GONE
        binding.tvNewTag1.visibility = GONE
        binding.tvNewTagDesc.visibility = GONE


        binding.llHiddenSection.visibility = GONE
        binding.tvHiddenTitle.visibility = GONE
        binding.tvHiddenSubtitle.visibility = GONE
        binding.tvHiddenContent.visibility = GONE

        binding.rlCoupon.visibility = GONE
        binding.tvCouponOne.visibility = GONE
        binding.tvCouponTwo.visibility = GONE

        hideCsuViews()
        binding.llCsuSection.visibility = GONE
    }

    /**
     * The content texts are cleared along with visibility, so a row that is later shown without
     * new text does not keep old content.
     */
    private fun hideCsuViews() {
        binding.ll01.visibility = GONE
        binding.ll02.visibility = GONE
        binding.ll03.visibility = GONE
        binding.csu01.visibility = GONE
        binding.csu02.visibility = GONE
        binding.csu03.visibility = GONE
        binding.tvContentType01.text = ""
        binding.tvContentType02.text = ""
        binding.tvContentType03.text = ""
        binding.divider01.visibility = GONE
        binding.divider02.visibility = GONE
        binding.divider03.visibility = GONE
    }

    fun setPlatformPromotion(info: SkuDetailPromotionInfo?) {
        // When there is no coupon tag with text, the whole view is hidden even if couponText is
        // set, because setSubtitle does nothing.
        resetViews()

        binding.tvTitle.text = "平台优惠"

        val voucherTagList = info?.couponTagList

        setSubtitle(info?.couponText)
        // Only a receive status of 1 shows "领券"; null or any other value shows "更多优惠".
        setMoreButtonText(info?.couponReceiveStatus)

        bindCouponTags(voucherTagList)

        setMoreButtonVisibility(if (hasCouponTags(voucherTagList)) VISIBLE else GONE)

        visibility = if (hasCouponTags(voucherTagList)) VISIBLE else GONE
    }

    /**
     * 店铺优惠/活动：
     * - 包邮 tag（bean.tags.orderFreeShippingTag）在本区域展示
     * - 店铺优惠券（shopCouponTagList）
     * - 标签列表 + CSU 列表（tagList）
     */
    fun bindShopPromotion(bean: ProductDetailBean?, info: SkuDetailPromotionInfo?, itemEventListener: CSUListAdapter.ItemEventListener?) {
        resetViews()

        binding.tvTitle.text = "店铺优惠/活动"
        setSubtitle(info?.shopText)
        setMoreButtonText(info?.shopReceiveStatus)

        val couponTagList = info?.shopCouponTagList
        val tagList = info?.tagList
        bindNewTag(bean?.tags?.orderFreeShippingTag)
        bindCouponTags(couponTagList)
        bindCsuSections(tagList, bean?.isVirtualSupplier ?: false, itemEventListener)

        // The free-shipping tag shows the view but not the more button, e.g. a product with only
        // that tag shows the section without "更多优惠".
        val showMore = hasCouponTags(couponTagList) || hasTagTexts(tagList)
        setMoreButtonVisibility(if (showMore) VISIBLE else GONE)

        visibility = if (hasFreeShippingText(bean?.tags?.orderFreeShippingTag) || hasCouponTags(couponTagList) || hasTagTexts(tagList)) VISIBLE else GONE
    }

    /**
     * 仅展示标签 + CSU 列表，不展示包邮标签。
     */
    fun bindProductTags(list: List<TagBean>?, isMainProductVirtualSupplier: Boolean, itemEventListener: CSUListAdapter.ItemEventListener?) {
        // This bind does not change the more button's visibility, so the button stays as an
        // earlier bind left it.
        resetViews()

        binding.tvTitle.text = "优惠:"

        bindCsuSections(list, isMainProductVirtualSupplier, itemEventListener)

        visibility = if (hasTagTexts(list)) VISIBLE else GONE
    }

    fun setMoreButtonVisibility(visibility: Int) {
        binding.tvMore.visibility = visibility
        binding.ivMoreArrow.visibility = visibility
    }

    /**
     * A later bind call overwrites this text through setMoreButtonText.
     */
    fun setHasReceivableCoupon(hasReceivableCoupon: Boolean) {
        binding.tvMore.text = if (hasReceivableCoupon) "领券" else "更多优惠"
    }

    fun setOnMoreClickListener(listener: OnMoreClickListener?) {
        onMoreClickListener = listener
    }

    private fun onMoreClick(v: View) {
        // The listener gets the label text, so it can tell a coupon-claim tap ("领券") from a plain
        // "更多优惠" tap.
        onMoreClickListener?.onClick(binding.tvMore.text?.toString() ?: "")
    }

    private fun setMoreButtonText(receiveStatus: Int?) {
        binding.tvMore.text = if (receiveStatus == 1) "领券" else "更多优惠"
    }

    /**
     * Because this does nothing, couponText and shopText passed from the bind methods never reach
     * the screen.
     */
    private fun setSubtitle(text: String?) {
        // 副标题不单独展示
    }

    /**
     * The returned container may be GONE when no coupon tag has text.
     */
    fun getCouponAnchor(): View = binding.rlCoupon

    /**
     * Gives the title most recently set by a bind call, or an empty string when the title text is
     * null.
     */
    fun getSectionTitle(): String = binding.tvTitle.text?.toString().orEmpty()

    companion object
}
