/*
 * Holds one page of server rows and exposes its paging fields through IPage for generic paging
 * code. offset and total are stored but not returned by any of the four overrides.
 */
package com.valrifen.bean

import com.valrifen.bean.loadmore.IPage

/**
 * One page of the authorization list.
 */
class AuthorizationAreaBean<T>(
    val currentPage: Int,
    val limit: Int,
    val offset: Int,
    val pageCount: Int,
    val rows: List<T>?,
    val total: Int
) : IPage<T> {
    override fun getCurPage(): Int = currentPage

    override fun getPageRowSize(): Int = limit

    override fun getTotalPages(): Int = pageCount

    override fun getRowsList(): List<T>? = rows
}
