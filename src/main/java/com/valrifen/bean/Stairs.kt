/*
 * Describes one recharge tier with its discount amount and display texts.
 */
package com.valrifen.bean

data class Stairs(
    val rechargeAmount: Int? = 0,  // 充值字段
    val discountAmount: Double? = 0.0,
    val discountStr: String? = "", //描述
    val recommendStr: String? = "",//提示
)
