/*
 * Ordinary goods row, item type 257, optionally linked to its activity header.
 */
package com.valrifen.bean.cart

class Level1ItemCommonGoodsBean : Level1ItemGoodsBeanAbs() {
    override fun getItemType(): Int = 257

    var activityBean: Level1ItemActivityHeaderBean? = null
}
