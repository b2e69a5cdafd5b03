/*
 * Package group header row, item type 288, with package id and price texts.
 */
package com.valrifen.bean.cart

class Level1ItemGroupHeaderBean : Level1ItemWrapper() {
    override fun getItemType(): Int = 288
    var realPrice : Float = 0f
    var packageId : String? = null
    var price : String? = null
    var origPrice : String? = null
}
