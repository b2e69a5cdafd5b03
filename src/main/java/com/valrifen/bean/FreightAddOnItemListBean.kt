/*
 * Exposes one page of rows of any type through IPage; offset and total are stored but not reported
 * through that interface.
 */
package com.valrifen.bean

import com.valrifen.bean.loadmore.IPage

class FreightAddOnItemListBean<T>(
    val currentPage: Int,
    val limit: Int,
    val offset: Int,
    val pageCount: Int,
    val rows: List<T>,
    val total: Int
):IPage<T> {
    override fun getCurPage(): Int = currentPage
    /**
     * The limit value serves as the page row size.
     */
    override fun getPageRowSize(): Int = limit
    override fun getRowsList(): List<T> = rows
    override fun getTotalPages(): Int = pageCount
}
