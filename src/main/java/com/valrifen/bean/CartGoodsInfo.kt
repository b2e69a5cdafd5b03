/*
 * Mutable cart totals default to zero, with totalPrice kept as the text "0".
 */
package com.valrifen.bean

data class CartGoodsInfo(var goodsCategoriesCount: Int = 0,
                         var goodsTotalCount: Int = 0,
                         var totalPrice: String = "0"
)
