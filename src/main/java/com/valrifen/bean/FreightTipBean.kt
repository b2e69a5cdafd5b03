package com.valrifen.bean

/**
 * 功能描述：购物车顶部运费规则提示
 */
data class FreightTipBean(
    var id: String?,
    var branchCode: String?,
    var minimumAmount: String?,
    var freeDeliveryAmount: String?,
    var status: Int,
    var isShow: Int,
    var freightTemplateTipsList: List<FreightTipItem>?
)
