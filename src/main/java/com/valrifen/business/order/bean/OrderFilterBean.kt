/*
 * Groups one filter section's options under a type code and a field string.
 */
package com.valrifen.business.order.bean

data class OrderFilterBean(val itemType: Int, val field: String, val itemList: List<OrderFilterItemBean>) {

    companion object {

        const val ITEM_TYPE_TIME = 1
        const val ITME_TYPE_QUICK = 2
    }
}
