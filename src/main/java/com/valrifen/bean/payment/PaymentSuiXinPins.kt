/*
 * Holds a payment's totals, variety count, invalid message and item list.
 */
package com.valrifen.bean.payment

import com.valrifen.bean.PaymentSuiXinPinSkusItemBean

/**
 * There are no defaults, so every argument is required; only inValidMsg and items may be null.
 */
data class PaymentSuiXinPins(
    var totalAmount: Double,
    var totalNum: Int,
    var varietyNum: Int,
    var inValidMsg: String?,
    var items: List<PaymentSuiXinPinSkusItemBean>?
)
