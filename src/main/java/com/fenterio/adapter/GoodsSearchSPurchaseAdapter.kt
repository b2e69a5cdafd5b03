/*
 * Binds search purchase rows by passing each item, a shared selected index and a mode to the row's
 * SearchSPurchaseLayout. Selection and mode are stored in the adapter and read on every bind, so
 * setSelectedPosition and setMode take effect only when rows are rebound.
 */
package com.fenterio.adapter

import app.alnelia.AlneLiaListener
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.adapter.YBMBaseListAdapter
import com.valrifen.bean.GoodsSearchRecommendInfo
import com.fenterio.views.search.SearchSPurchaseLayout

class GoodsSearchSPurchaseAdapter(products: MutableList<GoodsSearchRecommendInfo>?) :
    YBMBaseListAdapter<GoodsSearchRecommendInfo>(R.layout.goods_search_spurchase_item, products) {

    private var selectedPosition: Int = -1
    private var mode: Int = 0

    public override fun convertItem(baseViewHolder: YBMBaseHolder, item: GoodsSearchRecommendInfo) {
        val layout = baseViewHolder.itemView.findViewById<SearchSPurchaseLayout>(R.id.layout_spurchase)
        // While isAllowNoSelection is false, the first bind turns the initial -1 into 0, so the
        // first row starts selected.
        if (!isAllowNoSelection && selectedPosition == -1) {
            selectedPosition = 0
        }
        layout.bind(item, selectedPosition, mode)
        layout.mListener = listener
    }

    public override fun convertItemPayload(baseViewHolder: YBMBaseHolder, item: GoodsSearchRecommendInfo, payloads: List<Any?>) {
        super.convertItemPayload(baseViewHolder, item, payloads)
        // Each non-null payload rebinds the layout with the current selection and mode. Null
        // payloads are skipped, and the listener is not reassigned on this path.
        for (payload in payloads) {
            if (payload == null) continue
            val layout = baseViewHolder.itemView.findViewById<SearchSPurchaseLayout>(R.id.layout_spurchase)
            layout.bind(item, selectedPosition, mode)
        }
    }

    private var listener: AlneLiaListener? = null

    fun setListener(listener: AlneLiaListener?) {
        this.listener = listener
    }

    private var isAllowNoSelection: Boolean = false

    fun setMode(mode: Int) {
        this.mode = mode
    }

    /**
     * Only stores the index and triggers no refresh by itself.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }
}
