/*
 * Base list adapter for combined-buy goods rows. It sends a search-goods exposure event the first
 * time a row with a given record key binds, and it skips keys already marked in the
 * GoodsPlaceExposureRecord obtained for the context.
 */
package com.fenterio.adapter

import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.adapter.YBMBaseListAdapter
import com.valrifen.bean.RowsBeanCombinedExt
import com.valrifen.xyyreport.page.search.GoodsPlaceExposureRecord
import com.valrifen.xyyreport.page.search.SearchProductReport

/**
 * 功能:组合购商品信息
 */
open class GoodsAlneLiaItemAnalysisAdapter(layoutResId: Int, data: List<RowsBeanCombinedExt>?) :
    YBMBaseListAdapter<RowsBeanCombinedExt>(layoutResId, data) {
    override fun convertItem(helper: YBMBaseHolder, item: RowsBeanCombinedExt) {

        if (isExposureDisabled()) {
            return
        }
        val gpei = GoodsPlaceExposureRecord.get(mContext)
        val key = item.groupGoodsPlaceInfo?.getRecordKey(mContext)
        if (!gpei.containsRecord(key)) {
            // The key is marked before the event is sent, so later binds of the same key send
            // nothing.
            gpei.markRecord(key)
            SearchProductReport.trackSearchGoodsExposure(
                mContext,
                item,
                helper.bindingAdapterPosition
            )
        }
    }

    /**
     * Subclasses override this to skip tracking entirely.
     */
    open fun isExposureDisabled(): Boolean {
        return false
    }
}
