/*
 * Flattens a feed page's rows into the shop list that the base feed type asks for.
 */
package com.valrifen.bean

data class OftenBuyShopResultBean(
    val expId: String,
    val rows: MutableList<ShopList>?
) :
    BaseFeedBean<OftenBuyShopInfo>() {
    override fun getDataList(): MutableList<OftenBuyShopInfo> {
        val shopList = mutableListOf<OftenBuyShopInfo>()
        rows?.forEach {
            // Rows without shopInfo are skipped, and null rows give an empty list.
            it.shopInfo?.let { shopInfo ->
                shopList.add(shopInfo)
            }
        }
        return shopList
    }
}
