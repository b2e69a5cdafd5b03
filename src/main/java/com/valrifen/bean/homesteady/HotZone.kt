package com.valrifen.bean.homesteady

/**
@param dynamicId 热区关联的楼层id
@param hotZoneName 热区名称
@param action 热区action
@param linkType 热区跳转
@param maxNumber 热区最大数量
@param hotZoneWidth 热区图片宽度
 */
data class HotZone(
        var action: String?,
        var hotZoneWidth: Int?,
        var maxNumber: Int?,
        var dynamicId: String?,
        var linkType: String?,
        var hotZoneName: String?
)
