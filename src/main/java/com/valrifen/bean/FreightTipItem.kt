package com.valrifen.bean

/**
 * 功能描述：购物车顶部运费规则提示
 */
data class FreightTipItem(
    var title: String?,
    var freightTips: MutableList<String>?
)
