/*
 * Models a capsule module, combining nested advertisement content, page and component descriptors
 * and tracking data on top of BaseModule.
 */
package com.valrifen.home.newpage.bean

import com.google.gson.annotations.SerializedName
import com.valrifen.bean.homesteady.BaseModule
import com.valrifen.xyyreport.spm.TrackData

/**
 * Gson fills capsuleContent from the JSON key "content".
 */
data class Capsule(
    @SerializedName(value = "content")
    val capsuleContent: CapsuleContent? = null,
    val pageId: String? = null,
    val pageName: String? = null,
    val pageType: String? = null,
    val componentPosition: String? = null,
    val componentName: String? = null,
    val componentTitle: String? = null,
    val trackData: TrackData? = null
) : BaseModule()
