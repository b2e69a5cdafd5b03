/*
 * Sends a product-exposure report the first time a row at a given adapter position is bound, and
 * leaves the rest of row binding to subclasses, which call this convertItem through super.
 * Reported positions live in a set owned by each adapter instance, so binding that position again
 * on scroll or rebind sends no second report.
 */
package com.valrifen.view.sameSpecifications

import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.bean.RowsBean
import com.valrifen.xyyreport.page.commodity.CommodityDetailReport
import com.valrifen.utils.ifBothNotNull

abstract class SameSpecificationsAnalysisListAdapter(
    layoutId: Int,
    list: List<RowsBean?>
) :
    YBMBaseAdapter<RowsBean?>(layoutId, list) {
    private val exposedPositions = mutableSetOf<Int?>()
    override fun convertItem(helper: YBMBaseHolder?, item: RowsBean?) {
        // The lambda's parameters are non-null types, so the report only runs with a real holder
        // and row; the set check then skips every position already reported.
        ifBothNotNull(helper, item) { h: YBMBaseHolder, it: RowsBean ->
            if (!exposedPositions.contains(
                    h.bindingAdapterPosition
                )
            ) {
                exposedPositions.add(h.bindingAdapterPosition)
                //曝光上报
                CommodityDetailReport.trackSameGoodsSpecGoodsExposure(
                    mContext,
                    h.bindingAdapterPosition,
                    it.id,
                    it.productName
                )
            }
        }
    }
}
