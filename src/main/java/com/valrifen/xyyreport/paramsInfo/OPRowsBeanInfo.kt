package com.valrifen.xyyreport.paramsInfo

/**
 * Place of a product inside an operation (promoted) slot in a list.
 */
data class OPRowsBeanInfo(
    override val rank: Int,
    override val subRank: Int,
    override val customerGroupId: String?,
    override val operationExhibitionId: String?
) : IGoodsPlaceInfo {
}
