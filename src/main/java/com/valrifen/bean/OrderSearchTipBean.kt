package com.valrifen.bean

/**搜索框tip
 */
data class OrderSearchTipBean(
        var aggregationItemList: MutableList<AggregationItem>?,
        var itemList: MutableList<OrderSearchTipItem>?)
