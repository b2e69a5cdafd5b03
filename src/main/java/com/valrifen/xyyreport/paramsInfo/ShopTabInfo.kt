package com.valrifen.xyyreport.paramsInfo

/**
 * Where a product of a shop's goods tab was listed: the left nav (floor) index and name, the sort
 * nav index and name, and whether the filter bar is shown.
 */
class ShopTabInfo(
    tabIndex: Int,
    tabChannelId: String?,
    secondaryIndex: Int,
    secondaryChannelId: String?,
    isSecondaryTab: Boolean
) {
    val shopLeftNavIndex: Int = tabIndex
    val shopLeftNavText: String? = tabChannelId
    val shopSortNavIndex: Int = secondaryIndex
    val shopSortNavText: String? = secondaryChannelId
    val isShowFilter: Boolean = isSecondaryTab
}
