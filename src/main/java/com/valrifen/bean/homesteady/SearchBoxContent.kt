/*
 * Gson-readable pair of nullable lists, kept so reflection still finds its fields.
 */
package com.valrifen.bean.homesteady

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SearchBoxContent(
        @SerializedName("listHostSearch")
        var hostSearchList: MutableList<HostSearchItem>?,
        @SerializedName("list")
        var bannerList: MutableList<Banner>?
)
