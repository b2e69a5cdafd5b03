/*
 * Gson-mapped component bean: the JSON "content" object fills affordableContent, and the other
 * keys map to same-named strings and trackData.
 */
package com.valrifen.home.newpage.bean

import com.google.gson.annotations.SerializedName
import com.valrifen.xyyreport.spm.TrackData

/**
 * Every field defaults to null, so absent keys leave it null.
 */
data class Affordable(
    @SerializedName("content")
    val affordableContent: AffordableContent? = null,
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
