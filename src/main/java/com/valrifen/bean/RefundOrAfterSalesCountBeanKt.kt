/*
 * Chooses the initial refund tab: the first with a nonzero count, falling back to index zero.
 */
@file:JvmName("RefundOrAfterSalesCountBeanKt")

package com.valrifen.bean

fun RefundOrAfterSalesCountBean.getTabIndex(): Int {
    val tabList = getTabList()
    // For example, counts 0, 3, 5, 8 give index 1, and all zeros give 0.
    var index = tabList.indexOfFirst { it != 0 }
    if (index == -1) {
        index = 0
    }
    return index
}

fun RefundOrAfterSalesCountBean.getTabList(): List<Int> {
    return listOf(needHandle, processing, completed, allRecords)
}
