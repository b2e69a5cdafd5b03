/*
 * Holds nullable cross-store voucher tips, a choose URL and the next ladder voucher id.
 */
package com.valrifen.bean.cart

data class CrossStoreVoucherDto(
    var crossStoreVoucherTips: String?,
    var chooseUrl: String?,
    var nextLadderVoucherId: String?
)
