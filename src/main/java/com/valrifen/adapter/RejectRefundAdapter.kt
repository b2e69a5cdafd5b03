/*
 * Shows refund-rejection reasons as a single-choice radio list. Each reason's selected flag drives
 * its button's checked state, and selectedReason exposes the chosen text.
 */
package com.valrifen.adapter

import android.widget.RadioButton
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.RejectRefundReasonWithState
import text.HolderBinder

class RejectRefundAdapter(data: List<RejectRefundReasonWithState>) :
    YBMBaseAdapter<RejectRefundReasonWithState>(R.layout.adapter_reject__refund, data) {
    var selectedReason: String = ""
    private var clickCallback: () -> Unit = {}
    /**
     * -1 means nothing has been chosen yet.
     */
    private var selectedPosition = -1

    override fun convertItem(helper: YBMBaseHolder?, item: RejectRefundReasonWithState?) {
        HolderBinder.bindItem(helper, item) { holder, bean ->
            holder.setText(R.id.tv_content, bean.content)
            val radioButton: RadioButton = holder.getView<RadioButton>(R.id.rb)
            radioButton.setChecked(bean.selected)
            radioButton.setOnClickListener {
                // Clicking the row that is already selected does nothing. Otherwise the old row's
                // flag is cleared, or on the very first pick clickCallback fires instead. A full
                // refresh then redraws every button from its flag.
                if (holder.bindingAdapterPosition != selectedPosition) {
                    bean.selected = true
                    selectedReason = bean.content
                    if (selectedPosition != -1) {
                        (data[selectedPosition] as RejectRefundReasonWithState).selected = false
                    } else {
                        clickCallback()
                    }
                    selectedPosition = holder.bindingAdapterPosition
                    notifyDataSetChanged()
                }
            }

        }
    }

    fun setClickCallback(clickCallback: () -> Unit) {
        this.clickCallback = clickCallback
    }
}
