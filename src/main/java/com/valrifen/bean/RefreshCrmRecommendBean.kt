/*
 * Adapts a CRM recommendation list to IPage. The rows come from the constructor, while page
 * number, row size and total pages are read from fields inherited from LoadMoreCommonData.
 */
package com.valrifen.bean

import com.valrifen.bean.loadmore.IPage
import com.valrifen.bean.loadmore.LoadMoreCommonData

/**
 * crm使用
 */
class RefreshCrmRecommendBean<T>(
    val pageList: List<T>,
    val licenseStatus: Int,
    val spId: String?,
    val sid: String?,
    val spType: String?
) : LoadMoreCommonData(), IPage<T> {

    override fun getCurPage(): Int {
        return pageNo
    }

    override fun getPageRowSize(): Int {
        return pageSize
    }

    override fun getRowsList(): List<T> {
        return pageList
    }

    override fun getTotalPages(): Int {
        return totalPage
    }

}
