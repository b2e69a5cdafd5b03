/*
 * Binds standard-goods rows with image, name, manufacturer, sale count and a single price or a
 * price range. Analytics go through the optional presenter. Tapping a row opens a product search
 * route and logs a click. The first bind of each adapter position logs an exposure, and
 * positionCache records it so later rebinds of that position send nothing.
 */
package com.valrifen.adapter

import android.content.Context
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.SparseArray
import android.widget.TextView
import app.analytics.BaseFlowData
import app.analytics.trackListStandardClick
import app.analytics.trackListStandardExposure
import app.constant.ApiUrls
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.StandardInfo
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.StringUtil
import text.bindItem

/**
 * 标品列表Adapter
 */
class StandardGoodsListAdapter : YBMBaseAdapter<StandardInfo> {


    var presenter: BaseFlowData? = null

    /**
     * A context the base class already set is kept, so the argument is used only when mContext is
     * still null.
     */
    constructor(context: Context, layoutId: Int, list: List<StandardInfo>?) : super(layoutId, list) {
        if (mContext == null) {
            mContext = context
        }
    }

    /**
     * Only the presence of a key matters. A position gets an empty inner array on its first
     * exposure, and that mark stays for the adapter's life, even if the data at that position
     * changes.
     */
    private val positionCache = SparseArray<SparseArray<String>>()

    private fun formatPrice(price: Double) =
        StringUtil.buildTwoSizeSpan(StringUtil.formatMoney(price), 18, 11)

    /**
     * Sent one-based as tab_position in exposure events.
     */
    var tabPosition = 0
    public override fun convertItem(holder: YBMBaseHolder?, item: StandardInfo?) {
        holder.bindItem(item) {
            GlideImageUtils.loadImage(
                mContext,
                ApiUrls.imageBaseUrl + it.imageUrl,
                getView(R.id.ivStandardGoods)
            )
            setText(R.id.tv_goods_name_goods_adapter_lt, it.showName)
            setText(R.id.tv_supplier_goods_adapter_lt, it.manufacturer)
            setText(R.id.tv_sale_num_goods_adapter_lt, " ${it.saleCountStr}")
            // A null product id or show name becomes an empty string. The name is URL-encoded so
            // characters such as spaces or ampersands cannot break the query.
            itemView.setOnClickListener { view ->
                val url =
                    "ybmpage://searchproduct?isFromHome=1&isOftenBuyFrom=1&masterStandardProductId=${it.masterStandardProductId ?: ""}&originalShowName=${Uri.encode(it.originalShowName ?: "")}"
                RoutersUtils.open(url)
                presenter.trackListStandardClick(mapOf(
                    "sku_id" to (it.masterStandardProductId ?: "")
                ))
            }
            val tvPrice = getView<TextView>(R.id.tvPrice)
            // Equal min and max give "￥12.50"; otherwise the text reads "￥10.00 ~ 15.00", with the
            // separator set at 11dp.
            val span = if(it.maxPrice==it.minPrice){
                SpannableStringBuilder("￥").append(formatPrice(it.minPrice))
            }else{
                SpannableStringBuilder("￥")
                    .append(formatPrice(it.minPrice))
                    .append(SpannableStringBuilder(" ~ ").also{
                        it.setSpan(AbsoluteSizeSpan(11, true), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    })
                    .append(formatPrice(it.maxPrice))
            }.also{
                // Shrinks the leading currency sign to 11dp in both cases.
                it.setSpan(AbsoluteSizeSpan(11, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            tvPrice.text = span

            it.run {
                // offset is the one-based position, so the third row sends 3.
                if(positionCache[bindingAdapterPosition]==null){
                    positionCache.put(bindingAdapterPosition, SparseArray<String>())
                    presenter.trackListStandardExposure(mapOf(
                        "sku_id" to (masterStandardProductId ?: ""),
                        "tab_position" to "${tabPosition + 1}",
                        "offset" to "${bindingAdapterPosition + 1}"
                    ))
                }
            }
        }
    }
}
