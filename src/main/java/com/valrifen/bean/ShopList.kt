/*
 * Pairs an integer card type with often-bought shop info; both are nullable and default to null.
 */
package com.valrifen.bean

data class ShopList(
    val cardType: Int? = null,
    val shopInfo: OftenBuyShopInfo? = null
)
