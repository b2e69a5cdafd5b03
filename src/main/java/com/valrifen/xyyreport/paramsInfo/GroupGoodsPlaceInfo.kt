package com.valrifen.xyyreport.paramsInfo

import android.content.Context
import com.valrifen.xyyreport.spm.XyyReportActivity

/**
 * Place of a product inside a group purchase (combination) in a list.
 */
data class GroupGoodsPlaceInfo(
    override val rank: Int,
    override val subRank: Int,
    override val customerGroupId: String?,
    override val operationExhibitionId: String?
) : IGoodsPlaceInfo {

    /**
     * Key of this place in the page's exposure record: the page's spmE, then rank and sub rank.
     */
    fun getRecordKey(context: Context?): String {
        val spmE = (context as? XyyReportActivity)?.spmCtn?.spmE
        return "${spmE}_${rank}_$subRank"
    }
}
