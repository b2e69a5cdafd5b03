/*
 * Extends RowsBean with order fields for a combined product; getCombinationSelectedStatus returns
 * its own selectStatus, and every qty assignment is copied into newQty.
 */
package com.valrifen.bean

data class RowsBeanCombinedExt(
    var isMainProduct: Boolean = false,
    var costPrice: Double = 0.0,
    var price: String? = "0",
    var selectStatus: Int = 0,
    var discount: Double = 0.0
) : RowsBean() {
    /**
     * Set whenever qty is set, but it can also be assigned on its own.
     */
    var newQty: Int = 0

    /**
     * 设置数量时同步更新newQty
     * */
    var qty: Int = 0
        set(value) {
            field = value
            newQty = value
        }

    override fun getCombinationSelectedStatus(): Int {
        return this.selectStatus
    }
}
