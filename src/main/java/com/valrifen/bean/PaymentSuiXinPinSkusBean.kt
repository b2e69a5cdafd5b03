/*
 * Mutable summary of a SKU selection: totals, counts, an invalid-input message and a nullable item
 * list.
 */
package com.valrifen.bean

data class PaymentSuiXinPinSkusBean(
        var totalAmount: Double,
        var totalNum: Int,
        var varietyNum: Int,
        var inValidMsg: String?,
        var items: MutableList<PaymentSuiXinPinSkusItemBean>?
)
