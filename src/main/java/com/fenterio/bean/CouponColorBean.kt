/*
 * Holds a coupon colour and a hyaline flag, both defaulting to empty strings.
 */
package com.fenterio.bean

data class CouponColorBean(
    val couponColor: String="",
    val isHyaline: String="",
)
