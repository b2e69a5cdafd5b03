package com.valrifen.home.newpage.bean

import com.google.gson.annotations.SerializedName
import com.valrifen.bean.homesteady.BaseModule
import com.valrifen.xyyreport.spm.TrackData

/**
 * 氛围图模块类
 */
 data class AtmosphereImage (
    @SerializedName("content")
    val atmosphereImageContent: AtmosphereImageContent? = null,
    var componentPosition: String?,
    var componentName: String?,
    var componentTitle: String?,
    val trackData: TrackData?,
): BaseModule()
