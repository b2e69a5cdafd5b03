/*
 * Holds one page of rows with its paging counters and exposes them through IPage, mapping
 * currentPage, limit, pageCount and rows onto its four getters.
 */
package com.valrifen.bean

import com.valrifen.bean.loadmore.IPage

class AgentOrderListBean<T>(
    val currentPage: Int,
    val limit: Int,
    val offset: Int,
    val pageCount: Int,
    val rows: List<T>, val total: Int
) : IPage<T> {
    override fun getCurPage(): Int {
        return currentPage
    }

    override fun getPageRowSize(): Int {
        return limit
    }

    override fun getTotalPages(): Int {
        return pageCount
    }

    override fun getRowsList(): List<T> {
        return rows
    }

}
