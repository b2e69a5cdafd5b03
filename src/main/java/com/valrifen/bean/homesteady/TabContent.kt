/*
 * Tab items mapped from the JSON key "list", plus optional bubble entries.
 */
package com.valrifen.bean.homesteady

import com.google.gson.annotations.SerializedName

data class TabContent(
    var bubbleList: List<TabBubbleBean>? = null,
    @SerializedName("list")
    var tabList: List<TabItem>?
)
