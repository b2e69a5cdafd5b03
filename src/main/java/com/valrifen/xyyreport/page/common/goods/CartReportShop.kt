/*
 * Describes a shop header row in a cart report. It holds the shop's product groups and exposes the
 * shop name, code and position through ICartRowsBeanInfo.
 */
package com.valrifen.xyyreport.page.common.goods

import com.valrifen.xyyreport.paramsInfo.ICartRowsBeanInfo

data class CartReportShop(
        var cartProdGroupList: List<CartReportProdGroup>?,
        var mShopName: String?,
        var mShopCode: String?,
        var mShopPosition: Int):ICartRowsBeanInfo {

    /**
     * A shop row has no product of its own, so it has no display name.
     */
    override fun getShowName(): String? {
        return null
    }

    override fun getShopCode(): String? {
        return mShopCode
    }

    override fun getShopName(): String? {
        return mShopName
    }

    /**
     * Product id and the group and product positions are always 0 for a shop row.
     */
    override fun getProductId(): Long {
        return 0
    }

    override fun getShopPosition(): Int {
        return mShopPosition
    }

    override fun getProdGroupPosition(): Int {
        return 0
    }

    override fun getProdPosition(): Int {
        return 0
    }
}
