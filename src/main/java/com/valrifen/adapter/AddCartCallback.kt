/*
 * Lets an adapter report to its host a goods item's cart-count change, or a row item that changed
 * at a given position.
 */
package com.valrifen.adapter

import androidx.recyclerview.widget.RecyclerView
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SpellGroupGoodsItem

interface AddCartCallback {

    /**
     * 商品数量变化
     */
    fun onCartCountChanged(item: SpellGroupGoodsItem, isAdd: Boolean, changeAmount: Int)

    fun onRowsItemChanged(rowsBean: RowsBean, position: Int, adapter: RecyclerView.Adapter<*>)
}
