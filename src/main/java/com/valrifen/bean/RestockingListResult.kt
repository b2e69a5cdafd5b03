package com.valrifen.bean

/**
 * 补货数据结构
 */
data class RestockingListResult(
    val data: BaseBean<SearchResultOPBean>?,
    val isRefresh: Boolean
)
