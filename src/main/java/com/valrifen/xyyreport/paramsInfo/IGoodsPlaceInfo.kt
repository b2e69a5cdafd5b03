package com.valrifen.xyyreport.paramsInfo

/**
 * A product's place in a list: its rank, its rank inside a group, and the display slot.
 */
interface IGoodsPlaceInfo {
    val rank: Int
    val subRank: Int
    val customerGroupId: String?
    val operationExhibitionId: String?
}
