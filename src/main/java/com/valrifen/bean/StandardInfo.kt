/*
 * Describes a standard product for display: id, names, image, sales text, manufacturer, and
 * non-null minimum and maximum prices.
 */
package com.valrifen.bean

data class StandardInfo(
    var masterStandardProductId: String?, //标品id
    var showName: String?,                //展示名称
    var imageUrl: String?,                //图片url
    var saleCountStr: String?, //近xx销量
    var maxPrice: Double,                 //最大价格
    var minPrice: Double,                 //最小价格
    var manufacturer: String?, //生产厂家
    var originalShowName: String?
)
