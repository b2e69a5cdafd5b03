/*
 * Pairs an optional SearchRowsBean card with a required scmId and two nullable strings.
 */
package com.valrifen.bean

data class ProductDetailCombinedBean(
        @JvmField var cardInfo: SearchRowsBean? = null,
        @JvmField var scmId: String,
        @JvmField var qtListData: String?,
        @JvmField var searchRecPurchaseStrategyCode: String?
)
