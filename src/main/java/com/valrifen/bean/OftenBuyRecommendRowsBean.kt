/*
 * RowsBean subclass whose item type is fixed at OFTEN_BUY_RECOMMEND_ITEM (2).
 */
package com.valrifen.bean

class OftenBuyRecommendRowsBean : RowsBean() {
    override fun getItemType(): Int {
        return OFTEN_BUY_RECOMMEND_ITEM
    }
}
