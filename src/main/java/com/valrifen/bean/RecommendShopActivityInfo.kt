/*
 * Describes one shop activity; only its description may be null.
 */
package com.valrifen.bean

data class RecommendShopActivityInfo(
    var activityType: Int,
    var activityTypeDesc: String?,
    var activityContent: String
)
