/*
 * Holds one shop popularity component as Gson reads it, with page and component identifiers and
 * tracking data alongside its content.
 */
package com.valrifen.home.newpage.bean

import com.google.gson.annotations.SerializedName
import com.valrifen.xyyreport.spm.TrackData

data class ShopPopular(
    @SerializedName("content")
    val shopPopularContent: ShopPopularContent? = null,
    val name: String? = null,
    val title: String? = null,
    val pageType: String? = null,
    val pageId: String? = null,
    val pageName: String? = null,
    val componentPosition: String? = null,
    val componentName: String? = null,
    val componentTitle: String? = null,
    val trackData: TrackData? = null
)
