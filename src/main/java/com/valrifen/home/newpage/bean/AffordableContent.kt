/*
 * Wraps the JSON "list" array of floor entries, which stays null when absent.
 */
package com.valrifen.home.newpage.bean

import com.google.gson.annotations.SerializedName

data class AffordableContent(
    @SerializedName("list")
    val affordableFloorList: List<AffordableFloorContent>? = null
)
