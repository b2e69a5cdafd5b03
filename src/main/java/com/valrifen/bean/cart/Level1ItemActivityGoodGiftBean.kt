/*
 * Gift row in the cart list: item type 291 plus gift price, unit and owning activity id.
 */
package com.valrifen.bean.cart

/**
 * 赠品
 */
class Level1ItemActivityGoodGiftBean : Level1ItemActivityGoodBean() {
    override fun getItemType(): Int = 291
    /**
     * 赠品的单价
     */
    var priceDesc: String? = null
    var priceNum: Double? = null
    var productUnit: String? = null
    /**
     * 该活动id
     */
    var activityId: String? = null
}
