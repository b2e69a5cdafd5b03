/*
 * Wraps one feed list item whose type field is returned as its view type; the product, shop and
 * standard info are each optional.
 */
package com.valrifen.bean

import com.calvaria.app.bean.AbstractMutiItemEntity

class HomeFeedRows(

    /**
     * 列表项的viewType
     */
    var type:Int,

    /**
     * 商品信息
     */
    var productInfo: RowsBean?,
    /**
     * 店铺信息
     */
    var shopInfo: HomeFeedShopInfo?,
    /**
     * 标准信息
     * @see StandardInfo
     */
    var standardInfo:StandardInfo?
): AbstractMutiItemEntity() {

    override fun getItemType(): Int {
        return type
    }
}
