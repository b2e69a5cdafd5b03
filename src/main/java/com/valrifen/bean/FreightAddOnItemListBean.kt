package com.valrifen.bean

import com.valrifen.bean.loadmore.IPage

/**
 * For IPage, limit serves as pageRowSize and pageCount as totalPages; offset and total stay
 * unmapped.
 */
class FreightAddOnItemListBean<T>(
    val currentPage: Int,
    val limit: Int,
    val offset: Int,
    val pageCount: Int,
    val rows: List<T>,
    val total: Int
):IPage<T> {
    override val curPage: Int
        get() = currentPage
    override val pageRowSize: Int
        get() = limit
    override val rowsList: List<T>
        get() = rows
    override val totalPages: Int
        get() = pageCount
}
