/*
 * Carries a count that defaults to zero and two nullable strings that default to empty.
 */
package com.valrifen.bean

data class ApplyInvoiceCheckStatusBean(
        val count: Int = 0,
        val afterSalesNo: String? = "",
        val afterSaleDetailHtmlUrl: String? = ""
)
