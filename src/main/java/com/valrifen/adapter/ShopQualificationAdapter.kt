/*
 * Binds qualification rows as numbered titles and gives the final row a bottom background while
 * every other row gets a middle one.
 */
package com.valrifen.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.AptitudeXyyBean
import text.bindItem

class ShopQualificationAdapter(
    val list: List<AptitudeXyyBean.RowsBean>,
    val isSelf: Boolean
) : YBMBaseAdapter<AptitudeXyyBean.RowsBean>(R.layout.item_shop_qualification, list) {

    @SuppressLint("SetTextI18n")
    override fun convertItem(
        baseHolder: YBMBaseHolder?,
        rowsBean: AptitudeXyyBean.RowsBean?
    ) {
        baseHolder.bindItem(rowsBean) { holder, bean ->
            val textView = baseHolder?.getView<TextView>(com.pingan.pabrlib.R.id.tv_title)
            // The number is the item's first index in list plus one, so the third row shows "3."
            // followed by its name.
            textView?.text = "${list.indexOf(bean) + 1}.${bean.name}"
            // Both branches set a background because a recycled holder keeps the one it had
            // before.
            if (holder.layoutPosition == itemCount - 1) {
                holder.itemView.setBackgroundResource(R.drawable.bg_qualification_bottom)
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_qualification_middle)
            }
        }
    }

}
