/*
 * Handles a click on a product inside an affordable floor by opening the floor's href, with
 * product details added by buildTrackUrl. It then tracks the click together with the product row.
 */
package com.valrifen.home.newpage

import com.valrifen.bean.RowsBean
import com.valrifen.home.newpage.bean.Affordable
import com.valrifen.home.newpage.bean.AffordableFloorContent
import com.valrifen.utils.RoutersUtils

internal class AffordableProductClick(private val fragment:HomeTabCommonFragment) : (Affordable?, AffordableFloorContent, RowsBean, Int) -> Unit {
    override fun invoke(affordable: Affordable?, affordableFloorContent: AffordableFloorContent, rowsBean: RowsBean, position: Int) {
        val hrefUrl = affordableFloorContent.hrefUrl
        if (hrefUrl != null) {
            // A missing actPt or product id becomes an empty string, so buildTrackUrl always gets
            // non-null values. The offset is the raw position, so position 3 is sent as "3".
            val assembleStatus = rowsBean.actPt?.assembleStatus?.toString() ?: ""
            val pageId = fragment.pageId
            val offset = position.toString()
            val productId = rowsBean.productId ?: ""
            RoutersUtils.open(fragment.buildTrackUrl(hrefUrl, pageId, 4, offset, productId = productId, assembleStatus = assembleStatus))
        }
        fragment.trackAffordableProductClick(position, rowsBean)
    }
}
