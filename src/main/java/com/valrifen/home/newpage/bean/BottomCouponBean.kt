/*
 * Holds two optional strings, both null when not supplied.
 */
package com.valrifen.home.newpage.bean

data class BottomCouponBean(
    val appUrls: String? = null,
    val orderReturnRedPackage: String? = null
)
