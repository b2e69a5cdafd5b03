/*
 * Package group goods row, item type 289, linked by packageId.
 */
package com.valrifen.bean.cart

class Level1ItemGroupGoodBean : Level1ItemGoodsBeanAbs() {
    override fun getItemType(): Int = 289

    var packageId: String? = null
    var origPrice: String? = null
}
