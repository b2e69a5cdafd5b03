/*
 * Pairs an optional RebateVoucherResult with a nullable level that defaults to zero.
 */
package com.fenterio.bean

import com.valrifen.bean.RebateVoucherResult

data class RebateVoucherResultWithLevel(
    val data: RebateVoucherResult? = null,
    val level: Int? = 0
)
