/*
 * Wraps an expId and a list of often-buy cards, and filters the rows two ways. getDataList unwraps
 * each non-null productInfo for the feed, while getOftenGoodsList keeps whole cards that carry
 * spuInfo.
 */
package com.valrifen.bean

data class OftenBuyGoodsResultBean(val expId: String, val rows: MutableList<OftenBuyGoodsBean>?) :
    BaseFeedBean<RowsBean>() {
    override fun getDataList(): MutableList<RowsBean> {
        var result = mutableListOf<RowsBean>()
        // If rows is null, the result is an empty list; each call builds a new list.
        rows?.let { list ->
            for (bean in list) {
                if (bean.productInfo != null) {
                    result.add(bean.productInfo)
                }
            }
        }
        return result
    }

    fun getOftenGoodsList(): MutableList<OftenBuyGoodsBean> {
        var result = mutableListOf<OftenBuyGoodsBean>()
        rows?.let { list ->
            for (bean in list) {
                if (bean.spuInfo != null) {
                    result.add(bean)
                }
            }
        }
        return result
    }
}
