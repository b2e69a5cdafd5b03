package com.valrifen.bean

/**
 * Subtotal of the gift collecting page: the tip title, the amount and the count of goods.
 */
data class GiftSubTotalResponseBean(
    val title: String? = null,
    val subTotal: String? = null,
    val countTotal: String? = null
)
