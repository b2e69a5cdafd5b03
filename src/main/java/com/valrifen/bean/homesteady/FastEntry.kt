/*
 * Quick-entry module; Gson fills fastEntryContent from the JSON key "content", and the other
 * fields carry page and component context and TrackData.
 */
package com.valrifen.bean.homesteady

import com.google.gson.annotations.SerializedName
import com.valrifen.xyyreport.spm.TrackData

/**
 * Built on BaseModule's no-argument constructor, so the inherited name and title start null.
 */
data class FastEntry(
        @SerializedName("content")
        var fastEntryContent: FastEntryContent?,
        val pageType:String? = null,
        val pageId:String? = null,
        val pageName:String? = null,
        val componentPosition:String? = null,
        val componentName:String? = null,
        val componentTitle:String? = null,
        val trackData: TrackData? = null
): BaseModule()
