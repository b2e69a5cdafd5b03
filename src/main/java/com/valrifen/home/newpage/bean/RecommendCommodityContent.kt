package com.valrifen.home.newpage.bean

import com.google.gson.annotations.SerializedName

/**
 * description：商品推荐
 */
data class RecommendCommodityContent(
    @SerializedName(value = "list")
    val recommendCommodityList: List<RecommendCommodityItemBean>? = null
)
