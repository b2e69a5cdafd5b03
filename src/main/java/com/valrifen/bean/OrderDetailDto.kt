package com.valrifen.bean

/**
 * 订单详情商品
 */

data class OrderDetailDto(
    val createTime: String,
    val guidePrice: String,
    val skuId: String,
    val imageUrl: String,
    val orderNo: String,
    val productAmount: String,
    val productName: String,
    val productPrice: String,
    val spec: String,
    val status: Int,
    val grossMargin: String?,     // 毛利率
    val subTotal: String,
)
