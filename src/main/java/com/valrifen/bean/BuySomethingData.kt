/*
 * Immutable aggregate of delivery, shop and row data plus integer flags; its list field holds
 * untyped elements.
 */
package com.valrifen.bean

data class BuySomethingData(
    val deliveryInfo: DeliveryInfo,
    val isAssemble: Int,
    val isShowShop: Int,
    val isWholesale: Int,
    val licenseStatus: Int,
    val productPrckagelList: List<Any>,
    val rows: Rows,
    val shopInfo: ShopInfo
)
