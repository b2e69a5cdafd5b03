/*
 * Lists credential names for a selector, marking required ones with a red asterisk and showing an
 * expiry view according to each item's expire flag. One selected row, held by selectedPosition and
 * starting at 0, is drawn white while the others get a gray background. selectItem moves the
 * selection and rebinds only the old and new rows so convertItem repaints them.
 */
package com.valrifen.view.aptitude.adapter

import android.graphics.Color
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.adapter.YBMBaseListAdapter
import com.valrifen.bean.aptitude.AptitudeCredentialBean
import com.valrifen.utils.SpanUtils
import app.util.ScreenUtils

class AptitudeLeftAdapter(
    data: List<AptitudeCredentialBean>
) : YBMBaseListAdapter<AptitudeCredentialBean>(R.layout.item_aptitude_left, data.toMutableList()){

    private var selectedPosition = 0

    override fun convertItem(
        helper: YBMBaseHolder,
        item: AptitudeCredentialBean
    ) {
        helper.setText(R.id.tv_aptitude_left_name, SpanUtils().apply {
            // Falls back from an empty credentialName to ecCredentialName, then to an empty
            // string.
            append(item.credentialName.takeUnless { it.isNullOrEmpty() } ?: item.ecCredentialName ?: "")
            if(item.required){
                append("*").setForegroundColor(ScreenUtils.getColor(com.pingan.bank.kyb_sdk.R.color.color_red_FF0000))
            }
        }.create())

        helper.setVisible(R.id.tv_aptitude_left_expire, item.expire)

        val isSelected = helper.layoutPosition == selectedPosition
        helper.itemView.setSelected(isSelected)

        if (isSelected) {
            helper.setBackgroundColor(R.id.llyt_aptitude_left, Color.WHITE)
        } else {
            helper.setBackgroundColor(R.id.llyt_aptitude_left, ScreenUtils.parseColor("#F0F2F5"))
        }
    }


    fun selectItem(position: Int){
        // Out-of-range positions are ignored and keep the current selection. The previous row is
        // refreshed only if it is still within the item count.
        if (position < 0 || position >= itemCount) return

        val previousSelected = selectedPosition
        selectedPosition = position
        if (previousSelected >= 0 && previousSelected < itemCount) {
            notifyItemChanged(previousSelected)
        }

        notifyItemChanged(selectedPosition)
    }
}
