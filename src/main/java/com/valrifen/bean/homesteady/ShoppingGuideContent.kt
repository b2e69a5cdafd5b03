/*
 * Gson reads the JSON key module_list into shoppingGuideList, which may be null.
 */
package com.valrifen.bean.homesteady

import com.google.gson.annotations.SerializedName

data class ShoppingGuideContent(
    @SerializedName("module_list")
    var shoppingGuideList:List<ShoppingGuideItem>?)
