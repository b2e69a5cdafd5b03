/*
 * Binds each RegisterShopBean row to a layout showing its name and address, and shows the
 * selection icon only for rows whose adapter position is in the position list given to the
 * constructor. getSelectedPositions returns that same list object rather than a copy.
 */
package com.valrifen.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.RegisterShopBean
import com.valrifen.utils.ifBothNotNull

class LinkShopAdapter(
    layoutId: Int,
    rows: ArrayList<RegisterShopBean>,
    private var isSelectedList: ArrayList<Int>
) : YBMBaseAdapter<RegisterShopBean>(layoutId, rows) {

    override fun convertItem(baseHolder: YBMBaseHolder?, bean: RegisterShopBean?) {
        ifBothNotNull(baseHolder,bean){holder,t ->
            val selectedIv = holder.getView<ImageView>(R.id.selectedIv)
            holder.getView<TextView>(R.id.tvName).text = t.name
            holder.getView<TextView>(R.id.tvAddress).text = t.address
            // Selection is matched by adapter position, not by bean, so the position list must
            // change whenever rows are inserted, removed or moved.
            if (isSelectedList.contains(baseHolder?.adapterPosition)) {
                selectedIv.visibility = View.VISIBLE
            } else {
                selectedIv.visibility = View.GONE
            }
        }
    }

    fun getSelectedPositions(): ArrayList<Int> {
        return isSelectedList
    }
}
