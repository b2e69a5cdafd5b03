/*
 * Shop card data for search suggestions; Gson reads sugShopTags from the JSON key shopPropTags.
 */
package com.valrifen.bean

import com.google.gson.annotations.SerializedName

/**
 * @des 下拉联想-店铺卡片数据实体对象
 */
data class SuggestShopBean(
    var shopName: String,
    var skipUrl: String?,
    var shopCode: String,
    @SerializedName("shopPropTags")
    var sugShopTags: List<TagBean>?,
    var shopServiceQualityTags: List<TagBean>?,
    var searchKeyword: String?,
) {
    /**
     * 获取店铺卡片描述：shopServiceQualityTags，竖线拼接到展示
     */
    fun getSugShopDes(): String? {
        // A null list gives null and an empty list gives an empty string; texts A and B give "A |
        // B".
        return shopServiceQualityTags?.joinToString(" | ") { it.text }
    }
}
