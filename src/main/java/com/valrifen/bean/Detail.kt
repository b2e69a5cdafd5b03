/*
 * Holds one order line item's product, price, quantity, subtotal, discount, package and tag data;
 * as a Serializable class, its ProductActivityTag and Tag values must be serializable too.
 */
package com.valrifen.bean

import java.io.Serializable

/**
 * Only the last four properties have defaults and may be omitted; the validity dates default to
 * empty text, not null.
 */
data class Detail(
    val packageCount: Int,
    val packageId: Int,
    val preferentialAmount: Double,
    val preferentialCount: Int,
    val balanceFlag: Int,
    val balancePercent: Double,
    val branchCode: String,
    val id: Int,
    val imageUrl: String,
    val orderNo: String,
    val productActivityTag: ProductActivityTag,
    val productAmount: Int,
    val productName: String,
    val productPrice: Double,
    val skuId: Int,
    val spec: String,
    val subTotal: Double,
    val tagJsonStr: String,
    val tagList: List<Tag>,
    var channelCode: String? = null,
    var isThirdCompany: Int = 0,
    val nearEffect: String? = "",//最近有效期
    val farEffect: String? = ""//最远有效期
) : Serializable
