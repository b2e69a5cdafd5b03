/*
 * Holds one recommended shop's display and identity fields. Every one of the eleven properties is
 * nullable and mutable, so readers must null-check each before use.
 */
package com.valrifen.bean

data class RecommendShopInfoContentItem(
        var logo: String?,
        var name: String?,
        var shopCode: String?,
        var indexLink: String?,
        var shopPropertyCode: String?,
        var activityInfo: RecommendShopActivityInfo?,
        var freightTips: String?,
        var shopPropTags: List<TagBean>?,
        var sptype: String?,
        var spid: String?,
        var sid: String?
)
