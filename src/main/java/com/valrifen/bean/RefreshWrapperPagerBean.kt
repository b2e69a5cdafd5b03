/*
 * Wraps a nullable row list plus search request data for IPage callers. Page number, row size and
 * total pages always report zero here. The rows are returned unchanged, including null.
 */
package com.valrifen.bean

import com.valrifen.bean.loadmore.IPage

/**
 * 带有搜索公共数据
 */
open class RefreshWrapperPagerBean<T>(
    val rows: List<T>?,
    val licenseStatus: Int,
    val spId: String?,
    val sid: String?,
    val spType: String?,
    var nsid: String?,
    var listoffset: String?,
    var listdata: String?,
    var requestParam: Map<String, String>?,
    var isEnd: Boolean,
    var sptype: String?,
    var spid: String?
) : IPage<T> {

    override fun getCurPage(): Int {
        return 0
    }

    override fun getPageRowSize(): Int {
        return 0
    }

    override fun getRowsList(): List<T>? {
        return rows
    }

    override fun getTotalPages(): Int {
        return 0
    }

    /**
     * These three fields are outside the constructor, so they start as null until assigned.
     */
    var qtListData: String? = null
    var expId: String? = null
    var scmId: String? = null


}
