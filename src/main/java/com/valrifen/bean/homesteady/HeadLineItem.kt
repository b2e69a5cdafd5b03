/*
 * One headline: its text comes from the JSON key content, plus a link url.
 */
package com.valrifen.bean.homesteady

import com.google.gson.annotations.SerializedName

data class HeadLineItem(
        @SerializedName("content")
        var headLineItemText: String?,
        var url: String?
) {
}
