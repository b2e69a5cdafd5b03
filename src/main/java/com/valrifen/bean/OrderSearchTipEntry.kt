/*
 * Wraps search tips as one multi-item list entry, carrying a tip list and a single item.
 */
package com.valrifen.bean

import com.calvaria.app.bean.AbstractMutiItemEntity

/**搜索框tip
 */
data class OrderSearchTipEntry(
    var tipType: Int,
    var tipList: MutableList<OrderSearchTipItem>?,
    var item: OrderSearchTipItem?
) : AbstractMutiItemEntity() {
    /**
     * The view type is tipType, passed through unchanged.
     */
    override fun getItemType() = tipType
}
