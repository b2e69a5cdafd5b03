package com.valrifen.bean

/**
 * 聚焦后的商品起售数量
 */
data class SkuStartBean(
    var skuStartNum: Int
)
