/*
 * Wraps one page of rows with its keywords and category, exposing pageNum, pageSize and skuList
 * through IPage.
 */
package com.valrifen.bean

import com.valrifen.bean.loadmore.IPage

class RowsListPageWrapperBean<T>(
    var skuList: List<T>?,
    var pageSize: Int,
    var pageNum: Int,
    var keyWords: String?,
    var categoryId: String?,
    var totalPage: Int
) : RowsListBean(), IPage<T> {

    override fun getCurPage(): Int {
        return pageNum
    }

    override fun getPageRowSize(): Int {
        return pageSize
    }

    override fun getRowsList(): List<T>? {
        return skuList
    }

    override fun getTotalPages(): Int {
        // Ceiling division of count by pageSize: count 25 with pageSize 10 gives 34 / 10 = 3;
        // count 0 gives 0.
        return if (count != 0) (count + pageSize - 1) / pageSize else count
    }
}
