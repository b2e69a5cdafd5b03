/*
 * Binds the horizontal goods cells inside one shop row of the home feed: type 1 uses the top-area
 * layout and type 0 the standard layout. Each cell loads its image from ApiUrls.imageBaseUrl plus
 * the row's relative path and fills its tag or price text by type. It also builds a product detail
 * link, which is used both for the click and for tracking. The trackData map comes from the owning
 * feed row and outlives this adapter, so a goods exposure is reported only the first time its
 * position is bound, even after the parent rebinds and creates a new adapter.
 */
package com.valrifen.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.analytics.trackSelectedShopsDrugClick
import app.analytics.trackSelectedShopsDrugExposure
import app.constant.ApiUrls
import app.constant.IntentKeys
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.HomeFeedRowsBean
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.PriceFormatUtils
import com.valrifen.utils.RoutersUtils
import com.fenterio.adapter.YBMBaseMultiItemAdapter
import text.HolderBinder

class HomeFeedShopGoodsAdapter(
    val context: Context,
    data: List<HomeFeedRowsBean>?,
    val shopCode: String?,
    val trackData: SparseArray<String>
) :
    YBMBaseMultiItemAdapter<HomeFeedRowsBean>(data) {

    init {
        addItemType(1, R.layout.item_shop_goods_top_area)
        addItemType(0, R.layout.item_shop_goods_standard)
    }

    override fun convertItem(helper: YBMBaseHolder?, item: HomeFeedRowsBean?) {
        HolderBinder.bindIfNotNull(helper, item) { holder, rowsBean ->
            GlideImageUtils.loadImage(
                context,
                ApiUrls.imageBaseUrl + rowsBean.imageUrl,
                holder.getView<ImageView>(R.id.iv_goods)
            )

            if (rowsBean.itemType == 1) {
                val tvTag = holder.getView<TextView>(R.id.tagView)
                val tagList = rowsBean.controlTitle
                // bindTitle fills tvTag from controlTitle and returns a title. Only when that
                // result is empty are the fixed label and the price span built from actPt shown.
                var title = HolderBinder.bindTitle(tvTag, tagList, mContext)
                tvTag.setTextColor(Color.WHITE)
                val tvSubsidy = holder.getView<TextView>(R.id.tv_subsidy)
                if (title.isEmpty()) {
                    tvSubsidy.visibility = View.VISIBLE
                    tvTag.text = "拼团价:"
                    tvSubsidy.text = PriceFormatUtils.buildPriceSpan(
                        rowsBean.actPt.isStepPrice(),
                        rowsBean.actPt.minSkuPrice,
                        rowsBean.actPt.assemblePrice.toString()
                    )
                } else {
                    tvSubsidy.visibility = View.GONE
                }
            } else {
                val tvTag = holder.getView<TextView>(R.id.tv_cook)
                val tagList = rowsBean.controlTitle
                var title = HolderBinder.bindTitle(tvTag, tagList, mContext)
                holder.getView<TextView>(R.id.tv_cook).setTextColor(Color.parseColor("#FF834A"))

                if (title.isEmpty()) {
                    val spannableStringBuilder = SpannableStringBuilder("￥")
                    spannableStringBuilder.append(rowsBean.fob.toString())
                    // AbsoluteSizeSpan with true measures in dip, and the range 0 to 1 covers only
                    // the currency sign, so for "￥12.5" just the sign is drawn at 8dp.
                    spannableStringBuilder.setSpan(
                        AbsoluteSizeSpan(8, true),
                        0,
                        1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tvTag.text = spannableStringBuilder
                    holder.setVisible(R.id.tv_above_price, 1 == 1)
                    // The same view's text is then set again, as plain text at 14dp, and
                    // tv_above_price below it is drawn in grey at 10dp.
                    holder.getView<TextView>(R.id.tv_cook).apply {
                        text = "¥${rowsBean.fob}"
                        setTextColor(Color.parseColor("#FF834A"))
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
                    }
                    holder.getView<TextView>(R.id.tv_above_price).apply {
                        text = rowsBean.showPriceAfterDiscount
                        setTextColor(Color.GRAY)
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F)
                    }
                } else {
                    holder.setVisible(R.id.tv_above_price, false)
                }

                // This runs in both branches, so tv_above_price always holds
                // showPriceAfterDiscount, even while it is hidden.
                holder.getView<TextView>(R.id.tv_above_price).text =
                    rowsBean.showPriceAfterDiscount
            }

            // nsid and sdata fall back to empty strings, so id 42 with neither set ends in
            // "=42&nsid=&sdata=" after the IntentKeys.productId key.
            val productUrl =
                "ybmpage://productdetail?" + IntentKeys.productId + "=" + rowsBean.id + "&nsid=" + (rowsBean.nsid
                    ?: "") + "&sdata=" + (rowsBean.sdata
                    ?: "")
            // The link is captured at bind time, while the position is read on tap and sent
            // 1-based.
            holder.itemView.setOnClickListener {
                RoutersUtils.open(productUrl)
                trackSelectedShopsDrugClick(
                    productUrl,
                    (holder.bindingAdapterPosition + 1).toString(),
                    rowsBean?.id.toString(),
                    shopCode
                )
            }

            // Only the key's presence matters here; the stored id string is never read back.
            // Position 0 is reported once as "1" and then skipped on every later bind.
            if (trackData.get(holder.bindingAdapterPosition) == null) {
                trackData.put(holder.bindingAdapterPosition, item?.id.toString())
                trackSelectedShopsDrugExposure(
                    productUrl,
                    (holder.bindingAdapterPosition + 1).toString(),
                    rowsBean.id.toString(),
                    shopCode
                )
            }
        }
    }

}
