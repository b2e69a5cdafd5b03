/*
 * One form row: field key, hint text, current value and maximum input length.
 */
package com.valrifen.bean.aftersales

data class AfterSalesSpecialInvoiceItem(
    var key: String,
    var hintText: String,
    var content: String?,
    var maxLength: Int
)
