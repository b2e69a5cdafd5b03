/*
 * Holds a mutable, nullable CouponInfoBean list that starts as null.
 */
package com.fenterio.bean

import com.valrifen.bean.CouponInfoBean

data class RebateVoucherBean(
        var list: List<CouponInfoBean>? = null
)
