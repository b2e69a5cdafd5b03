/*
 * Item with id, price and count; its goods item starts null and only this class can assign it.
 */
package com.valrifen.bean

class RecommendSuiXinPinBean1(
    val id: String? = "",
    val price: String? = "",
    val count: Int
) {
    var spellGroupGoodsItem: SpellGroupGoodsItem? = null
        private set
}
