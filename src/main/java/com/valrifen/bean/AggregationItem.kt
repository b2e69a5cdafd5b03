/*
 * Holds a mutable, nullable title, tips text and list of OrderSearchTipItem entries.
 */
package com.valrifen.bean

data class AggregationItem(
        /**
         * 标题
         */
        var title: String?,
        var tips: String?,
        var items: List<OrderSearchTipItem>?
)
