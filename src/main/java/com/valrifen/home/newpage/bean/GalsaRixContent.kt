/*
 * Holds the JSON "list" array as floor contents; a missing key leaves it null.
 */
package com.valrifen.home.newpage.bean

import com.google.gson.annotations.SerializedName

data class GalsaRixContent(
    @SerializedName("list")
    val galsaRixFloorList: List<GalsaRixFloorContent>? = null
)
