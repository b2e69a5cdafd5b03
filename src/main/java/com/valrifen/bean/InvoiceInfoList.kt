/*
 * Holds one page of InvoiceInfo records with their paging counts.
 */
package com.valrifen.bean

data class InvoiceInfoList(
        val list: MutableList<InvoiceInfo>?,
        val pageNum: Int,
        val pageSize: Int,
        val total: Int,
        val pages: Int,
        val size: Int

)
