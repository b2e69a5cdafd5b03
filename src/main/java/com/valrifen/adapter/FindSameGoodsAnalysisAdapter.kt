/*
 * Sends a search-goods exposure report the first time each adapter position is bound. Scrolling a
 * row back into view reports nothing more.
 */
package com.valrifen.adapter

import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.bean.RowsBean
import com.valrifen.xyyreport.page.search.SearchProductReport
import com.fenterio.adapter.YBMBaseMultiItemAdapter
import text.bindItem

abstract class FindSameGoodsAnalysisAdapter(mFindSameGoodsData: List<RowsBean>?) : YBMBaseMultiItemAdapter<RowsBean>(mFindSameGoodsData) {

    private val exposedPositions = mutableSetOf<Int>()

    override fun convertItem(holder: YBMBaseHolder?, bean: RowsBean?) {
        holder.bindItem(bean) { holder, bean ->
            if (!exposedPositions.contains(holder.bindingAdapterPosition)) {
                SearchProductReport.trackSearchGoodsExposure(mContext, bean, holder.bindingAdapterPosition)
                exposedPositions.add(holder.bindingAdapterPosition)
            }
        }
    }

    /**
     * Until this is called, a position reported once stays skipped, even if a different row is
     * later bound there.
     */
    open fun resetExposure() {
        exposedPositions.clear()
    }
}
