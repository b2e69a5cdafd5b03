/*
 * RowsBean subclass holding a title string, with item type OFTEN_BUY_RECOMMEND_TITLE_ITEM (1).
 */
package com.valrifen.bean

class OftenBuyRecommendTitle(var title :String):RowsBean(){
    override fun getItemType(): Int {
        return OFTEN_BUY_RECOMMEND_TITLE_ITEM
    }
}
