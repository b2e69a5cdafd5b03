/*
 * One recommendation row with its link and SKU list; the adapter field is transient, so Gson skips
 * it.
 */
package com.valrifen.bean

import com.valrifen.adapter.SearchStartRecommendGoodsAdapter

data class SearchStartRecommendRows(
    var type: Int,
    var name: String?,
    var link: String?,
    var linkText: String?,
    var skuList: List<RowsBean>?,
    @Transient
    var goodsListAdapter: SearchStartRecommendGoodsAdapter?
)
