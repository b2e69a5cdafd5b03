package com.valrifen.home.newpage.bean

import com.google.gson.annotations.SerializedName
import com.valrifen.bean.homesteady.BaseModule
import com.valrifen.xyyreport.spm.TrackData

/*
 * 新版首页搜索框
 */
data class NewSearchBox (
    @SerializedName("content")
    val  newSearchBoxContent: NewSearchBoxContent? = null,
    val trackData: TrackData?
): BaseModule()
