/*
 * Activity goods header row; its only behaviour is reporting item type 273.
 */
package com.valrifen.bean.cart

class Level1ItemActivityGoodHeaderBean : Level1ItemGoodsBeanAbs() {
    override fun getItemType(): Int = 273
}
