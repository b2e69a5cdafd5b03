/*
 * A category-page variant of GoodListAdapterNew that overrides its two item factories. Normal rows
 * get a DefaultGoodsBindItem and group-booking rows get a GroupBuySimpleGoodsBindItem, and both
 * use the inherited countDownTimers and presenter. The secondary constructor also stores a coupon
 * entry type.
 */
package com.fenterio.adapter

import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.bean.RowsBean
import com.fenterio.adapter.goodslist.SpellGroupBindItem
import app.coupon.CouponEntry
import app.goods.seckill.DefaultGoodsBindItem
import app.goods.seckill.GroupBuyGoodsBindItem
import app.goods.seckill.GroupBuySimpleGoodsBindItem

class GoodsListAdapterNewCategory(mData: List<RowsBean>?, isAddCartShowPopupWindow: Boolean) :
    GoodListAdapterNew(layout, mData, isAddCartShowPopupWindow) {
    /**
     * This runs the primary constructor first, so couponEntryType is assigned only after the
     * superclass is fully constructed.
     */
    constructor(
        iCouponEntryType: CouponEntry?, mData: List<RowsBean>?,
        isAddCartShowPopupWindow: Boolean,
    ) : this(mData, isAddCartShowPopupWindow) {
        couponEntryType = iCouponEntryType
    }

    override fun createNormalItem(baseViewHolder: YBMBaseHolder, rowsBean: RowsBean): SpellGroupBindItem {
        val spellGroupBindItem = DefaultGoodsBindItem(mContext,
            baseViewHolder,
            rowsBean,
            countDownTimers,
            this)
        // The presenter goes in as adapterConfig here, and as the page tracker for group-booking
        // items below.
        spellGroupBindItem.adapterConfig = presenter
        return spellGroupBindItem
    }

    override fun createGroupBookingItem(baseViewHolder: YBMBaseHolder, rowsBean: RowsBean): GroupBuyGoodsBindItem {
        val item = GroupBuySimpleGoodsBindItem(mContext,
            baseViewHolder,
            rowsBean,
            countDownTimers)
        item.setPageTracker(presenter)
        return item
    }

    companion object {
        /**
         * The item layout the primary constructor hands to the superclass for every row.
         */
        const val layout = R.layout.item_goods_all_new
    }
}
