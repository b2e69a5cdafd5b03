/*
 * Binds each recommended group-buy row: image and tag, tagged title, the price line from
 * buildPriceText, expiry, stock state and subscribe icon. The quantity editor is seeded from the
 * live cart mapping at bind time. Its changes become a signed difference that goes to
 * addCartCallback together with a new SpellGroupGoodsItem, while subscribe taps pass the row, its
 * position and this adapter. Exposure events wait until setFlowData has supplied flow data, and
 * exposedPositions, shared by all binds, stops a position from being reported twice.
 */
package com.valrifen.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import app.analytics.AppTracker
import app.analytics.BaseFlowData
import app.constant.ApiUrls
import app.crypto.appendTags
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.ProductEditLayoutSuccessParams
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SpellGroupGoodsItem
import com.valrifen.bean.SpellGroupRecommendGoodsBean
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.PriceUtils
import com.valrifen.view.ProductEditLayoutSuiXinPin
import text.bindItem
import kotlin.math.abs

/**
 * The goods of a shop's recommended group-buy floor. Each row shows its group price, and its quantity editor
 * starts from the count the recommended goods hold in the cart; quantity changes and arrival-notice taps go
 * to the AddCartCallback.
 */
class SpellGroupRecommendSelectedGoodsAdapter(
    data: MutableList<RowsBean>,
    private val spellGroupRecommendGoodsLiveData: LiveData<SpellGroupRecommendGoodsBean>?,
    private val mainRowsBean: SpellGroupGoodsItem?,
    private val addCartCallback: AddCartCallback
) : YBMBaseAdapter<RowsBean>(R.layout.item_spell_group_goods, data) {

    private var flowData: BaseFlowData? = null
    /**
     * Maps an adapter position to the product id reported there. Entries are only ever added, so a
     * reported position stays reported for the adapter's lifetime.
     */
    private val exposedPositions = SparseArray<String>()

    fun setFlowData(flowData: BaseFlowData?) {
        this.flowData = flowData
    }

    fun initEmptyView(context: Context, layoutResId: Int, iconResId: Int, emptyText: String) {
        setEmptyLayout(context, layoutResId, iconResId, emptyText)
    }

    override fun convertItem(holder: YBMBaseHolder?, bean: RowsBean?) {
        holder.bindItem(bean) { row ->
            GlideImageUtils.loadImage(mContext, ApiUrls.MIN_PRODUCT_IMAGE_BASE_URL + row.imageUrl, getView(R.id.iv_goods) as ImageView)
            GlideImageUtils.loadPlaceholderImage(mContext, ApiUrls.CDN_ROOT_URL + row.markerUrl, getView(R.id.iv_goods_tag) as ImageView)
            val showName = getView(R.id.tv_title) as TextView
            showName.appendTags(row.tags?.titleTags, row.productName)
            showName.setLineSpacing(0f, 1.1f)
            setText(R.id.tv_price, buildPriceText(row))
            // Captured so that the listeners below can read the holder's position when they fire
            // rather than when the row was bound.
            val rowHolder = this
            val plItem = getView(R.id.pl_item) as ProductEditLayoutSuiXinPin
            // The quantity starts from the cart's count of this product, 0 when it is not in the cart.
            val inCart = spellGroupRecommendGoodsLiveData?.value?.goodsIdMapping?.get(row.productId) ?: 0
            // isSplit becomes a boolean by comparing it with 1, so any other value counts as not
            // split.
            plItem.bind(row.productId, row.status, true, true, 1, 1 == row.isSplit, inCart.toString())
            plItem.setOnAddCartListener(object : ProductEditLayoutSuiXinPin.AddCartListener {
                override fun onAddToCart(params: ProductEditLayoutSuccessParams?) {
                    // The change is the difference between the new and the previous quantity.
                    val num = (params?.amount?.toIntOrNull() ?: 0) - (params?.preAmount ?: 0)
                    // The callback gets a new item built from the row, not the row itself. Its
                    // price falls back to "0" when the row has no group-buy activity.
                    val goodsItem = SpellGroupGoodsItem(
                        row.imageUrl,
                        row.markerUrl,
                        row.showName,
                        row.actSuiXinPin?.suiXinPinPrice ?: "0",
                        row.productUnit,
                        row.fob.toString(),
                        0,
                        row.productId,
                        row.stepNum,
                        row.isSplit,
                        nearEffect = row.nearEffect,
                        source = row.sourceType
                    )
                    // For example, going from 2 to 5 gives num 3, reported as an add of 3, and
                    // going from 5 to 2 gives -3, reported as a removal of 3. A num of 0 is
                    // reported as not-add with count 0.
                    addCartCallback.onCartCountChanged(goodsItem, num > 0, abs(num))
                    // The purchase event names the tapped row, while the exposure event below
                    // names the floor's head title.
                    AppTracker.trackMapEvent("page_ListPage_Purchase", trackParams(row, row.showName, rowHolder.bindingAdapterPosition))
                }
            })
            setText(R.id.tv_factory_name, row.manufacturer)
            setText(R.id.tv_expect, "有效期：${row.nearEffect}")
            // Status 2 or 4, or no stock, shows the sold-out label and expiry instead of the quantity editor.
            val isDown = row.status == 2 || row.status == 4 || row.availableQty <= 0
            (getView(R.id.tv_basket_sail) as TextView).visibility = if (isDown) View.VISIBLE else View.GONE
            (getView(R.id.ll_expect) as LinearLayout).visibility = if (isDown) View.VISIBLE else View.GONE
            // Because views are recycled, every bind sets both branches, and exactly one of the
            // editor and the sold-out pair is visible.
            plItem.visibility = if (isDown) View.GONE else View.VISIBLE
            val tvSubscribe = getView(R.id.tv_subscribe) as TextView
            val ivSubscribe = getView(R.id.tv_cu_subscribe) as ImageView
            // Only favoriteStatus 2 shows the grey icon and the arrival-notice label; any other
            // value shows the subscribed state.
            if (row.favoriteStatus == 2) {
                ivSubscribe.setBackgroundResource(R.drawable.icon_cu_gray)
                tvSubscribe.text = "到货通知"
            } else {
                ivSubscribe.setBackgroundResource(R.drawable.icon_cu)
                tvSubscribe.text = " 已订阅"
            }
            ivSubscribe.setOnClickListener {
                // adapterPosition is read at tap time, so it reflects any moves made after
                // binding.
                addCartCallback.onRowsItemChanged(row, rowHolder.adapterPosition, this@SpellGroupRecommendSelectedGoodsAdapter)
            }
            // Each position is reported once, and only after the search result gave the flow data.
            if (flowData != null && exposedPositions[bindingAdapterPosition] == null) {
                AppTracker.trackMapEvent("page_ListPage_Exposure", trackParams(row, mainRowsBean?.goodsTitle, bindingAdapterPosition))
                exposedPositions.put(bindingAdapterPosition, row.productId)
            }
        }
    }

    /** The floor's head product is the commodity the list is shown for. */
    private fun trackParams(row: RowsBean, commodityName: String?, position: Int): HashMap<String, String> = hashMapOf(
        "commodityId" to (mainRowsBean?.skuId ?: ""),
        "commodityName" to (commodityName ?: ""),
        "sptype" to (flowData?.spType ?: ""),
        "spid" to (flowData?.spId ?: ""),
        "sid" to (flowData?.sId ?: ""),
        "direct" to "5",
        "source" to (row.sourceType ?: ""),
        "index" to position.toString()
    )

    /**
     * Joins the group price from PriceUtils, a "/unit" suffix at 11dp and, when needed, the
     * struck-through grey original price. For example, a price of "9.9", a unit of 盒 and a
     * differently formatted fob of 12.5 give "¥9.9/盒 ¥12.5".
     */
    private fun buildPriceText(bean: RowsBean): SpannableStringBuilder {
        val suiXinPinPrice = bean.actSuiXinPin?.suiXinPinPrice ?: "0"
        val priceBuilder = PriceUtils.buildPriceSpan("¥${suiXinPinPrice}", 11)
        priceBuilder.append(
            SpannableStringBuilder("/${bean.productUnit}").apply {
                setSpan(AbsoluteSizeSpan(11, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        )
        // 随心拼价与原价不同时追加划线原价
        if (PriceUtils.formatPrice(bean.fob) != PriceUtils.formatPriceString(suiXinPinPrice)) {
            // The struck-through text uses the raw fob value, not the formatted value used in the
            // comparison.
            val oldMoney = SpannableStringBuilder("¥${bean.fob}").apply {
                setSpan(AbsoluteSizeSpan(11, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_999999)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(StrikethroughSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            priceBuilder.append(" ")
            priceBuilder.append(oldMoney)
        }
        return priceBuilder
    }
}
