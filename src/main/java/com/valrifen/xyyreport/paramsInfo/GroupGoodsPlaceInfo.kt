package com.valrifen.xyyreport.paramsInfo

import android.content.Context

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
     * Key of this place in the exposure record of the page (context): rank and sub rank.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getRecordKey(context: Context?): String = "${rank}_$subRank"
}
