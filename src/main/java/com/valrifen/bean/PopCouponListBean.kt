/*
 * Wraps a non-null list of CouponRowBean entries as a single data object.
 */
package com.valrifen.bean

data class PopCouponListBean(
        var list: List<CouponRowBean>
)
