/*
 * Binds a mixed list of often-bought goods and recommended products into item views, with a layout
 * registered for each item type. Type 0 rows are filled from OftenBuyItem and type 2 rows from
 * OftenBuyRecommendRowsBean. Each bind of either type also feeds productClickCallback, throttled
 * per product id through the shared lastClickTimes map. Type 0 binds also send a one-time exposure
 * event per adapter position once setItemTrackListener has supplied a presenter. Recommended rows
 * pass their view work to a lazily built FindSameGoodsHelperAdapter that wraps trackListener, and
 * in a staggered grid only type 2 rows take a single column.
 */
package com.valrifen.adapter

import android.text.SpannableStringBuilder
import android.util.SparseArray
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.BaseViewHolder
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.bean.AbstractMutiItemEntity
import com.valrifen.R
import com.valrifen.bean.OftenBuyItem
import com.valrifen.bean.OftenBuyRecommendRowsBean
import com.valrifen.bean.RowsBean
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.StringUtil
import com.fenterio.adapter.YBMBaseMultiItemAdapter
import app.constant.ApiUrls
import app.analytics.AppTracker
import app.analytics.BaseFlowData
import text.bindItem

class OftenBuyListAdapter(
    list: MutableList<AbstractMutiItemEntity>,
    mProductClickTrackListener: ((bean: RowsBean, position: Int, page: Int) -> Unit)? = null
) : YBMBaseMultiItemAdapter<AbstractMutiItemEntity>(list) {
    /**
     * Fills a type 0 row. The image URL is IMAGE_BASE_URL plus the item's relative path, and a
     * null purchaseNum shows as 买过0次.
     */
    private fun bindGoodsItem(baseViewHolder: YBMBaseHolder, oftenBuyItem: OftenBuyItem) {
        val mImageView = baseViewHolder.getView<ImageView>(R.id.iv_goods_image)
        GlideImageUtils.loadImage(mContext, ApiUrls.IMAGE_BASE_URL + oftenBuyItem.imageUrl, mImageView)
        val mOftenBuyNumber = baseViewHolder.getView<TextView>(R.id.tv_buy_number)
        mOftenBuyNumber.text = "买过" + (oftenBuyItem.purchaseNum ?: 0) + "次"
        val mTvGoodsName = baseViewHolder.getView<TextView>(R.id.tv_goods_name)
        mTvGoodsName.text = oftenBuyItem.showName
        val mTvGoodsCompany = baseViewHolder.getView<TextView>(R.id.tv_goods_company)
        mTvGoodsCompany.text = oftenBuyItem.manufacturer
        val myPriceTxt = baseViewHolder.getView<TextView>(R.id.tv_goods_price)
        // Equal min and max prices show one price, e.g. ￥12.5. Otherwise a range such as ￥12.5 ~
        // 20.0 is shown.
        myPriceTxt.text = if (oftenBuyItem.maxPrice == oftenBuyItem.minPrice) {
            SpannableStringBuilder("￥").append(formatPrice(oftenBuyItem.minPrice))
        } else {
            SpannableStringBuilder("￥").append(formatPrice(oftenBuyItem.minPrice)).append(" ~ ").append(formatPrice(oftenBuyItem.maxPrice))
        }
        if (presenter != null) {
            // exposedSkuIds is keyed by adapter position and nothing here removes entries. Each
            // position therefore reports exposure once for the adapter's life, even if a later
            // bind shows a different item there.
            if (exposedSkuIds.get(baseViewHolder.bindingAdapterPosition) == null) {
                AppTracker.trackMapEvent("standardProductChart_exposure", mapOf("standardProduct_id" to oftenBuyItem.masterStandardProductId))
                exposedSkuIds.put(baseViewHolder.bindingAdapterPosition, oftenBuyItem.skuId)
            }
        }
    }

    private fun bindRecommendItem(baseViewHolder: YBMBaseHolder, recommendRowsBean: OftenBuyRecommendRowsBean) {
        sameGoodsHelper.bindItemView(baseViewHolder, recommendRowsBean)
    }

    /**
     * Built on first access, so it captures trackListener as it is at that moment; a later
     * assignment to trackListener does not reach the helper. The wrapper turns a null page into 0.
     */
    val sameGoodsHelper by lazy {
        FindSameGoodsHelperAdapter(mContext).apply {
            setItemClickCallback(trackListener?.let { listener -> { row, position, page -> listener(row, position, page ?: 0) } })
        }
    }
    /**
     * Double.toString keeps Kotlin's number formatting, so 12.0 stays "12.0" rather than "12.00".
     * The values 18 and 14 are handed to buildTwoSizeSpan.
     */
    private fun formatPrice(mPrice: Double): SpannableStringBuilder {
        return StringUtil.buildTwoSizeSpan(mPrice.toString(), 18, 14)
    }

    /**
     * Last callback time in milliseconds per product id. A null id uses the key "", so all id-less
     * products share one throttle slot.
     */
    private val lastClickTimes = HashMap<String, Long>()

    var trackListener: ((bean: RowsBean, position: Int, page: Int) -> Unit)? = null

    /**
     * Invoked from convertItem during binding, not from a click listener. Type 0 rows send
     * minPrice and an empty tag string; type 2 rows send fob and the joined tag text.
     */
    var productClickCallback: ((skuId: String, name: String, price: Double, showTags: String, position: Int) -> Unit)? = null

    /**
     * Positions whose exposure event has already been sent, mapped to the sku id shown there.
     */
    private val exposedSkuIds = SparseArray<String>();

    /**
     * Copies the constructor's listener into trackListener before any bind can trigger the lazy
     * sameGoodsHelper that reads it.
     */
    init {
        trackListener = mProductClickTrackListener
        addItemType(0, R.layout.item_goods_after_search)
        addItemType(2, R.layout.item_goods)
        addItemType(1, R.layout.item_recommend_product)
        addItemType(3, R.layout.item_recommend_recommend)
    }

    override fun convertItem(holder: YBMBaseHolder?, item: AbstractMutiItemEntity?) {
        holder.bindItem(item) { baseViewHolder, bean ->
            when (bean.itemType) {
                0 -> {
                    if (bean is OftenBuyItem) {
                        bindGoodsItem(baseViewHolder, bean)
                        // report each product at most once every two minutes
                        val lastTime = lastClickTimes[bean.skuId ?: ""]
                        if (lastTime != null) {
                            // Example: with a previous report at t, a bind at t+90000 ms sends
                            // nothing. At t+120001 ms the time is refreshed and the callback
                            // fires, while exactly 120000 ms still counts as too soon.
                            if (System.currentTimeMillis() - lastTime > 1000 * 60 * 2) {
                                lastClickTimes[bean.skuId ?: ""] = System.currentTimeMillis()
                                productClickCallback?.invoke(
                                    bean.skuId ?: "",
                                    bean.showName ?: "",
                                    bean.minPrice,
                                    "",
                                    baseViewHolder.bindingAdapterPosition
                                )
                            }
                        } else {
                            // First bind of this id records the time and reports without waiting.
                            lastClickTimes[bean.skuId ?: ""] = System.currentTimeMillis()
                            productClickCallback?.invoke(
                                bean.skuId ?: "",
                                bean.showName ?: "",
                                bean.minPrice,
                                "",
                                baseViewHolder.bindingAdapterPosition
                            )
                        }

                    }


                }
                2 -> {
                    // Hard cast: a type 2 item that is not an OftenBuyRecommendRowsBean throws
                    // ClassCastException.
                    bean as OftenBuyRecommendRowsBean
                    // Joins tag texts with a full-width comma, so tags A, B and C become "A，B，C".
                    // Null tags or null productTags yield "".
                    val tagStr =
                        bean.tags?.run {
                            if (productTags == null) {
                                ""
                            } else {
                                StringBuilder().apply {
                                    productTags.forEachIndexed { index, tagBean ->
                                        if (index == productTags.size - 1) {
                                            append(tagBean.text)
                                        } else {
                                            append(tagBean.text).append("，")
                                        }
                                    }
                                }.toString()
                            }
                        } ?: ""
                    val lastTime = lastClickTimes[bean.productId ?: ""]
                    if (lastTime != null) {
                        // Same two-minute rule as type 0, keyed by productId instead of skuId.
                        // Both types share lastClickTimes, so a skuId equal to a productId
                        // throttles both.
                        if (System.currentTimeMillis() - lastTime > 1000 * 60 * 2) {
                            lastClickTimes[bean.productId ?: ""] = System.currentTimeMillis()
                            productClickCallback?.invoke(
                                bean.productId ?: "",
                                bean.productName ?: "",
                                bean.fob,
                                tagStr,
                                baseViewHolder.bindingAdapterPosition
                            )
                        }
                    } else {
                        lastClickTimes[bean.productId ?: ""] = System.currentTimeMillis()
                        productClickCallback?.invoke(
                            bean.productId ?: "",
                            bean.productName ?: "",
                            bean.fob,
                            tagStr,
                            baseViewHolder.bindingAdapterPosition
                        )
                    }

                    // All visible content of a recommended row comes from the helper.
                    bindRecommendItem(baseViewHolder, bean)
                }
            }
        }

    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder?.itemView?.layoutParams?.run {
            if (this is StaggeredGridLayoutManager.LayoutParams) {
                val item = getItem(holder.layoutPosition)
                // Null items and every item type except 2 span all columns; type 2 rows occupy one
                // column.
                isFullSpan = (item is AbstractMutiItemEntity && item.itemType != 2) || item !is AbstractMutiItemEntity
            }
        }
    }

    /**
     * A non-null value turns on exposure tracking in bindGoodsItem, and null turns it off for
     * later binds.
     */
    fun setItemTrackListener(data: BaseFlowData?) {
        presenter = data
    }

    /**
     * Reading sameGoodsHelper here creates it if no bind has done so yet.
     */
    fun setSameGoodsTrackListener(data: BaseFlowData?) {
        sameGoodsHelper.editCallback = data
    }

    companion object
}
