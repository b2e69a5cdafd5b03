/*
 * Describes one entry of the full guide: type codes, texts, links, seckill info, image URL and
 * products.
 */
package com.valrifen.bean.homesteady

data class ShoppingGuideAllItem(
    var customizedType: Int,
    var moduleTitle: String?,
    var jumpUrl: String?,
    var seckillInfo: SeckillAllInfo?,
    var describe: String?,
    var itemInfo: MutableList<ProductAllItem>?,
    var describeImageUrl: String?,
    var describeType: Int
)
