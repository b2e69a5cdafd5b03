/*
 * Holds one guide module's type, title, link, seckill, describe and product data, extending
 * AbstractMutiItemEntity.
 */
package com.valrifen.bean.homesteady

import com.calvaria.app.bean.AbstractMutiItemEntity

data class ShoppingGuideItem(
    var customizedType: Int,
    var module_type: String?,
    var module_title: String?,
    var jump_url: String?,
    var seckillInfo: SeckillInfo?,
    var strategyTypeId: String?,
    var describe: Describe?,
    var products: List<ProductImg>?
) : AbstractMutiItemEntity() {
    /**
     * The no-argument constructor sets customizedType to 0, the strings to "", and seckillInfo,
     * describe and products to null.
     */
    constructor() : this(0, "", "", "", null, "", null, null)
}
