/*
 * Pairs an optional, mutable list of sku items with an optional ssmActId, both defaulting to null.
 */
package com.valrifen.bean

data class BuySomethingCasuallyData(
    var list: MutableList<PaymentSuiXinPinSkusItemBean>? = null,
    var ssmActId: String? = null
)
