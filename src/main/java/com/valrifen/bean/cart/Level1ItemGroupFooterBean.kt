/*
 * Package group footer row, item type 290, holding package id, subtotal text and price data.
 */
package com.valrifen.bean.cart

import com.valrifen.bean.RangePriceBean

class Level1ItemGroupFooterBean : Level1ItemWrapper() {
    override fun getItemType(): Int = 290
    var realPrice: Float = 0f
    var packageId: String? = null
    //小计
    var subtotal: String? = null
    var rangePriceBean: RangePriceBean? = null
}
