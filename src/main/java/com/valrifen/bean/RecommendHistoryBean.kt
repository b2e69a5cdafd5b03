/*
 * Groups recommended products under one date, stored as a Long.
 */
package com.valrifen.bean

data class RecommendHistoryBean(
    var recommendDate: Long,
    var productDTOList: MutableList<RowsBean>
)
