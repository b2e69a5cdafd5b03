/*
 * Wraps the tip scenes; scenes starts empty but may be null.
 */
package com.valrifen.bean

data class CouponsTipsResponse(
    val scenes: ArrayList<Scene>? = ArrayList()
)
