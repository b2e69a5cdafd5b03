/*
 * Data record for one often-bought product, carrying its price range, names, image, identifiers
 * and purchase count.
 */
package com.valrifen.bean

import com.calvaria.app.bean.AbstractMutiItemEntity

data class OftenBuyItem(
        var minPrice: Double,
        var maxPrice: Double,
        var masterStandardProductId: String?,
        var showName: String?,
        var imageUrl: String?,
        var skuId: String?,
        var manufacturer: String?,
        var purchaseNum: String?,
        var originalShowName: String?
) : AbstractMutiItemEntity() {
    /**
     * Always returns 0, which sets it apart from the recommend title (1), recommend row (2) and
     * empty (3) type constants.
     */
    override fun getItemType(): Int {
        return OFTEN_BUY_ITEM
    }
}
