/*
 * Lists refund-order time ranges and marks the row at selectedPosition as selected; the first row
 * is selected by default.
 */
package com.valrifen.adapter

import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.RefundOrderTimeBean

class TimeRangeAdapter(private val resId: Int, timeRanges: List<RefundOrderTimeBean>)
    : YBMBaseAdapter<RefundOrderTimeBean>(resId, timeRanges) {

    // 选中项索引
    var selectedPosition = 0
        set(value) {
            field = value
            // Rebinds every row so that both the old and the new selected row redraw.
            notifyDataSetChanged()
        }

    override fun convertItem(baseViewHolder: YBMBaseHolder, t: RefundOrderTimeBean) {
        val text = baseViewHolder.getView<TextView>(R.id.tvRefundOrderTime)
        text.text = t.text
        text.isSelected = baseViewHolder.position == selectedPosition
    }
}
