/*
 * Holds one page of product results with next-page paging values, every field nullable.
 */
package com.valrifen.home.newpage.bean

import com.valrifen.bean.RowsBean

data class GalsaRixResponseBean(
    val isEnd: Boolean?,
    val nextPageNum: Int?,
    val nextPageSize: Int?,
    val productList: MutableList<RowsBean>?,
)
