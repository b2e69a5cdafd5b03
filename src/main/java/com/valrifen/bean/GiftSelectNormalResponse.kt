package com.valrifen.bean

import java.io.Serializable

/**
 * 礼盒换购响应数据
 */
data class GiftSelectNormalResponse(
    val productList: ArrayList<GiftSelectNormalBean>? = ArrayList(),
    val isGiveUpGift: Boolean? = false
) : Serializable
