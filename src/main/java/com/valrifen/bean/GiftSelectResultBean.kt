package com.valrifen.bean

/**
 * 换购结果数据
 */
data class GiftSelectResultBean(
    val giftSelectContentBean: GiftSelectContentBean? = null
)
