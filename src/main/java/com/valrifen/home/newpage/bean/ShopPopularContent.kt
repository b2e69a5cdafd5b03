/*
 * Wraps the item list, which Gson reads from the JSON key list.
 */
package com.valrifen.home.newpage.bean

import com.google.gson.annotations.SerializedName

data class ShopPopularContent(
    @SerializedName("list")
    val shopFoorList: List<ShopPopularContentModel>? = null
)
