package com.valrifen.home.newpage.bean

import com.valrifen.xyyreport.spm.TrackData

/**
 *@description 请求返回结果
 */
data class HomeSearchContent(
    // 从接口返回的数据
    val content: HomeSearchContentResponse? = null,
    // 扫一扫颜色
    val scanColor: String? = "",
    // 扫一扫透明度
    val scanTransparency: String? = "",
    val trackData: TrackData?
)
