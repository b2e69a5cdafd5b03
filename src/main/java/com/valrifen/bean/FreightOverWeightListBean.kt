package com.valrifen.bean

/**
 * 功能描述：购物车超重商品弹窗 超出该商品条数展示更多
 */
data class FreightOverWeightListBean(
    var title: String?,
    var totalCount: String?,
    var specialProducts: List<OverWeightBean>?
)
