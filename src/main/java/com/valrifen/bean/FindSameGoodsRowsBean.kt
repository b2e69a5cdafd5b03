/*
 * Row bean for the find-same-goods list whose reported item type is either normal or invalidated.
 */
package com.valrifen.bean

class FindSameGoodsRowsBean(
    /**
     * 是否是仅需校验
     */
    var isOnlyValidate: Boolean = false
) : RowsBean() {

    override fun getItemType(): Int {
        // Every value except 0 maps to -1; for example, 3 becomes -1.
        return if (itemType == ITEM_TYPE_FIND_SAME_GOODS_NORMAL) ITEM_TYPE_FIND_SAME_GOODS_NORMAL
        else ITEM_TYPE_FIND_SAME_GOODS_INVALIDATED
    }

}
