package com.valrifen.bean

/**
 * Prices are nullable strings; the two show texts carry display wording separately.
 */
data class RangePriceBean(
    var minSkuPrice: String?, //最低单价
    var maxSkuPrice: String?, //最高单价
    var startingPriceShowText: String?, //起批价文案
    var rangePriceShowText: String?//区间价文案
)
