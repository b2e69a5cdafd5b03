package com.valrifen.bean.cart

/**
 * 促销tip标签信息
 */
data class MarketingTipsTag(
    val index: Int? = 1,
    val name: String? = "",
    val uiType: Int? = 1
)
