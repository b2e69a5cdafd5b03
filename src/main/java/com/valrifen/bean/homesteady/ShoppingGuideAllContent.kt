/*
 * Gson maps the JSON key module_list onto a nullable, mutable item list.
 */
package com.valrifen.bean.homesteady

import com.google.gson.annotations.SerializedName

data class ShoppingGuideAllContent(
    @SerializedName("module_list")
    var shoppingGuideAllList: MutableList<ShoppingGuideAllItem>?
)
