package com.fenterio.bean

import com.valrifen.bean.RowsBean
import com.valrifen.bean.TagBean

/**
 * 描述店铺列表数据
 * newAppLink : 品牌商城店铺跳转路径
 * shopPatternCode : 1-品牌商城 2-普通商城
 * qualityTag : 品质标签
 */
data class ShopItemBean(
    var qualityTag: TagBean?,
    var shopPropTags: List<TagBean>?,
    var shopCode: String?,
    var orgId: String?,
    var showName: String?,//显示名称
    var appLogo: String?,
    var shelves: Int?,//上架商品数量
    var shelvesDesc: String?,
    var salesVolume: String?,//本月销量
    var salesVolumeDesc: String?,
    var newAppLink: String?,//品牌商城店铺跳转路径
    var freightTips: String?,//可领取运费券提示文案
    var activityInfo: List<ActivityInfo>?,//店铺券活动信息
    var productInfo: List<RowsBean>?,//商品数据

    var shopPatternCode: String?//1-品牌商城 2-普通商城

)
