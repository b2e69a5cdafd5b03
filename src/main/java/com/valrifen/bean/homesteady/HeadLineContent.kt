/*
 * Holds a headline icon plus its items, which Gson reads from the JSON key list.
 */
package com.valrifen.bean.homesteady

import com.google.gson.annotations.SerializedName

data class HeadLineContent(
    var icon: String?,
    @SerializedName("list")
    var headLineList: List<HeadLineItem>?
) {
}
