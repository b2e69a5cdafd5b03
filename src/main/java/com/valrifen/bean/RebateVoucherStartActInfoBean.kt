/*
 * Wraps one optional rebate voucher result, which is null when absent.
 */
package com.valrifen.bean

data class RebateVoucherStartActInfoBean(
    val result: RebateVoucherResult? = null,
)
