@file:JvmName("RefundOrAfterSalesCountBeanKt")

package com.valrifen.bean

/**
 * Index of the first tab whose count is nonzero: counts 0,3,0,5 give 1, and all zero gives 0.
 */
fun RefundOrAfterSalesCountBean.getTabIndex(): Int {
    val tabList = getTabList()
    var i = tabList.indexOfFirst { it != 0 }
    if (i == -1) {
        i = 0
    }
    return i
}

fun RefundOrAfterSalesCountBean.getTabList(): List<Int> {
    return listOf(needHandle, processing, completed, allRecords)
}
