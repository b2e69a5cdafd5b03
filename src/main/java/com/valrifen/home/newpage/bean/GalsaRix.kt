package com.valrifen.home.newpage.bean

import com.google.gson.annotations.SerializedName
import com.valrifen.bean.homesteady.BaseModule
import com.valrifen.xyyreport.spm.TrackData

/**
 * JSON key "content" fills galsaRixContent; every field defaults to null, so a missing key
 * leaves that field null.
 */
data class GalsaRix(
    @SerializedName("content")
    val galsaRixContent: GalsaRixContent? = null,
    val pageType: String? = null,
    val pageId: String? = null,
    val pageName: String? = null,

    val componentPosition: String? = null,
    val componentName: String? = null,
    val componentTitle: String? = null,
    val trackData: TrackData? = null
) : BaseModule()
