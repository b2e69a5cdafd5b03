package com.valrifen.bean.cart

import java.util.ArrayList

/**
 * 营销信息
 */
data class MarketingTipsBean(
    val appUrl: String? = "",
    val pcUrl: String? = "",
    val tagList: ArrayList<MarketingTipsTag>? = arrayListOf(),
    val tips: String? = "",
    val tipsFontColor: String? = "",
    val titleUrlText: String? = "",
    var haseReceived: Boolean,
    val couponTemplateId: String? = ""
)
