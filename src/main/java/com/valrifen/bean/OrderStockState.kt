/*
 * Holds a stock check result: a code, a message, and lists of available and unavailable products.
 */
package com.valrifen.bean

import java.util.ArrayList

/**
 * Each field defaults to empty rather than null, though null can still be assigned.
 */
data class OrderStockState(
    var stockCode: String? = "",//0:全部缺货;1:部分缺货;2:全部不缺货
    var message: String? = "",
    var availableWareList: ArrayList<OrderBuyAgainProduct>? = arrayListOf(),
    var noAvailableWareList: ArrayList<OrderBuyAgainProduct>? = arrayListOf(),
)
