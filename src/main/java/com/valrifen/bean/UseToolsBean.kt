/*
 * Mutable data holder for a tool entry with an optional tip.
 */
package com.valrifen.bean

import com.google.gson.annotations.SerializedName

data class UseToolsBean(
    var code: String?,
    var name: String?,
    var imgUrl: String?,
    @SerializedName("url")
    var jumpUrl: String?,
    var mdKey: String?,
    var tips: UserToolsTipBean?
)
