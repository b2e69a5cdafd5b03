package com.valrifen.bean

/**
 *   优惠券相关商品
 */
data class CouponRelatedGoodsPriceBean(
        val minPrice: String?,   //最低价格
        val maxPrice: String?,   //  最高价格
        val text: String?,  // 价格区间文字
        val priceRangeStatus: String?,
        var isSelected: Boolean // 是否被选中
)
