package com.valrifen.bean.homesteady

import com.valrifen.xyyreport.spm.TrackData

/**
 *数据bean
 * @param image: icon
 * @param text: text
 * @param color: 字体未选中色值
 * @param hoverColor: 字体选中色值
 * @param bgColor: 背景色值
 * @param trackData: 埋点所需数据
 */
data class TabItem(
    var image: String?,
    var link: String?,
    var text: String?,
    var hoverImage: String?,
    var color: String,
    var hoverColor: String?,
    var bgColor: String?,
    val trackData: TrackData?,
    var imageRes: Int,
    var hoverImageRes: Int
)
