/*
 * Scene data: a nullable coupon list, sort and group id, each defaulting to empty or zero.
 */
package com.valrifen.bean

data class Scene(
    val coupons: ArrayList<Coupon>? = ArrayList(),
    val sort: Int? = 0,
    val sceneGroupId: String? = ""
)
