/*
 * Wraps one page of generic rows with paging counters, a license status and optional CMS jump
 * parameters, and exposes the paging values through IPage.
 */
package com.valrifen.bean

import com.valrifen.bean.loadmore.IPage

class CollectBean<T>(
    val currentPage: Int,
    val limit: Int,
    val offset: Int,
    val pageCount: Int,
    val rows: List<T>,
    val total: Int,
    //资质证照
    val licenseStatus: Int,
    //cms页面跳转参数
    var sptype: String? = null,
    var spid: String? = null,
    var sid: String? = null
) : IPage<T> {

    /**
     * These overrides return currentPage, limit and pageCount unchanged and never read offset or
     * total.
     */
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
