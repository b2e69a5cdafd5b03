/*
 * Groups six nullable strings, none defaulted, so callers pass each, even null.
 */
package com.valrifen.bean

data class PromotionTagShopBean(
    var bgUrl: String?, var shopName: String?, var timeStr: String?, var content: String?,
    var shopGoodsDesc: String?,
    var contentColor: String?
)
