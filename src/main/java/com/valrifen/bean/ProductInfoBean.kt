/*
 * Pairs a card type, defaulting to an empty string, with a nullable RowsBean.
 */
package com.valrifen.bean

data class ProductInfoBean(
    var cardType: String? = "",
    var productInfo: RowsBean? = null
)
