/*
 * Binds the goods inside one recommendation card as a ranked list. Each row shows a name, spec and
 * image, plus group-buy details for row type 1, and the first three rows get rank badges. The
 * click URL joins the product or category link with the flow data's tracking IDs. onGoodsClicked
 * opens that URL and reports a click, while each bind reports an exposure.
 */
package com.valrifen.adapter

import app.analytics.AppTracker
import app.analytics.FlowData
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.RowsBean
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.StringUtil
import app.constant.ApiUrls
import org.json.JSONObject
import text.bindItem
import text.toPriceSpan

class SearchStartRecommendGoodsAdapter(data: List<RowsBean>, val rowType: Int, val flowData: FlowData?, val categoryLink: String?, val categoryName: String?) : YBMBaseAdapter<RowsBean>(R.layout.item_search_start_recommend_goods, data) {

    override fun convertItem(holder: YBMBaseHolder?, item: RowsBean?) {
        holder.bindItem(item) { holder, row ->
            if (rowType == 1) {
                holder.setVisible(R.id.ll_pin_info, true)
                holder.setVisibleSafe(R.id.tv_member_count, true)
                holder.setText(R.id.tv_member_count, row.actPt?.merchantCountDesc ?: "")
                // For a step price the text is the formatted minSkuPrice followed by a suffix.
                // Otherwise a label comes before assemblePrice formatted as money. Only the number
                // part gets the price span, and missing prices fall back to zero.
                holder.getView<TextView>(R.id.tv_price).text =
                    SpannableStringBuilder(if (row.actPt?.isStepPrice() == true) "" else "拼团价").append(
                        (if (row.actPt?.isStepPrice() == true) CommonUtils.formatPriceString(
                            row.actPt?.minSkuPrice ?: "0.00"
                        ) else StringUtil.formatMoney(row.actPt?.assemblePrice ?: 0.0)).toPriceSpan()
                    ).apply {
                        if (row.actPt?.isStepPrice() == true) append("起")
                    }
            } else {
                holder.setVisible(R.id.ll_pin_info, false)
                holder.setVisibleSafe(R.id.tv_member_count, false)
            }
            holder.getView<TextView>(R.id.tv_show_name).run {
                text = item?.showName
            }
            // The first three positions show a rank badge
            holder.getView<TextView>(R.id.tv_index).run {
                // layoutPosition is zero-based, so positions 0 to 2 show ranks 1 to 3 over their
                // matching badge image.
                if (holder.layoutPosition <= 2) {
                    visibility = View.VISIBLE
                    text = (holder.layoutPosition + 1).toString()
                    val bgId = when (holder.layoutPosition) {
                        0 -> R.mipmap.one
                        1 -> R.mipmap.two
                        2 -> R.mipmap.three
                        else -> 0
                    }
                    setBackgroundResource(bgId)
                } else {
                    visibility = View.GONE
                }
            }
            holder.setText(R.id.tv_spec, row.spec)
            GlideImageUtils.loadImage(mContext, ApiUrls.MIN_PRODUCT_IMAGE_BASE_URL + row.imageUrl, holder.getView<ImageView>(R.id.iv_image))
            // Uses the item's jumpUrl, or the card's category link when jumpUrl is null, followed
            // by the flow's sptype, spid and sid parameters.
            val newAction =
                "${row.jumpUrl ?: categoryLink}&sptype=${flowData?.spType}&spid=${flowData?.spId}&sid=${flowData?.sId}"
            holder.itemView.setOnClickListener {
                onGoodsClicked(newAction, this@SearchStartRecommendGoodsAdapter, row, it)
            }
            val json = JSONObject().apply {
                put("productId", row.productId)
                put("categoryName", categoryName)
            }
            // Sent on every bind, so rebinding the same product reports its exposure again.
            AppTracker.trackWithProps("action_SearchStartup_chartCommodity_Exposure", json)
        }
    }

    companion object {
        /**
         * Holds no state of its own and reads the flow and category from the adapter passed in.
         * Unlike in the click URL, missing flow values go into the event as empty strings. The
         * search params check runs after the click event is sent.
         */
        private fun onGoodsClicked(
            newAction: String,
            adapter: SearchStartRecommendGoodsAdapter,
            item: RowsBean,
            view: View
        ) {
            RoutersUtils.open(newAction)

            val json = JSONObject().apply {
                put("sptype", adapter.flowData?.spType ?: "")
                put("spid", adapter.flowData?.spId ?: "")
                put("sid", adapter.flowData?.sId ?: "")
                put("action", newAction)
                put("productId", item.productId)
                put("categoryName", adapter.categoryName)
            }
            AppTracker.trackWithProps("action_SearchStartup_chartCommodity_Click", json)
            AppTracker.checkSearchParams(adapter.flowData, true)
        }
    }
}
