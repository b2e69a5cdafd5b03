/*
 * Groups a titled list of shop entries, and any of its fields may be null.
 */
package com.valrifen.bean.homesteady

data class SelectedShopContent(
    var list: List<SelectedShopInfo>?,
    var title: String?,
    var actionName: String?
)
