/*
 * Coupon record whose fields default to empty strings or 0; only sceneGroupId can be reassigned.
 */
package com.valrifen.bean

data class Coupon(
        val couponId: String? = "",
        val couponText: String? = "",
        val hrefUrl: String? = "",
        val claimStatus: Int? = 0,
        var sceneGroupId: String? = ""
)
