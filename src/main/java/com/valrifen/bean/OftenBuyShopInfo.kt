/*
 * Carries one shop's listing data for display, with every field nullable or defaulted so that a
 * partial payload still builds an instance.
 */
package com.valrifen.bean

/**
 * Only listExpId, qtListData and scmId are var, so these reporting fields can be filled in after
 * construction, and data-class equality still compares them.
 */
data class OftenBuyShopInfo(
    val shopCode: String? = null,
    val orgId: String? = null,
    val shopName: String? = null,
    val shopLogoUrl: String? = null,
    val shelves: String? = null, //现货-登陆显示《品牌数量》
    val shelvesDesc: String? = null, //现货-未登陆显示
    val salesVolume: String? = null, //销量
    val salesVolumeDesc: String? = null,
    val isThirdCompany: Int? = 0,//1  1表示第三方，0表示非第三方
    val quality: Int = 0,//资质优品
    val qualityTag: TagBean? = null,
    val shopPropTags: List<TagBean>? = null,//    多个
    val shopServiceQualityTags: List<TagBean>? = null, //多个
    val shopTag: String? = null, //店铺标签
    val qtShopData: String? = null,
    val rank: Int? = 0,

    // 上报字段
    var listExpId: String? = null,
    var qtListData: String? = null,
    var scmId: String? = null,
    val activityInfos: List<ActivityInfo>? = null
)
