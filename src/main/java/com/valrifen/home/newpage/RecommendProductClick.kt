/*
 * Handles a tap on a product within a recommended commodity item. It opens the item's href with
 * the product id and assembleStatus added by buildTrackUrl under module 2.
 */
package com.valrifen.home.newpage

import com.valrifen.bean.RowsBean
import com.valrifen.home.newpage.bean.RecommendCommodity
import com.valrifen.home.newpage.bean.RecommendCommodityItemBean
import com.valrifen.utils.RoutersUtils

internal class RecommendProductClick(private val fragment:HomeTabCommonFragment) : (RecommendCommodity?, RecommendCommodityItemBean, RowsBean, Int, Int) -> Unit {
    override fun invoke(commodity: RecommendCommodity?, itemBean: RecommendCommodityItemBean, rowBean: RowsBean, itemPosition: Int, position: Int) {
        val hrefUrl = itemBean.hrefUrl
        if (hrefUrl != null) {
            // A missing actPt or product id becomes an empty string. The offset is the raw
            // position, so position 2 is sent as "2".
            val assembleStatus = rowBean.actPt?.assembleStatus?.toString() ?: ""
            val pageId = fragment.pageId
            val offset = position.toString()
            val productId = rowBean.productId ?: ""
            RoutersUtils.open(fragment.buildTrackUrl(hrefUrl, pageId, 2, offset, productId = productId, assembleStatus = assembleStatus))
        }
        // Tracking passes both itemPosition and position, and runs even when there is no href.
        fragment.trackRecommendProductClick(itemPosition, position, rowBean)
    }
}
