/*
 * Binds frequently bought product cards in a grid, filling the image, tag, name, manufacturer,
 * price range and on-sale shop count from each item's spuInfo. Each adapter position reports
 * exposure only once, tracked in exposedPositions, which setNewData and clearExposed reset.
 * Tapping the card or its buy button first reports a click and then opens a search route built
 * from the product's common name, manufacturer and spec. Both the exposure and click reports take
 * fresh copies of the spm and scm entities in trackData.
 */
package com.valrifen.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.GoodsSpuBean
import com.valrifen.bean.OftenBuyGoodsBean
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.StringUtil
import com.valrifen.xyyreport.page.mainFrequently.MainFrequentlyReport
import com.valrifen.xyyreport.spm.TrackData
import app.constant.ApiUrls
import java.net.URLEncoder
import text.HolderBinder

class MainOftenGoodsListAdapter : YBMBaseListAdapter<OftenBuyGoodsBean>(R.layout.item_product_grid_card, null) {
    /**
     * When this is null, exposure and click reports receive null spm and scm entities.
     */
    var trackData: TrackData? = null
    /**
     * Keyed by position, not by product, so a different product later bound at an already reported
     * position is not reported until the set is cleared.
     */
    private val exposedPositions = mutableSetOf<Int>()

    override fun convertItem(baseViewHolder: YBMBaseHolder, t: OftenBuyGoodsBean) {
        HolderBinder.bindItem(baseViewHolder, t) { holder, itemData ->
            val product = itemData.spuInfo ?: return@bindItem
            if (!exposedPositions.contains(holder.bindingAdapterPosition)) {
                MainFrequentlyReport.trackGoodsExposure(
                    mContext,
                    trackData?.spmEntity?.newInstance()?.apply {
                        // A product with rank 3 gives spmD "spu@3".
                        spmD = "spu@${product.rank}"
                    },
                    trackData?.scmEntity?.newInstance(),
                    product
                )
                exposedPositions.add(holder.bindingAdapterPosition)
            }

            //商品图片
            val imageUrl = if (product.imageUrl?.startsWith("http") == true) {
                product.imageUrl
            } else {
                // Non-null values that don't start with "http" are treated as relative paths and prefixed
                // with the image base URL.
                product.imageUrl?.let { ApiUrls.minProductImageBaseUrl + it }
            }
            GlideImageUtils.loadImage(
                mContext,
                imageUrl,
                holder.getView<ImageView>(R.id.ivGoods)
            )

            //商品标签
            val tagTv = holder.getView<TextView>(R.id.tvBuyCount)
            // A null or empty tag hides the label.
            tagTv.setTextOrHide(product.spuTag)

            // 商品名
            holder.setText(R.id.tv_title, product.showName)
            // 厂家
            holder.setText(R.id.tv_brand, product.manufacturer)
            //价格区间
            holder.getView<TextView>(R.id.tv_price_range).text = buildPriceRange(product)
            //在售店铺
            val saleShopTv = holder.getView<TextView>(R.id.tvSaleInfo)
            // For example, 5 shows "5个商家在售", while null or 0 hides the view.
            saleShopTv.setOnSaleShopText(product.onSaleShopNum)

            // Shared by the whole card and the buy button, so both taps report the click and
            // navigate in the same way.
            val openProduct = {
                MainFrequentlyReport.trackGoodsClick(
                    mContext,
                    trackData?.spmEntity?.newInstance()?.apply {
                        spmD = "spu@${product.rank}"
                    },
                    trackData?.scmEntity?.newInstance(),
                    product
                )
                openSearch(product)
            }

            holder.itemView.setOnClickListener {
                openProduct()
            }

            holder.getView<View>(R.id.btn_buy).setOnClickListener {
                openProduct()
            }
        }
    }

    private fun TextView.setOnSaleShopText(onSaleShopNum: Int?) {
        if (onSaleShopNum != null && onSaleShopNum > 0) {
            visibility = View.VISIBLE
            text = "${onSaleShopNum}个商家在售"
        } else {
            visibility = View.GONE
        }
    }

    private fun TextView.setTextOrHide(value: String?) {
        if (value.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            text = value
        }
    }

    /**
     * Clearing the set before new data arrives lets every position report exposure again for the
     * new list.
     */
    override fun setNewData(data: MutableList<OftenBuyGoodsBean>?) {
        exposedPositions.clear()
        super.setNewData(data)
    }

    fun clearExposed() {
        exposedPositions.clear()
    }

    /**
     * A missing price becomes 0.0, so that side of the range still shows a number.
     */
    private fun buildPriceRange(product: GoodsSpuBean): CharSequence {
        return buildPriceText(
            product.minPrice ?: 0.0,
            product.maxPrice ?: 0.0
        )
    }

    /**
     * Builds "¥" followed by min, " - ", max. Each price carries the spans from formatPrice, and
     * the separator is set to 12sp.
     */
    private fun buildPriceText(minPrice: Double, maxPrice: Double): SpannableStringBuilder {
        return SpannableStringBuilder("¥")
            .append(formatPrice(minPrice))
            .apply {
                val separator = SpannableStringBuilder(" - ").apply {
                    setSpan(AbsoluteSizeSpan(12, true), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                append(separator)
                append(formatPrice(maxPrice))
                val yuanSpan = AbsoluteSizeSpan(11, true)
                // Range 0 to 1 covers only the "¥" sign. It is applied after the appends, and
                // because it is exclusive it does not spread over the text that follows it.
                setSpan(yuanSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
    }

    private fun openSearch(product: GoodsSpuBean) {
        // Null or blank fields are dropped. For example, commonName "A B", a blank manufacturer
        // and spec "10mg" give "keyword=A+B&spec=10mg".
        val params = listOfNotNull(
            product.commonName?.takeIf { it.isNotBlank() }?.let { "keyword" to it },
            product.manufacturer?.takeIf { it.isNotBlank() }?.let { "manufacturer" to it },
            product.spec?.takeIf { it.isNotBlank() }?.let { "spec" to it }
        ).joinToString("&") { (key, value) ->
            "$key=${urlEncode(value)}"
        }
        val url = buildString {
            append("ybmpage://searchproductop")
            // With no usable fields the route is opened without a query string.
            if (params.isNotEmpty()) {
                append("?")
                append(params)
            }
        }
        RoutersUtils.open(url)
    }

    private fun urlEncode(value: String): String {
        // Uses form encoding, so spaces become "+" and non-ASCII text becomes UTF-8 percent
        // escapes.
        return URLEncoder.encode(value, "UTF-8")
    }

    private fun formatPrice(price: Double): SpannableStringBuilder {
        val priceText = StringUtil.formatMoney(price)
        return StringUtil.buildTwoSizeSpan(priceText, 18, 14)
    }
}
