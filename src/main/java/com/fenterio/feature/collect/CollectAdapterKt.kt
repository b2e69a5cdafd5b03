/*
 * Adds an optional checkbox to each row of the goods list adapter. While selectable is true the
 * checkbox is visible, and its checked state comes from selectedPositions. Ticking or unticking it
 * adds or removes that row's adapter position in the shared list.
 */
package com.fenterio.feature.collect

import android.view.View
import android.widget.CheckBox
import com.rs.permission.R
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.bean.RowsBean
import com.fenterio.adapter.GoodListAdapterNew

class CollectAdapterKt(layoutResId: Int, rows: MutableList<RowsBean>) : GoodListAdapterNew(layoutResId, rows) {

    /**
     * Only read when a row is bound, so a change shows on rows only after they are rebound.
     */
    var selectable = false

    // 已勾选条目的位置
    val selectedPositions: MutableList<Int> by lazy { mutableListOf() }

    override fun convertItem(baseViewHolder: YBMBaseHolder, rowsBean: RowsBean) {
        super.convertItem(baseViewHolder, rowsBean)
        val checkbox = baseViewHolder.getView<CheckBox>(R.id.checkbox)
        checkbox?.visibility = if (selectable) View.VISIBLE else View.GONE
        checkbox?.isChecked = selectedPositions.contains(baseViewHolder.absoluteAdapterPosition)
        checkbox?.setOnCheckedChangeListener { _, isChecked ->
            val absoluteAdapterPosition = baseViewHolder.absoluteAdapterPosition
            // The contains checks keep each position in the list at most once.
            if (isChecked && !selectedPositions.contains(absoluteAdapterPosition)) {
                selectedPositions.add(absoluteAdapterPosition)
            }
            if (!isChecked && selectedPositions.contains(absoluteAdapterPosition)) {
                selectedPositions.remove(absoluteAdapterPosition)
            }
        }
    }
}
