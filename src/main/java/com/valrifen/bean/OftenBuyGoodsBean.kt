/*
 * Holds a card type plus nullable spuInfo and productInfo, both defaulting to null.
 */
package com.valrifen.bean

data class OftenBuyGoodsBean(
    val cardType: Int,
    val spuInfo: GoodsSpuBean? = null,
    val productInfo: RowsBean? = null, //商品
)
