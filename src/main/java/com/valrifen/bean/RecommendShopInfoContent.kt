/*
 * Holds shop info items together with an optional title and action name.
 */
package com.valrifen.bean

data class RecommendShopInfoContent(
    var list: MutableList<RecommendShopInfoContentItem>?,
    var title: String?,
    var actionName: String?
)
