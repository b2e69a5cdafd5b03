/*
 * Request parameters for querying gift refund quantities, all as optional strings.
 */
package com.valrifen.bean

data class QueryGiftRefundNum(
    var orderDetailId: String?,//退赠品需要
    var productAmount: String?,//退金额商品必填
    var extraGiftId: String?//退赠品需要
)
