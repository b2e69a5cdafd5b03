/*
 * Holds purchase amount totals, including refund and discount amounts, as nullable strings.
 */
package com.valrifen.bean

data class PurchaseAmountBean(
    var totalAmount: String?,
    var actualTotalAmount: String?,
    var actualRefundAmount: String?,
    var totalDiscountAmount: String?
)
