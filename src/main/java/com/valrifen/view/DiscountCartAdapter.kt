/*
 * Binds discount rows in a multi-item list, choosing a binder by each item's itemType and showing
 * the discount price with a -¥ prefix.
 */
package com.valrifen.view

import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.DiscountItemBean
import com.fenterio.adapter.YBMBaseMultiItemAdapter

class DiscountCartAdapter protected constructor() :
    YBMBaseMultiItemAdapter<DiscountItemBean>(null) {

    private fun bindTypeHolder(helper: YBMBaseHolder, item: DiscountItemBean) {
        helper.setGone(R.id.v_line_vertical, false)
        helper.setText(R.id.tv_item_type, item.typeTitle)
        helper.setText(R.id.tv_total_price, "-¥" + item.discountPrice)
    }

    private fun bindTitleHolder(helper: YBMBaseHolder, item: DiscountItemBean) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_offset_reduce, "-¥" + item.discountPrice)
    }

    override fun convertItem(helper: YBMBaseHolder, item: DiscountItemBean) {
        // Only itemType 18001 and 19001 are bound; for any other type the holder's views keep
        // whatever they showed before.
        when (item.itemType) {
            18001 -> bindTypeHolder(helper, item)
            19001 -> bindTitleHolder(helper, item)
        }
    }
}
