/*
 * Binds search result rows that carry operation info to an OPCardView in each list item, passing
 * the adapter's presenter as the card's flow data and the holder's adapter position as the card
 * id. bindWithPosition stores the position on the bean, runs the normal binding, then may apply a
 * background variant.
 */
package com.valrifen.view.operationposition

import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.adapter.YBMBaseListAdapter
import com.valrifen.bean.SearchRowsBean
import text.bindItem

class OPCardAdapter(data: List<SearchRowsBean>) : YBMBaseListAdapter<SearchRowsBean>(
    R.layout.layout_search_op_item, data
) {

    public override fun convertItem(holder: YBMBaseHolder?, bean: SearchRowsBean?) {
        holder.bindItem<SearchRowsBean>(bean) { holder, bean ->
            bean.operationInfo?.apply {
                val opCardView = holder.getView<OPCardView>(R.id.view_main_card)
                opCardView.flowData = presenter
                // The adapter position becomes the card id, which OPCardView passes down as the
                // parent position for product tracking.
                opCardView.bindInfo(this, holder.bindingAdapterPosition)
            }
        }
    }

    fun bindWithPosition(holder: YBMBaseHolder?, bean: SearchRowsBean?, index: Int = -1) {
        // With a null holder the stored position falls back to 0.
        bean?.outPosition = holder?.bindingAdapterPosition ?: 0
        convertItem(holder, bean)
        // The default index of -1 means the background is left as it is.
        if (index == -1) return
        holder.bindItem<SearchRowsBean>(bean) { holder, _ ->
            val opCardView = holder.getView<OPCardView>(R.id.view_main_card)
            opCardView.setCardViewBg(index)
        }
    }

}
