/*
 * Describes one shop entry, which may carry a nested SelectedProduct for display.
 */
package com.valrifen.bean.homesteady

/**
 * Only shopActivityType is non-null, so it must be supplied whenever an instance is built; every
 * other field accepts null.
 */
data class SelectedShopInfo(
    var id: String?,
    var logo: String?,
    var name: String?,
    var shopName: String?,
    var shopCode: String?,
    var indexLink: String?,
    var shopPropertyCode: String?,
    var shopActivityType: Int,
    var shopActivityTypeDesc: String?,
    var shopActivityDesc: String?,
    var productInfo: SelectedProduct?,
    var discount: String?,
    var sptype: String?,
    var spid: String?,
    var sid: String?
)
