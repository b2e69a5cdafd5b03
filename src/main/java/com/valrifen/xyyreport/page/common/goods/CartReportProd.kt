/*
 * Describes one product row of a cart report through ICartRowsBeanInfo, and each getter returns
 * its constructor value unchanged. The three position fields place the row by shop index,
 * product-group index and product index within the nested shop, group and product lists.
 */
package com.valrifen.xyyreport.page.common.goods

import com.valrifen.xyyreport.paramsInfo.ICartRowsBeanInfo

data class CartReportProd(
        var mShowName: String?,
        var mShopCode: String?,
        var mShopName: String?,
        var mProductId: Long,
        var mShopPosition: Int,
        var mProdGroupPosition: Int,
        var mProdPosition: Int) : ICartRowsBeanInfo {

    override fun getShowName(): String? {
        return mShowName
    }

    override fun getShopCode(): String? {
        return mShopCode
    }

    override fun getShopName(): String? {
        return mShopName
    }

    /**
     * Unlike the nullable name and code fields, the product id is a non-null Long.
     */
    override fun getProductId(): Long {
        return mProductId
    }

    override fun getShopPosition(): Int {
        return mShopPosition
    }

    override fun getProdGroupPosition(): Int {
        return mProdGroupPosition
    }

    override fun getProdPosition(): Int {
        return mProdPosition
    }
}
