/*
 * Carries total and freight strings; the settable body fields stay out of equals, hashCode and
 * copy.
 */
package com.valrifen.bean

data class ListItemAddCardBean(val totalAmount: String?, val freightTips: String?, val freightAmount: String?) {
    var message: String? = null
    var rowsBean: RowsBean? = null
    var smallFreightTips: String? = ""
    var num: String? = null
}
