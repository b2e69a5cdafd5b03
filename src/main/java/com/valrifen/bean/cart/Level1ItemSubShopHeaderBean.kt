/*
 * Shop header row, item type 256, carrying the shop's identifiers, jump link and voucher and
 * supplier flags.
 */
package com.valrifen.bean.cart

class Level1ItemSubShopHeaderBean : Level1ItemWrapper() {
    override fun getItemType(): Int = 256

    /**
     * 门店名
     */
    var companyName: String? = null
    /**
     * 该门店商家组织标识
     */
    var orgId: String? = null
    var shopCode : String? = null
    var activityId: String? = null
    var shopJumpUrl : String? = null
    /**
     * The booleans below default to false; skuids is one string, not a list.
     */
    var id: String? = null

    /**
     * 是否有店铺代金券
     */
    var isHaveVoucher = false
    /**
     * 是否是配送商的商品
     */
    var isThirdCompany = false
    /**
     * 该门店所有可操作sku
     */
    var skuids : String? = null

}
