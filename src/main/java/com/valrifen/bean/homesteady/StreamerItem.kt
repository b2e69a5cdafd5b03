package com.valrifen.bean.homesteady

/**
 *数据bean
 * @param image:图片链接
 * @param isHotZone:是否开启热区
 * @param hotZoneInfoList:热区数据
 *
 */
data class StreamerItem(
    var image: String?,
    var action: String?,
    var isHotZone: Boolean?,
    var hotZoneInfoList: MutableList<HotZone>?
)
