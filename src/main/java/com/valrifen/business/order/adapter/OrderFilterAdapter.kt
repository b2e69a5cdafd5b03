/*
 * Shows filter options as text buttons, marking as selected every option whose id equals
 * selectedItemId.
 */
package com.valrifen.business.order.adapter

import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.business.order.bean.OrderFilterItemBean

class OrderFilterAdapter(private val layoutId: Int) : YBMBaseAdapter<OrderFilterItemBean>(layoutId, null) {

    /**
     * Setting this redraws every row so the old selection clears; -1 selects nothing unless some
     * item uses that id.
     */
    var selectedItemId = -1
        set(itemId) {
            field = itemId
            notifyDataSetChanged()
        }

    override fun convertItem(baseViewHolder: YBMBaseHolder, t: OrderFilterItemBean) {
        baseViewHolder.getView<TextView>(R.id.tv_btn).apply {
            text = t.itemText
            isSelected = t.itemId == selectedItemId
        }
    }
}
