package com.valrifen.home.newpage.bean

import com.google.gson.annotations.SerializedName
import com.valrifen.bean.homesteady.BaseModule
import com.valrifen.xyyreport.spm.TrackData

/*
 * 商品推荐
 */
data class RecommendCommodity (
    @SerializedName("content")
    val recommendCommodityContent: RecommendCommodityContent?= null,
    val pageId: String? = null,
    val pageName: String? = null,
    val pageType: String? = null,
    val componentPosition: String? = null,
    val componentName: String? = null,
    val componentTitle: String? = null,
    val trackData: TrackData? = null
): BaseModule()
