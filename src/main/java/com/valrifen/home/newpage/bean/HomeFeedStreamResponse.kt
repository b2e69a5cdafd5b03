/*
 * Carries one page of home feed items parsed by Gson, with paging flags and mutable page and
 * component context that callers can set after construction.
 */
package com.valrifen.home.newpage.bean

import com.google.gson.annotations.SerializedName
import com.valrifen.xyyreport.spm.TrackData

/**
 * The JSON key "list" fills feedStreamList; other keys match the property names.
 */
data class HomeFeedStreamResponse(
    val pageNum: String?,
    val pageSize: String?,
    val isEnd: Boolean?,
    val isGuaranteed: Boolean?,
    @SerializedName("list")
    val feedStreamList: List<HomeFeedStreamBean>?,
    var responseLocalTime: Long = 0,
    var pageType: String?,//页面类型
    var pageId: String?,//页面id
    var pageName: String?,//页面名称
    var componentPosition: String?,//组件位置
    var componentName: String?,//组件名称
    var componentTitle: String?,//组件标题
    var timeStamp: Long = 0L,//最新请求的时间戳
    val trackData: TrackData?,
    val requestParam: Map<String, String>?,
    val qtListData: String?
)
