/*
 * Immutable price record for one SKU in one area, with nested SKU price entries.
 */
package com.valrifen.bean

data class AreaPrice(
	val amount: Double,
    //区域code
	val areaCode: Int,
    //零售价格
	val retailPrice: Double,
    val salePriceType: Int,
    val skuId: Int,
    val skuPriceList: List<SkuPrice>,
    val suggestPrice: Int
)
