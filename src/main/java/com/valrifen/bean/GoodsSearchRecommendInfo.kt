/*
 * Mutable holder for a search recommendation block's title, position, products, guiding words and
 * labels.
 */
package com.valrifen.bean

data class GoodsSearchRecommendInfo(
    var title: String = "",
    var positionType: String = "",
    var products: MutableList<RowsBeanCombinedExt>? = null,
    var guidingWords: String? = "",
    var labels: List<SPurchaseTabBean>? = null
)
