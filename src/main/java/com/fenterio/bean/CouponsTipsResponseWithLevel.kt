/*
 * Pairs a nullable CouponsTipsResponse with a level that defaults to 0 but may be null.
 */
package com.fenterio.bean

import com.valrifen.bean.CouponsTipsResponse

data class CouponsTipsResponseWithLevel(
    val data: CouponsTipsResponse? = null,
    val level: Int? = 0
)
