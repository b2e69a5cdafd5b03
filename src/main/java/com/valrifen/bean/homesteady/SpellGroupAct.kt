package com.valrifen.bean.homesteady

/**
 * 商详-拼团活动
 */
data class SpellGroupAct(
    var assemblePrice: String?,//拼团价
    var marketingId: String?,//营销id
    var orderNum: String?,//成团人数
    var merchantCountDesc: String?,//拼团商品的官家的拼团成功订单数
) : SpellGroupActRangePrice(2, null, null, null, null, arrayListOf())
